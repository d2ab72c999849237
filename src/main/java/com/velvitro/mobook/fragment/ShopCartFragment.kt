/*
 * Shows the user's borrowing cart: it loads cart data from the server on every resume and on
 * pull-to-refresh, fills a RecyclerView and several summary text views, and lets the user select
 * items, delete them, or go on to order confirmation. getData fetches a ShopcartInfo, and setInfo
 * copies its list into goodsList, the same list the adapter renders, then notifies the adapter.
 * Row actions (selectBook, delBook) send a request and refetch the whole cart on success instead
 * of editing goodsList locally. A long press marks one row with isDel to show its delete overlay.
 * setInfo dereferences adapter, so initView must have run before any cart response arrives.
 */
package com.velvitro.mobook.fragment

import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvitro.mobook.R
import com.velvitro.mobook.activity.BorrowBooksInfoActivity
import com.velvitro.mobook.activity.MakeBorrowOrderActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.fragment.BaseFragment
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.MessageDialog
import com.velvitro.mobook.common.view.NullView
import com.velvitro.mobook.common.view.TitleView
import com.velvitro.mobook.entity.CodeInfo
import com.velvitro.mobook.entity.ShopcartGoodsInfo
import com.velvitro.mobook.entity.ShopcartInfo
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import com.luck.picture.lib.tools.DoubleUtils

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

class ShopCartFragment : BaseFragment(), View.OnClickListener {

    private var shopcartInfo: ShopcartInfo? = null
    /**
     * The adapter holds this same instance, so setInfo refills it in place rather than replacing
     * it, and a notify is enough to redraw.
     */
    private val goodsList = ArrayList<ShopcartGoodsInfo>()
    /**
     * Set to true by a long press and cleared when a row with isDel == 1 is next bound; while it
     * is true, item taps do not open the detail screen.
     */
    var isLongClick = false//是否处于可删除状态

    override fun getLayoutResId(): Int {
        return R.layout.activity_shop_cart
    }

    override fun doFlow(view: View) {
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Refetching on each resume means returning from the detail or order screens shows the
        // current server-side cart.
        getData()
    }

    private var adapter: MyBaseAdapter<ShopcartGoodsInfo>? = null
    private fun initView() {
        // 标题
        val title_view: TitleView = requireView().findViewById(R.id.title_view)

        title_view.visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.ivCloseNoction).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_settlement).setOnClickListener(this)

        //客服
        requireView().findViewById<ImageView>(R.id.tv_server).setOnClickListener(this)

        adapter = object :
            MyBaseAdapter<ShopcartGoodsInfo>(context, goodsList, R.layout.list_item_shopcart) {
            // Runs for every bound row; the click listeners set here capture this binding's info
            // and position, so they are replaced each time the row is rebound.
            override fun convert(holder: MyViewHolder?, info: ShopcartGoodsInfo?, position: Int) {
                holder!!.setText(R.id.tv_name, info!!.short_name)
                    .setText(R.id.tv_weight, "重量 " + info.weight + "克")
                    .setImageURI(R.id.iv_pic, info.img_url)
                val rl_del = holder.getView(R.id.rl_del) as RelativeLayout
                if (info.isDel == 1) {
                    rl_del.visibility = View.VISIBLE
                    // The rebind caused by the long press's notifyDataSetChanged lands here, so
                    // the flag only blocks the tap that ends that same gesture.
                    isLongClick = false //删除状态已显示，重置长按标记
                } else {
                    rl_del.visibility = View.GONE
                }

                //选中按钮
                val checkBox = holder.getView(R.id.checkbox) as CheckBox
                // This indicator is always hidden; only the CheckBox shows the selection state.
                holder.getView(R.id.cb_checked).visibility = View.GONE

                // A null value, or any value other than 1, counts as unselected.
                if (info.selected == null || info.selected != 1) {
                    checkBox.isChecked = false
                } else {
                    checkBox.isChecked = true
                }

                checkBox.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A null selected is passed as 0; selectBook sends the inverse, and the
                        // list is then reloaded so the box shows the server's state.
                        selectBook(info.book_id, info.selected ?: 0)
                    }
                })

                //点击删除浮层，取消删除状态
                rl_del.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // This only clears the local flag and redraws; no request is sent, so a
                        // later refetch keeps it cleared because fresh items replace these ones.
                        info.isDel = 0
                        adapter!!.notifyDataSetChanged()
                    }
                })

                //删除按钮
                val tv_del = holder.getView(R.id.tv_del) as TextView
                tv_del.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        delBook(info.book_id, position)
                    }
                })
                val tvLeaseText = holder.getView(R.id.tv_lease_text) as TextView

                //更改横线的上边距
                val view_line = holder.getView(R.id.view_line)
                // The params are edited and then assigned back below, and that assignment makes
                // the view re-lay out with the new margin.
                val params = view_line.layoutParams as ConstraintLayout.LayoutParams
                val leaseText: String = info.lease_text
                // Empty lease text hides the label and sets a 0dp margin; otherwise the label is
                // shown and the line moves 10dp down to sit below it.
                if (leaseText.length == 0) {
                    tvLeaseText.visibility = View.GONE
                    params.topMargin = Utils.dp2px(0f)
                } else {
                    tvLeaseText.text = info.lease_text
                    tvLeaseText.visibility = View.VISIBLE
                    params.topMargin = Utils.dp2px(10f)
                }
                view_line.layoutParams = params
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager =
            LinearLayoutManager(context)

        adapter!!.setOnItemClickListener(object : MyBaseAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // Opens the detail screen, passing the tapped item's sn.
                if (!isLongClick)
                    Utils.startActivity(
                        context,
                        BorrowBooksInfoActivity::class.java,
                        goodsList[position].sn
                    )
            }

            override fun onItemLongClick(v: View?, position: Int) {
                isLongClick = true
                //点击事件位置是否有效
                if (position >= 0 && position < goodsList.size) {
                    // Example: a long press on position 2 of four items sets isDel to 1 on item 2
                    // and to 0 on items 0, 1 and 3, so at most one delete overlay is visible.
                    for ((index, value) in goodsList.withIndex()) {
                        if (index == position)
                            value.isDel = 1
                        else
                            value.isDel = 0
                    }
                }
                adapter!!.notifyDataSetChanged()
            }
        })

        //下拉刷新
        val ptrFrameLayout: PtrClassicFrameLayout =
            requireView().findViewById(R.id.ptrFrameLayout)
        ptrFrameLayout.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Uses the same load as onResume; both callbacks of getData call refreshComplete,
                // which ends the pull header on success or failure.
                getData()
            }
        })
    }

    //选择图书
    internal fun selectBook(bookId: String, selected: Int) {
        //0:未选中 1：选中
        VollayRequest.selectBook(
            bookId,
            if (selected == 1) 0 else 1,
            object : VollayInterface.AsynCallBack {
                // The request carries the inverted flag (1 becomes 0, anything else becomes 1); on
                // success the server's message is shown and the cart is reloaded.
                override fun onSuccess(success: Any?) {
                    Utils.showModleMsg(context, success.toString())
                    getData()
                }

                // On failure only the message is shown and the list is not reloaded.
                override fun onFiled(filed: Any?) {
                    Utils.showModleMsg(context, filed.toString())
                }
            })
    }

    //借阅车里删除图书
    internal fun delBook(bookId: String, position: Int) {
        VollayRequest.delShopcartBook(0, bookId, object : VollayInterface.AsynCallBack {
            // After a delete the whole cart is fetched again, so the row disappears only once the
            // server list no longer contains it.
            override fun onSuccess(success: Any?) {
                Utils.showModleMsg(context, "删除成功！")
                //删除成功后，需要列表刷新
                getData()
            }

            override fun onFiled(filed: Any?) {
                Utils.showModleMsg(context, filed.toString())
            }

        })
    }

    //查询借阅车数据
    private fun getData() {
        VollayRequest.getShopcartData(object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                // The response can arrive after the fragment's view is destroyed; returning here
                // keeps requireView from throwing IllegalStateException.
                if (this@ShopCartFragment.view == null) return
                requireView().findViewById<PtrClassicFrameLayout>(R.id.ptrFrameLayout)
                    .refreshComplete()
                // The success payload of this request is cast directly to ShopcartInfo.
                shopcartInfo = success as ShopcartInfo
                setInfo()
            }

            override fun onFiled(filed: Any?) {
                if (this@ShopCartFragment.view == null) return
                requireView().findViewById<PtrClassicFrameLayout>(R.id.ptrFrameLayout)
                    .refreshComplete()
            }
        })
    }

    private fun setInfo() {
        //不为空时才显示通知信息
        val freightContent: String? = shopcartInfo!!.freightContent
        // A null or empty notice hides the notice text view.
        if (freightContent == null || freightContent.length == 0) {
            requireView().findViewById<TextView>(R.id.tvNoction).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvNoction).text = shopcartInfo!!.freightContent
            requireView().findViewById<TextView>(R.id.tvNoction).visibility = View.VISIBLE
        }
        // The count comes from the server list's size, which is set before goodsList is refilled.
        requireView().findViewById<TextView>(R.id.tv_num).setText("共" + shopcartInfo!!.list.size + "本书籍")
        // Clearing and then adding fills the list the adapter shares, instead of building a new
        // one.
        goodsList.clear()
        goodsList.addAll(shopcartInfo!!.list)
        adapter!!.notifyDataSetChanged()

        // The empty-state view is shown only when the server returned no items.
        if (goodsList.size > 0) {
            requireView().findViewById<NullView>(R.id.null_view).visibility = View.GONE
        } else {

            requireView().findViewById<NullView>(R.id.null_view).visibility = View.VISIBLE
        }

        //setText支持HTML
        requireView().findViewById<TextView>(R.id.tv_total_weight).text = Html.fromHtml(
            "本次借阅按5折购买算预计节省：" + "<font color='#E30429'>" + shopcartInfo!!.savePrice + "元</font>"
        )

        // Html.fromHtml renders the font tag, so only the value and its unit appear in the given
        // colour.
        requireView().findViewById<TextView>(R.id.tv_total_price).text = Html.fromHtml(
            "总重量：" + "<font color='#E30429'>" + shopcartInfo!!.allWeight + "克" + "</font>"
        )

        // These amounts are joined as plain text in exactly the form the server returned them.
        requireView().findViewById<TextView>(R.id.tv_other_money)
            .setText("运费:￥" + shopcartInfo!!.freight + "  押金:￥" + shopcartInfo!!.totalDepositAmount)
        requireView().findViewById<TextView>(R.id.tv_other_money2)
            .setText("押金余额:￥" + shopcartInfo!!.userDepositAmount + "  需缴押金:￥" + shopcartInfo!!.depositTotal)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivCloseNoction -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_noction).visibility = View.GONE
            }

            R.id.tv_settlement -> {
                // Taps that come too quickly after the last one are ignored, so one burst of taps
                // sends at most one order check.
                if (!DoubleUtils.isFastDoubleClick()) {
                    // An empty cart shows a message and sends no request.
                    if (goodsList.size > 0)
                        doSureOrder()
                    else
                        Utils.showModleMsg(context, "借阅车空空如也~")
                }
            }

            // Opens the customer service contact info.
            R.id.tv_server -> Utils.showServerInfo(context)
        }
    }

    private fun doSureOrder() {
        VollayRequest.doSureOrder(object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                // When the code is "300", a dialog says the borrowed weight is above the
                // free-shipping weight and asks whether to go on. Confirming opens the order
                // screen, and cancelling only closes the dialog.
                if ((success as CodeInfo).code == "300") {
                    val dialog = MessageDialog(
                        context,
                        "您的借阅量已经超过包邮重量，超出部分将自行承担往返运费，是否继续?", "是", "否"
                    )
                    // The dialog is shown before its listener is set; both steps run on the main
                    // thread, so a button press cannot arrive before the listener is in place.
                    dialog.show()
                    dialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                        override fun doConfirm() {
                            dialog.dismiss()
                            Utils.startActivity(context, MakeBorrowOrderActivity::class.java)
                        }

                        override fun doCancel() {
                            dialog.dismiss()
                        }
                    })
                } else
                    Utils.startActivity(context, MakeBorrowOrderActivity::class.java)
            }

            override fun onFiled(filed: Any?) {
                // A failure only shows a toast; the cart stays as it is.
                Utils.showToast(filed.toString())
            }

        })
    }
}
