/*
 * Shows a two-column grid of the books in one list, whose id and title arrive as intent extras,
 * and refetches that list from the server on every resume. Rows with book_type 4 carry cart
 * controls: the plus icon adds the book to the cart and tv_yx removes it, and each server success
 * flips the row's isInCart and redraws the grid. Tapping a row opens a different screen depending
 * on book_type. getData relies on initView having already set id and created the adapter.
 */
package com.velvitro.mobook.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.velvitro.mobook.MBApplication
import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.entity.SDDetailInfo
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import kotlinx.android.synthetic.main.activity_borrow_books_list_detail.*

class BorrowBooksListDetailActivity : BaseActivity(), View.OnClickListener {
    // Shared with the adapter by reference, so getData refills it in place instead of replacing
    // it.
    private val list = arrayListOf<SDDetailInfo>()
    private var adapter: MyBaseAdapter<SDDetailInfo>? = null
    override fun doFlow() {
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, not only on first creation, so the grid
        // reflects the server's current list.
        getData()
    }

    // Set in initView from the "bean_id" extra; it is null if the extra is absent and is passed to
    // the request as it is.
    private var id: String? = null
    private fun getData() {
        VollayRequest.getSDListDetail(id, object : VollayInterface.AsynCallBack {
            override fun onSuccess(data: Any?) {
                list.clear()
                // Unchecked cast: the callback is expected to deliver an ArrayList<SDDetailInfo>.
                list.addAll(data as ArrayList<SDDetailInfo>)
                adapter!!.notifyDataSetChanged()
            }

            // Failures are ignored, so the grid keeps whatever it showed before.
            override fun onFiled(data: Any?) {}

        })
    }

    private fun initView() {
        id = intent.getStringExtra("bean_id")
        tv_title.text = intent.getStringExtra("name")
        iv_back.setOnClickListener(this)
        adapter = object : MyBaseAdapter<SDDetailInfo>(context, list, R.layout.list_item_sd_detail) {
            override fun convert(viewHolder: MyViewHolder?, info: SDDetailInfo?, position: Int) {
                viewHolder!!.setImageURI(R.id.iv_pic, info!!.img_url)
                        .setText(R.id.tv_name, info.book_name)
                val tv_jsg = viewHolder.getView(R.id.tv_jsg) as TextView
                val iv_plus = viewHolder.getView(R.id.iv_plus) as ImageView
                val tv_yx = viewHolder.getView(R.id.tv_yx) as TextView
                // For example, book_type 4 shows tv_jsg plus either the plus icon or tv_yx, while
                // null or 2 hides all three views.
                if (info.book_type == null ||info.book_type !=  4) {
                    tv_jsg.visibility = View.GONE
                    iv_plus.visibility = View.GONE
                    tv_yx.visibility = View.GONE
                } else {
                    tv_jsg.visibility = View.VISIBLE
                    if (info.isInCart) {
                        iv_plus.visibility = View.GONE
                        tv_yx.visibility = View.VISIBLE
                    } else {
                        iv_plus.visibility = View.VISIBLE
                        // INVISIBLE, unlike GONE, keeps tv_yx's space in the layout.
                        tv_yx.visibility = View.INVISIBLE
                    }
                }
                // Listeners are set again on every bind because view holders are recycled, so each
                // click acts on the row's current info.
                tv_yx.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        delShopCart(info)
                    }
                })
                iv_plus.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        addShopCart(info)
                    }
                })
            }
        }
        rv_list.adapter = adapter
        rv_list.layoutManager = GridLayoutManager(context, 2)
        adapter!!.setOnItemClickListener(object : MyBaseAdapter.OnItemClickListener {
            override fun onItemLongClick(view: View?, position: Int) {
            }

            override fun onItemClick(view: View?, position: Int) {
                val intent: Intent
                val info = list[position]
                // book_type 1 goes to BookClassInfoActivity, 3 to BookInfoActivity with book_id,
                // and anything else, including null, to BorrowBooksInfoActivity with sn.
                if (info.book_type == null || 1 != info.book_type) {
                    if (info.book_type == null || 3 != info.book_type) {
                        Utils.startActivity(context, BorrowBooksInfoActivity::class.java, list[position].sn)
                    } else {
                        Utils.startActivity(context, BookInfoActivity::class.java, list[position].book_id)
                    }
                } else {
                    intent = Intent(context, BookClassInfoActivity::class.java)
                    // The arguments travel in MBApplication static fields, not intent extras, so
                    // they must be set before startActivity.
                    MBApplication.ID = list[position].book_id
                    MBApplication.TITLE_NAME = list[position].book_name//书名
                    MBApplication.FROM = "1"//判断是哪里跳转过来的
                    startActivity(intent)
                }
            }

        })
    }

    // On success, clears the flag and redraws the whole grid so the row swaps tv_yx back to the
    // plus icon; on failure, toasts the returned message.
    fun delShopCart(info: SDDetailInfo) {
        VollayRequest.delShopcartBook(0, info.book_id, object : VollayInterface.AsynCallBack {
            override fun onSuccess(data: Any) {
                info.isInCart = false
                adapter!!.notifyDataSetChanged()
            }

            override fun onFiled(data: Any) {
                Utils.showToast(context, data.toString())
            }

        })
    }

    // Mirror of delShopCart: on success it toasts, sets isInCart, and redraws so the row shows
    // tv_yx instead of the plus icon.
    fun addShopCart(info: SDDetailInfo) {
        VollayRequest.Add2ShopCart(0, info.book_id, object : VollayInterface.AsynCallBack {
            override fun onSuccess(data: Any) {
                Utils.showToast(context, "加入借阅车成功")
                info.isInCart = true
                adapter!!.notifyDataSetChanged()
            }

            override fun onFiled(data: Any) {
                Utils.showToast(context, data.toString())
            }

        })
    }

    override fun onClick(p0: View?) {
        // iv_back is the only view that registers this listener.
        when (p0!!.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_borrow_books_list_detail
    }
}
