/*
 * Shows a vertical list of new-book records, fetched once after initView has built the adapter.
 * Each row shows an image, a name, and the number of registrations gained through sharing; an add
 * button appears only when that number is positive. The button sends Add2ShopCart and reports the
 * result in a MessageDialog. An empty view is shown or hidden according to the fetched list's
 * size.
 */
package com.velvitro.mobook.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.MessageDialog
import com.velvitro.mobook.entity.NewBookRecordInfo
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.activity_new_book_record.*

class NewBookRecordActivity : BaseActivity() {
    private val list = arrayListOf<NewBookRecordInfo>()
    private lateinit var adapter: MyBaseAdapter<NewBookRecordInfo>
    override fun doFlow() {
        initView()
        // Must follow initView, because the success callback uses the lateinit adapter.
        getData()
    }

    private fun getData() {
        VollayRequest.getNewBookRecordList(object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                list.clear()
                // Unchecked cast: the callback is expected to deliver a List<NewBookRecordInfo>.
                list.addAll(success as List<NewBookRecordInfo>)
                adapter.notifyDataSetChanged()
                // An empty response shows null_view over the list, and any record hides it.
                if (list.size > 0) {
                    null_view.visibility = View.GONE
                }else{
                    null_view.visibility = View.VISIBLE
                }
            }

            // Failures leave both the list and null_view as they were.
            override fun onFiled(filed: Any?) {
            }

        })
    }

    private fun initView() {
        Utils.setTitleStyle(title_view, "上新记录", this)  //设置标题的样式
        adapter = object : MyBaseAdapter<NewBookRecordInfo>(context, list, R.layout.list_item_new_book_record) {
            override fun convert(viewHolder: MyViewHolder?, info: NewBookRecordInfo?, position: Int) {
                // For example, register_num 3 renders the share line with the number 3 followed by
                // the unit suffix.
                viewHolder!!.setImageURI(R.id.iv_pic, info!!.img_url, 4).setText(2131165930, info.short_name).setText(R.id.tv_share_num, "累计分享注册人数: " + info.register_num + "人")
                // Zero or negative counts hide the add button, but the click listener below is
                // still attached on every bind.
                if (info.register_num>0){
                    (viewHolder.getView(R.id.tv_add) as TextView).visibility = View.VISIBLE
                }else{
                    (viewHolder.getView(R.id.tv_add) as TextView).visibility = View.GONE
                }
                (viewHolder.getView(R.id.tv_add) as TextView).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        addCart(info.id)
                    }
                })
            }

        }
        rv_list.adapter = adapter
        rv_list.layoutManager = LinearLayoutManager(context)
        mPtr.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // A refresh simply reruns the same full fetch, which replaces the list contents.
                getData()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }
        })

    }
    fun addCart(id:String){
        // The two buttons of the result dialog behave the same: both only dismiss it.
        VollayRequest.Add2ShopCart(0, id, object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any) {
                var dialog = MessageDialog(context, "加入借阅车成功", "确定",  "取消", true)
                dialog.show()
                dialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                    override fun doConfirm() {
                        dialog.dismiss()
                    }

                    override fun doCancel() {
                        dialog.dismiss()
                    }
                })
            }

            override fun onFiled(filed: Any) {
                // The failure payload is shown as the dialog's message through toString.
                var dialog = MessageDialog(context, filed.toString(), "确定", "取消", true)
                dialog.show()
                dialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                    override fun doConfirm() {
                        dialog.dismiss()
                    }

                    override fun doCancel() {
                        dialog.dismiss()
                    }
                })
            }

        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_book_record
    }
}
