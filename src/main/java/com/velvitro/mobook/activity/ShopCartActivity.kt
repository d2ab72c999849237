/*
 * Shows the user's borrowing cart: it loads the cart from the server, lists its books in a
 * RecyclerView and fills the summary views for count, weight, saving, freight and deposit. Data
 * flows from getData into shopcartInfo, and setInfo then copies its list into goodsList, which
 * backs the adapter, and refreshes the summary. A row change, whether selecting or deleting a
 * book, goes to the server and then reloads the whole cart through getData rather than editing the
 * list locally. Rows share the isDel flag and the isLongClick field to choose between showing the
 * delete overlay and opening a book's detail screen.
 */
package com.velvitro.mobook.activity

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
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.MessageDialog
import com.velvitro.mobook.common.view.NullView
import com.velvitro.mobook.entity.CodeInfo
import com.velvitro.mobook.entity.MessageEvent
import com.velvitro.mobook.entity.ShopcartGoodsInfo
import com.velvitro.mobook.entity.ShopcartInfo
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import com.luck.picture.lib.tools.DoubleUtils

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShopCartActivity : BaseActivity(), View.OnClickListener {

    /**
     * Builds the screen once through initView; loading is left to onResume, so the cart is fetched
     * again each time the screen returns to the foreground.
     */
    override fun doFlow() {
        initView()
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so the activity stops receiving MessageEvent
        // posts once destroyed.
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        EventBus.getDefault().register(this)
        Utils.setTitleStyle(findViewById(R.id.title_view), "借阅车", this)
        findViewById<ImageView>(R.id.ivCloseNoction).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_settlement).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_server).setOnClickListener(this)
        // The adapter is given goodsList, which stays empty until setInfo refills that same list
        // from a server response.
        adapter = object : MyBaseAdapter<ShopcartGoodsInfo>(context, goodsList, R.layout.list_item_shopcart) {

            override fun convert(holder: MyViewHolder?, info: ShopcartGoodsInfo?, position: Int) {
                holder!!.setText(R.id.tv_name, info!!.short_name)
                        .setText(R.id.tv_price, "重量 " + info.weight + "克")
                        .setImageURI(R.id.iv_pic, info.img_url)
                val rlDel = holder.getView(R.id.rl_del) as RelativeLayout
                // isDel marks the row whose delete overlay is shown; binding that row also clears
                // isLongClick, so the flag stays true from a long press until that row is bound
                // again after notifyDataSetChanged.
                if (info.isDel == 1) {
                    isLongClick = false
                    rlDel.visibility = View.VISIBLE
                } else {
                    rlDel.visibility = View.GONE
                }
                val cbChecked = holder.getView(R.id.cb_checked) as CheckBox
                holder.getView(R.id.checkbox).visibility = View.GONE
                if (info.selected == 1) cbChecked.isChecked = true else cbChecked.isChecked = false

                cbChecked.setOnClickListener {
                    // The current selected value is sent and selectBook inverts it, so a checked
                    // row (1) asks the server for 0; selected must not be null here or the click
                    // throws.
                    selectBook(info.book_id, info.selected!!)
                }
                rlDel.setOnClickListener {
                    // Tapping the overlay only hides it again and does not contact the server.
                    info.isDel = 0
                    adapter!!.notifyDataSetChanged()
                }
                val tvDel = holder.getView(R.id.tv_del) as TextView
                tvDel.setOnClickListener {
                    // The row disappears only after the server confirms the delete and the reload
                    // succeeds.
                    delBook(info.book_id, position)
                }
                //借阅期限变更
                val tvDate=holder.getView(R.id.tv_info) as TextView
                val viewLine=holder.getView(R.id.view_line)
                val layoutParams=viewLine.layoutParams as ConstraintLayout.LayoutParams
                // Rows without lease text hide the text view and drop the divider's top margin
                // from 10dp to 0, so no gap is left where the text would be.
                if (info.lease_text.isEmpty()) {
                    tvDate.visibility=View.GONE
                    layoutParams.topMargin= Utils.dp2px(0f)
                }else{
                    tvDate.text=info.lease_text
                    tvDate.visibility=View.VISIBLE
                    layoutParams.topMargin= Utils.dp2px(10f)
                }
                viewLine.layoutParams=layoutParams
            }
        }

        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        adapter!!.setOnItemClickListener(object: MyBaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Taps are ignored while isLongClick is set; otherwise the row's sn is passed to
                // the detail screen.
                if (!isLongClick)
                    Utils.startActivity(context,BorrowBooksInfoActivity::class.java, goodsList[position].sn)
            }

            override fun onItemLongClick(view: View?, position: Int) {
                isLongClick=true
                // For position 2 in a list of five, only the third item gets isDel = 1 and the
                // others get 0, so at most one overlay shows.
                if (position >= 0 && position < goodsList.size) {
                    var i = 0
                    for (info in goodsList) {
                        if (i == position) info.isDel = 1 else info.isDel = 0
                        i++
                    }
                }
                adapter!!.notifyDataSetChanged()
            }

        })

        findViewById<PtrClassicFrameLayout>(R.id.ptrFrameLayout).setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Pull-to-refresh reuses getData, whose callbacks end the refresh animation on
                // both success and failure.
                getData()
            }
        })
    }
    var isLongClick : Boolean=false
    /**
     * 选择图书
     */
    fun selectBook(book_id: String?, selected: Int) {
        // Toggles selection on the server: 1 becomes 0 and any other value becomes 1, then the
        // cart is reloaded to show the result.
        VollayRequest.selectBook(book_id, if (selected == 1) 0 else 1, object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                getData()
            }

            override fun onFiled(filed: Any?) {
                Utils.showModleMsg(context, filed.toString())
            }
        })
    }

    /**
     * 删除图书
     */
    fun delBook(book_id: String?, position: Int) {
        // On success a message is shown and the cart reloaded; on failure the error text is shown
        // and the list is left unchanged.
        VollayRequest.delShopcartBook(0, book_id, object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                Utils.showModleMsg(context, "删除成功！")
                getData()
            }

            override fun onFiled(filed: Any?) {
                Utils.showModleMsg(context, filed.toString())
            }
        })
    }

    /**
     * 获取数据
     */
    private fun getData() {
        VollayRequest.getShopcartData(object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                findViewById<PtrClassicFrameLayout>(R.id.ptrFrameLayout).refreshComplete()
                // The success value is cast straight to ShopcartInfo; setInfo depends on
                // shopcartInfo being assigned here before it runs.
                shopcartInfo = success as ShopcartInfo
                setInfo()
            }

            override fun onFiled(filed: Any?) {
                findViewById<PtrClassicFrameLayout>(R.id.ptrFrameLayout).refreshComplete()
            }
        })
    }

    /**
     * 刷新界面
     */
    private fun setInfo() {
        // The notice is hidden when freightContent is null or empty.
        if (shopcartInfo!!.freightContent.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvNoction).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvNoction).text = shopcartInfo!!.freightContent
            findViewById<TextView>(R.id.tvNoction).visibility = View.VISIBLE
        }
        // The count is the size of the server list, so an empty cart shows zero books.
        findViewById<TextView>(R.id.tv_num).text = "共" + shopcartInfo!!.list.size + "本书籍"
        // goodsList is a val, so it is cleared and refilled in place before the adapter is
        // notified.
        goodsList.clear()
        goodsList.addAll(shopcartInfo!!.list)
        adapter!!.notifyDataSetChanged()
        // The empty-state view shows only when the server returned no items.
        if (goodsList.size > 0) {
            findViewById<NullView>(R.id.null_view).visibility = View.GONE
        } else {
            findViewById<NullView>(R.id.null_view).visibility = View.VISIBLE
        }
        // tv_total_weight shows the estimated saving and tv_total_price the total weight, each
        // amount wrapped in a red font tag that Html.fromHtml renders.
        findViewById<TextView>(R.id.tv_total_weight).text = Html.fromHtml("本次借阅按5折购买算预计节省：" + "<font color='#E30429'>" + shopcartInfo!!.savePrice + "元</font>")
        findViewById<TextView>(R.id.tv_total_price).text = Html.fromHtml("总重量：" + "<font color='#E30429'>" + shopcartInfo!!.allWeight + "克" + "</font>")
        // Both lines use depositTotal, once as the deposit and once as the deposit still to pay.
        findViewById<TextView>(R.id.tv_other_money).text = "运费:￥" + shopcartInfo!!.freight + "  押金:￥" + shopcartInfo!!.depositTotal
        findViewById<TextView>(R.id.tv_other_money2).text = "押金余额:￥" + shopcartInfo!!.userDepositAmount+"  需缴押金:￥" + shopcartInfo!!.depositTotal
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivCloseNoction //去掉ui
            -> {
                findViewById<RelativeLayout>(R.id.rl_noction).visibility = View.GONE
            }
            R.id.tv_server //服务按钮
            -> {
                Utils.showServerInfo(context)
            }
            R.id.tv_settlement //去结算
            -> {
                // The quick double-tap check stops a second tap from starting another order check.
                if (DoubleUtils.isFastDoubleClick()) return
                if (goodsList.size > 0) {
                    doSureOrder() //检查是否可以借阅
                } else {
                    Utils.showModleMsg(context, "借阅车空空如也~")
                }

            }
        }
    }

    @Subscribe
    fun getEventMsg(messageEvent: MessageEvent) {
        // Only events with code 3221 close this screen; all others are ignored.
        if (messageEvent.code == 3221) {
            finish()
        }
    }

    /**
     * 生成订单
     */
    private fun doSureOrder() {
        VollayRequest.doSureOrder(object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                val codeInfo = success as CodeInfo
                // Code "300" asks the user to confirm paying extra round-trip freight; confirming,
                // or any other code, opens the order screen and finishes this one, while
                // cancelling only closes the dialog.
                if (codeInfo.code == "300") {
                    val dialog = MessageDialog(context, "您的借阅量已经超过包邮重量，超出部分将自行承担往返运费，是否继续?", "是", "否")
                    dialog.show()
                    dialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                        override fun doConfirm() {
                            dialog.dismiss()
                            Utils.startActivity(context, MakeBorrowOrderActivity::class.java)
                            finish()
                        }

                        override fun doCancel() {
                            dialog.dismiss()
                        }
                    })
                } else {
                    Utils.startActivity(context, MakeBorrowOrderActivity::class.java)
                    finish()
                }
            }

            override fun onFiled(filed: Any?) {
                // Failures show a toast here instead of the modal message used by the other
                // requests.
                Utils.showToast(filed.toString())
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_shop_cart
    }

    /**
     * Null until initView runs; the !! uses elsewhere rely on initView having been called first.
     */
    private var adapter: MyBaseAdapter<ShopcartGoodsInfo>? = null
    private val goodsList = ArrayList<ShopcartGoodsInfo>()
    /**
     * Holds the last successful response; setInfo reads it with !!, so it must be set before
     * setInfo runs.
     */
    private var shopcartInfo: ShopcartInfo? = null
}
