/*
 * Shows a membership purchase screen: it loads the plans and benefit icons from one request, lets
 * the user pick exactly one plan, then creates an order and pays it through either WeChat or
 * Alipay. doFlow runs initView, which registers with EventBus and builds both adapters, and then
 * getData, whose callback setInfo fills the lists and preselects a plan. The selected plan lives
 * in the isSelected flags of typeList plus vipId and vipMoney. The pay button runs doPay, then the
 * PayDialog choice, then doWXPay or doAliPay. Alipay results return to handler as message 1003,
 * and event 1232 closes the screen.
 */
package com.velvitro.mobook.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.velvitro.mobook.MBApplication
import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.VelvitroXieYiDialog
import com.velvitro.mobook.common.view.LoadingDialogUtils
import com.velvitro.mobook.common.view.TitleView
import com.velvitro.mobook.entity.MessageEvent
import com.velvitro.mobook.entity.NewVipInfo
import com.velvitro.mobook.entity.PayResult
import com.velvitro.mobook.entity.WXPayInfo
import com.velvitro.mobook.view.PayDialog
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import com.meetsl.scardview.SCardView
import com.tencent.mm.opensdk.modelpay.PayReq
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NewVipPayActivity: BaseActivity() {

    /**
     * Both adapters are assigned in initView, which doFlow runs before getData, so setInfo can
     * safely call notifyDataSetChanged on them.
     */
    private lateinit var serverAdapter: MyBaseAdapter<NewVipInfo.RightListBean>
    private lateinit var typeAdapter: MyBaseAdapter<NewVipInfo.ListBean>

    /**
     * These lists are handed to the adapters by reference, and setInfo only appends with addAll,
     * so anything already in them stays.
     */
    private val serverList = ArrayList<NewVipInfo.RightListBean>()
    private val typeList=ArrayList<NewVipInfo.ListBean>()

    /**
     * Holds the most recently created loading dialog. doPay, doWXPay and doAliPay each overwrite
     * it and close it in their own callbacks.
     */
    internal var dialog: Dialog? = null

    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity. Results
     * posted from the Alipay worker thread are therefore handled there, not on the worker.
     */
    internal val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1003->{//阿里
                    // msg.obj is the map returned by payV2, put there in doAliPay under the same
                    // what code.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    payResult.getResult()
                    // Only the status string "9000" finishes the screen. Any other status shows
                    // the failure toast and leaves the screen open so the user can retry.
                    if (TextUtils.equals(payResult!!.getResultStatus(), "9000")) {
                        Utils.showToast(context,"支付成功，获得${MBApplication.JF_NUM}分")
                        finish()
                    } else {
                        Utils.showToast(context,"支付失败")
                    }
                }
            }
        }
    }

    override fun doFlow() {

        initView()
        getData()
    }

    /**
     * Pairs with the register call in initView so getEventMsg stops receiving events once the
     * activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun initView() {
        EventBus.getDefault().register(this)
        Utils.setTitleStyle(findViewById<TitleView>(R.id.title_view),"",this)

        // fromHtml is what makes the font tag render as colored text instead of showing literally.
        findViewById<TextView>(R.id.tv_agreement).text= Html.fromHtml("选择以下按钮即代表我同意<font color='#EFC46A'>会员租借规则</font>。我也同意支付以下所示总金额。")

        serverAdapter= object : MyBaseAdapter<NewVipInfo.RightListBean>(
            context,
            serverList,
            R.layout.list_item_vip_server
        ) {
            override fun convert(
                holder: MyViewHolder,
                info: NewVipInfo.RightListBean,
                position: Int
            ) {
                // The name cell shows text1 and text2 on two separate lines.
                holder.setImageURINoCrop(R.id.iv_icon,info.img)
                    .setText(R.id.tv_name,"${info.text1}\n${info.text2}")
            }
        }
        findViewById<RecyclerView>(R.id.rv_server).adapter=serverAdapter
        findViewById<RecyclerView>(R.id.rv_server).layoutManager=GridLayoutManager(context,4)

        // With nested scrolling off, this grid scrolls together with its parent instead of on its
        // own.
        findViewById<RecyclerView>(R.id.rv_server).isNestedScrollingEnabled=false

        typeAdapter = object : MyBaseAdapter<NewVipInfo.ListBean>(
            context,
            typeList,
            R.layout.list_item_vip_type
        ) {

            override fun convert(
                holder: MyViewHolder,
                info: NewVipInfo.ListBean,
                position: Int
            ) {
                holder.setText(R.id.tv_tag,info.icon_text)
                    .setText(R.id.tv_name,info.name)
                    .setText(R.id.tv_price,info.shop_price)
                    .setText(R.id.tv_pri_price,"￥${info.market_price}")
                    .setText(R.id.tv_desc,info.remark)

                val tvPriPrice=holder.getView(R.id.tv_pri_price) as TextView
                val tvTag=holder.getView(R.id.tv_tag) as TextView

                val scv1=holder.getView(R.id.scv1) as SCardView

                val clBac=holder.getView(R.id.cl_bac) as ConstraintLayout

                // Assigning flags replaces every existing paint flag with strike-through, so
                // anti-aliasing has to be switched back on in the next two lines.
                tvPriPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                val pf: TextPaint = tvPriPrice.paint
                pf.setAntiAlias(true)

                // The highlight follows isSelected, which is written only by the item click
                // listener and by setInfo.
                if (info.isSelected){
                    scv1.visibility=View.VISIBLE
                    clBac.setBackgroundResource(R.drawable.bac_fdf6ec_c5)
                }else{
                    scv1.visibility=View.GONE
                    clBac.setBackgroundResource(R.drawable.dialog_bg)
                }

                // The tag view is hidden when icon_text is null or empty, so plans without a label
                // leave no empty badge.
                if (info.icon_text.isNullOrEmpty()){
                    tvTag.visibility=View.GONE
                }else{
                    tvTag.visibility=View.VISIBLE
                }

                (holder.getView(R.id.tv_detail) as TextView).setOnClickListener(object : View.OnClickListener{
                    // Opens WebViewActivity with this row's h5_url under the key "path_url".
                    override fun onClick(v: View?) {
                        val intent=Intent(context,WebViewActivity::class.java)
                        intent.putExtra("title","详情")
                        intent.putExtra("path_url",info.h5_url)
                        startActivity(intent)
                    }

                })
            }

        }

        findViewById<RecyclerView>(R.id.rv_vip).adapter=typeAdapter
        findViewById<RecyclerView>(R.id.rv_vip).layoutManager=LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rv_vip).isNestedScrollingEnabled=false

        typeAdapter.setOnItemClickListener(object : MyBaseAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // Walks the whole list so exactly one plan ends up selected. For example, tapping
                // position 2 of four clears items 0, 1 and 3, selects item 2, and copies its id
                // and shop_price into vipId and vipMoney. notifyDataSetChanged then rebinds every
                // row, so the old highlight disappears.
                var i=0
                for (info in typeList){
                    if (i==position){
                        typeList[i].isSelected=true
                        findViewById<TextView>(R.id.tv_money).text="¥${typeList[i].shop_price}总计支付"
                        vipId=typeList[i].id
                        vipMoney=typeList[i].shop_price
                    }else{
                        typeList[i].isSelected=false
                    }
                    i++
                }
                typeAdapter.notifyDataSetChanged()
            }

            override fun onItemLongClick(view: View?, position: Int) {
            }

        })

        findViewById<TextView>(R.id.tv_pay).setOnClickListener{doPay()}

        findViewById<ImageView>(R.id.tv_server).setOnClickListener{
            Utils.showServerInfo(context)
        }
    }

    /**
     * vipId stays empty until setInfo or a tap selects a plan. Until then doPay returns without
     * doing anything, for example before data arrives or when the plan list is empty.
     */
    private var vipId:String=""
    internal var vipMoney:String=""
    /**
     * Creates an order for the selected plan and then lets PayDialog choose the channel. The
     * string returned by the server is passed on unchanged to the chosen payment method.
     */
    private fun doPay() {
        if (vipId.isEmpty()){
            return
        }
        dialog=LoadingDialogUtils.createLoadingDialog(context,"加载中...")

        VollayRequest.buyNewVip(vipId,object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any) {
                LoadingDialogUtils.closeDialog(dialog)
                val window=PayDialog(context,vipMoney,success.toString())
                window.show()

                window.setClicklistener(object : PayDialog.ClickListenerInterface{
                    // Position 1 takes the WeChat path and every other position takes the Alipay
                    // path. isUseInteger is not read here.
                    override fun doPay(mPosition: Int, isUseInteger: Boolean) {
                        window.dismiss()
                        if (mPosition==1){//微信
                            doWXPay(success.toString())
                        }else{//阿里
                            doAliPay(success.toString())
                        }
                    }
                })
            }

            override fun onFiled(filed: Any) {
                Utils.showToast(context,filed.toString())
                LoadingDialogUtils.closeDialog(dialog)
            }
        })
    }


    internal fun doWXPay(orderId:String) {
        dialog=LoadingDialogUtils.createLoadingDialog(context,"加载中...")
        VollayRequest.payByWX(orderId,object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any) {
                LoadingDialogUtils.closeDialog(dialog)
                // Installation is checked only after the server request returns. Without WeChat
                // installed the user gets a toast and no PayReq is sent.
                val isPaySupported = MBApplication.api.isWXAppInstalled
                if (!isPaySupported) {
                    Utils.showToast(context,"请先安装微信应用")
                } else {
                    val request = PayReq()
                    // The success value is cast to WXPayInfo, and its signed fields are copied
                    // into PayReq before sendReq hands the request to the WeChat app.
                    request.appId = (success as WXPayInfo).appid
                    request.partnerId = success.partnerid
                    request.prepayId = success.prepayid
                    request.nonceStr = success.noncestr
                    request.timeStamp = success.timestamp
                    request.packageValue = success.packageX
                    request.sign = success.sign
                    request.extData = "app data"
                    Toast.makeText(context, "正常调起支付...", Toast.LENGTH_SHORT).show()
                    MBApplication.api.sendReq(request)
                }
            }

            override fun onFiled(filed: Any) {
                Utils.showToast(context,filed.toString())
                LoadingDialogUtils.closeDialog(dialog)
            }
        })
    }


    internal fun doAliPay(orderId:String){
        dialog=LoadingDialogUtils.createLoadingDialog(context,"加载中...")

        VollayRequest.doAliPay(orderId,object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any) {
                LoadingDialogUtils.closeDialog(dialog)
                // payV2 blocks until Alipay finishes, so it runs on a new thread. Its result map
                // goes back through handler with what 1003 so the toast and finish happen on the
                // handler's thread.
                val aliPayRunnable = Runnable {
                    val alipay = PayTask(this@NewVipPayActivity)
                    val result = alipay.payV2(success.toString(), true)

                    val msg = Message()
                    msg.what = 1003
                    msg.obj = result
                    handler.sendMessage(msg)
                }
                val alipayThread = Thread(aliPayRunnable)
                alipayThread.start()
            }

            override fun onFiled(filed: Any) {
                LoadingDialogUtils.closeDialog(dialog)
                Utils.showToast(context,filed.toString())
            }
        })
    }


    /**
     * A failed request is ignored: the lists stay empty and vipId stays empty, so the pay button
     * does nothing.
     */
    private fun getData() {
        VollayRequest.getNewVipInfo(object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                setInfo(success as NewVipInfo)
            }

            override fun onFiled(filed: Any?) {
            }
        })
    }

    private fun setInfo(newVipInfo: NewVipInfo) {

        typeList.addAll(newVipInfo.list)
        if (typeList.size>0){
            // Preselects the last plan whose vip_level equals userLevel, or index 0 if none
            // matches. For example, levels [1, 2, 2] with userLevel 2 select index 2, while
            // userLevel 3 selects index 0.
            var i=0
            var selectIndex=0
            for (info in typeList){
                if (info.vip_level==newVipInfo.userLevel){
                    selectIndex=i
                }
                i++
            }

            typeList[selectIndex].isSelected=true
            findViewById<TextView>(R.id.tv_money).text="¥${typeList[selectIndex].shop_price}总计支付"
            vipId=typeList[selectIndex].id
            vipMoney=typeList[selectIndex].shop_price

            // Scrolls the horizontal plan list so the preselected plan is visible even when it is
            // far to the right.
            findViewById<RecyclerView>(R.id.rv_vip).scrollToPosition(selectIndex)
        }
        typeAdapter.notifyDataSetChanged()

        serverList.addAll(newVipInfo.rightList)
        serverAdapter.notifyDataSetChanged()

        // The tip card is shown only when config exists and its vip_tip is non-empty. Otherwise it
        // is hidden.
        if (newVipInfo.config!=null){
            val bean=newVipInfo.config
            if (!bean.vip_tip.isNullOrEmpty()){
                findViewById<SCardView>(R.id.scv).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_ts).text=bean.vip_tip
            }else{
                findViewById<SCardView>(R.id.scv).visibility=View.GONE
            }
        }else{
            findViewById<SCardView>(R.id.scv).visibility=View.GONE
        }

        // This listener is attached only once data has loaded, so the agreement text does nothing
        // before then. The dialog shows client_doc, and its confirm callback is left empty.
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener{
            val window = VelvitroXieYiDialog(context,newVipInfo.client_doc,"客户协议")

            window.show()
            window.setClicklistener(object : VelvitroXieYiDialog.ClickListenerInterface {
                override fun doComfire() {
                }
            })
        }
    }

    /**
     * With the default thread mode, EventBus delivers on the posting thread. Only code 1232 closes
     * the screen, and every other code is ignored.
     */
    @Subscribe()
    fun getEventMsg(messageEvent: MessageEvent){
        if (messageEvent.code== 1232){
            finish()
        }
    }

    /**
     * Supplies the layout that BaseActivity inflates before doFlow runs.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_new_vip_pay
    }
}
