/*
 * Drives a screen that lists question entries, shows waiting and book counters, and starts a
 * barcode scan whose result is sent to the server. doFlow wires the click handlers and the list
 * adapter. onResume refetches all four data sets every time the screen returns. Scanning first
 * asks for camera permission: an explaining dialog, then a PermissionGen request with code 100,
 * then doScan. The scan result comes back in onActivityResult and reaches uploadScanResult through
 * the handler. The list field is shared: the adapter reads it and the question-list callback
 * refills it in place.
 */
package com.velvitro.mobook.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.MessageDialog
import com.velvitro.mobook.entity.QuesitionInfo
import com.velvitro.mobook.entity.RecycleListInfo
import com.velvitro.mobook.entity.UnSaleInfo
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

import kr.co.namee.permissiongen.PermissionGen

class UnusedToSaleActivity:BaseActivity(),View.OnClickListener {

    override fun doFlow() {
        initView()
    }

    /**
     * Created in initView; the question-list callback dereferences it with !!, so doFlow must have
     * run before that response arrives.
     */
    private var adapter : MyBaseAdapter<QuesitionInfo>?=null

    private fun initView(){
        findViewById<RelativeLayout>(R.id.rl_scan).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_server).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_wait_order).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                Utils.startActivity(context,BookRecycleActivity::class.java)
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.tv_order).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                Utils.startActivity(context,BookRecycleOrderListActivity::class.java)
            }
        })

        // Each row binds a QuesitionInfo's title and content into list_item_quesition. The adapter
        // holds the same list instance that getData refills.
        adapter = object : MyBaseAdapter<QuesitionInfo>(context,list,R.layout.list_item_quesition){
            override fun convert(holder: MyViewHolder?, info: QuesitionInfo?, position: Int) {

                holder!!.setText(2131166012,info!!.title)
                    .setText(R.id.tv_content,info!!.content)

            }

        }
        findViewById<RecyclerView>(R.id.rv_quesition).setAdapter(adapter)
        findViewById<RecyclerView>(R.id.rv_quesition).setLayoutManager(LinearLayoutManager(context))
        findViewById<RecyclerView>(R.id.rv_quesition).isNestedScrollingEnabled = false

    }

    /**
     * Property initializers run at construction, before doFlow, so the adapter receives this
     * instance even though the declaration sits below initView.
     */
    private val list = ArrayList<QuesitionInfo>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_unused_to_sale
    }

    /**
     * Context.checkSelfPermission needs API 23, hence the annotation. Only tv_server and rl_scan
     * reach this method; the other views use their own listeners.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_server ->{
                Utils.showServerInfo(context)
            }
            R.id.rl_scan->{

                // If camera permission is missing, confirming leads into doStartScan. That method
                // checks again and, while the permission is still missing, shows its own dialog
                // before requesting it.
                if(context.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    val dialog = MessageDialog(context,"为了方便您使用扫码功能我们会获取摄像头权限","确定","取消")
                    dialog.show()
                    dialog.setClicklistener(object : MessageDialog.ClickListenerInterface{
                        override fun doConfirm() {
                            dialog.dismiss()
                            doStartScan()
                        }

                        override fun doCancel() {
                            dialog.dismiss()
                        }
                    })
                }else{
                    doStartScan()
                }
            }
        }
    }

    private fun doStartScan(){
        // Below API 23 there are no runtime permissions, so the scan starts directly.
        if(Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
            ) {
                val dialog = MessageDialog(
                    context,
                    "为了方便您上传个人头像我们会获取摄像头和文件的读取权限",
                    "确定",
                    "取消"
                )
                dialog.show()
                dialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                    override fun doConfirm() {
                        dialog.dismiss()
                        // Request code 100 must match the check in onRequestPermissionsResult, or
                        // a granted permission would not start the scan.
                        PermissionGen.with(this@UnusedToSaleActivity)
                            .addRequestCode(100)
                            .permissions(
                                android.Manifest.permission.CAMERA
                            ).request()
                    }

                    override fun doCancel() {
                        dialog.dismiss()
                    }
                })
            } else {
                doScan()
            }
        }else{
            doScan()
        }
    }

    /**
     * Configures the ZXing IntentIntegrator to use CaptureActivity, camera 0, a beep and a saved
     * barcode image. The result returns through onActivityResult.
     */
    fun doScan(){
        val mIntentIntegrator = IntentIntegrator(this@UnusedToSaleActivity)
        mIntentIntegrator.setDesiredBarcodeFormats()
        mIntentIntegrator.setCaptureActivity(CaptureActivity::class.java)
        mIntentIntegrator.setPrompt("请将摄像头对准")
        mIntentIntegrator.setCameraId(0)
        mIntentIntegrator.setBeepEnabled(true)
        mIntentIntegrator.setBarcodeImageEnabled(true)
        mIntentIntegrator.initiateScan() //启动拍摄二维码的Activity
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only CAMERA was requested, so only the first result is checked. A denial, or an empty
        // array from a cancelled request, does nothing.
        if(requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            doScan()
        }
    }

    /**
     * Serves only as the Message.what tag that the handler matches.
     */
    private val SCAN_RESULT = 1011;

    /**
     * Built without an explicit Looper, the Handler binds to the looper of the thread that
     * constructs the activity.
     */
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what == SCAN_RESULT){
               var result = msg.obj as String
               uploadScanResult(result)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 0xC0DE matches the request code that IntentIntegrator uses when it starts the scan, so
        // other activity results are ignored.
        if(requestCode == 0xC0DE){

            // The contents are null when the user backs out of the scan, so a cancelled scan
            // uploads nothing.
            val scanResult:IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            if(scanResult != null){
                if(null != scanResult.contents){
                    var result = scanResult.contents

                    // Posting through the handler defers the upload to a later looper pass instead
                    // of running it inside onActivityResult.
                    var msg = Message()
                    msg.what = SCAN_RESULT
                    msg.obj = result
                    handler.sendMessage(msg)
                }

            }

        }
    }

    /**
     * On success, shows the server's reply as a toast and opens BookRecycleActivity. On failure,
     * it only shows the toast.
     */
    private fun uploadScanResult(sn:String){
        VollayRequest.scanBook(sn,object :VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any) {
                Utils.showToast(context,success.toString())

                Utils.startActivity(context,BookRecycleActivity::class.java)

            }

            override fun onFiled(filed: Any) {
                Utils.showToast(context,filed.toString())
            }
        })
    }

    /**
     * Runs four independent requests, each updating its own view. The order in which they finish
     * is not fixed, and failures are ignored, so the views keep their previous state.
     */
    private fun getData(){
        VollayRequest.getRecycleListInfo(object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                val info = success as RecycleListInfo
                // With 3 entries the badge shows "3"; with an empty list it is hidden.
                if(info.list.size > 0){
                    findViewById<TextView>(R.id.tv_wait_num).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_wait_num).text = info.list.size.toString()
                }else{
                    findViewById<TextView>(R.id.tv_wait_num).visibility = View.GONE
                }
            }

            override fun onFiled(filed: Any?) {

            }
        })

        VollayRequest.getUnSaleInfo(object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                val info = success as UnSaleInfo

                findViewById<TextView>(R.id.tv_data).text = info.text
            }

            override fun onFiled(filed: Any?) {

            }
        })

        VollayRequest.getBookNum(object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                // This response is also cast to UnSaleInfo; only its bookNum decides whether the
                // tv_num badge shows.
                val info = success as UnSaleInfo
                if(info.bookNum > 0){

                    findViewById<TextView>(R.id.tv_num).text = info.bookNum.toString()
                    findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                }

            }

            override fun onFiled(filed: Any?) {

            }
        })

        VollayRequest.getQuesutionList(object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                // Refilling the same instance lets notifyDataSetChanged show the new rows.
                // Assigning a new list would leave the adapter on the old one.
                list.clear()
                list.addAll(success as ArrayList<QuesitionInfo>)
                adapter!!.notifyDataSetChanged()
            }

            override fun onFiled(filed: Any?) {

            }
        })
    }


    /**
     * Refreshes the counters and questions every time the user returns, for example from
     * BookRecycleActivity.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

}
