/*
 * Manages the user's book-recycling basket. It loads the list from the server through
 * VollayRequest and shows each book with a checkbox, letting the user select, delete, scan in or
 * settle books. Selection is never kept locally: every checkbox change sends a select or unselect
 * request and then reloads through getData. getData rebuilds bookList, the totals, the select-all
 * box and the empty view. isCheckAllByCode keeps getData's own update of the select-all box from
 * firing that box's listener. Scanned codes come back in onActivityResult, pass through handler
 * and are uploaded, after which the list is reloaded.
 */
package com.velvitro.mobook.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.MessageDialog
import com.velvitro.mobook.common.view.NullView
import com.velvitro.mobook.common.view.TitleView
import com.velvitro.mobook.entity.RecycleBookInfo
import com.velvitro.mobook.entity.RecycleListInfo
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import kr.co.namee.permissiongen.PermissionGen

class BookRecycleActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_book_recycle

    /**
     * Bound to bookList in initView. It must exist before getData's success callback calls
     * notifyDataSetChanged, which doFlow ensures by calling initView first.
     */
    private lateinit var adapter : MyBaseAdapter<RecycleBookInfo>
    /**
     * Rebuilt only by getData from the server response. The selected flags on its items are what
     * the delete, settle and select-all code reads.
     */
    private var bookList = arrayListOf<RecycleBookInfo>()
    /**
     * Set from the last successful getData. doCommit uses it to choose which send screen opens.
     */
    private var isVip = false
    override fun doFlow() {
        initView()
        getData()
    }

    private fun initView() {
        Utils.setTitleStyle(findViewById<TitleView>(R.id.title_view),"图书回收",this)
        adapter = object :MyBaseAdapter<RecycleBookInfo>(context, bookList,R.layout.list_item_recycle_book){
            override fun convert(holder: MyViewHolder?, info: RecycleBookInfo?, position: Int) {
                holder!!.setImageURI(R.id.iv_pic,info!!.book_img,6)
                    .setText(R.id.tv_bookname,info.book_name)
                    .setText(R.id.tv_price,Html.fromHtml("九成新可卖<font color='#000000'>￥<big>${info.recovery_price}</big></font>原价￥${info.original_price}"))

                val selectview = holder.getView<CheckBox>(R.id.cb_select)
                // A null selected counts as unselected; only the value 1 means checked.
                if(info.selected != null && info.selected == 1){
                    selectview.isChecked=true
                }else{
                    selectview.isChecked = false
                }
                selectview.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        // Sends the opposite of the item's current flag rather than toggling it
                        // locally. The flag in info keeps its old value until the reload after a
                        // successful request replaces the item.
                        doSelectOrUnselectBook(info.id,if(info.selected != null && info.selected == 1) 0 else 1,false)
                    }

                })
            }

        }
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)

        findViewById<TextView>(R.id.tv_del).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Counts and gathers the ids of selected books. With none selected, a toast is
                // shown and nothing is sent.
                var count = 0
                var idList = arrayListOf<String?>()
                bookList.forEach {
                    if (it.selected != null && it.selected == 1){
                        count++
                        idList.add(it.id)
                    }
                }
                if(count == 0 ){
                    Utils.showToast(context,"请选择书籍后删除")
                    return
                }else{

                    // For selected ids "a" and "b", the delete request receives "a,b".
                    val ids = TextUtils.join(",", idList)

                    // Deletion only happens on confirm; cancelling just closes the dialog.
                    val dialog = MessageDialog(context,"确认删除书籍吗？","删除","取消")
                    dialog.show()
                    dialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                        override fun doConfirm() {
                            doDelRecycleBooks(ids)
                            dialog.dismiss()
                        }

                        override fun doCancel() {
                            dialog.dismiss()
                        }

                    })
                }
            }
        })

        findViewById<CheckBox>(R.id.cb_all).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(view: CompoundButton?, checked: Boolean) {
                // getData sets isCheckAllByCode while it syncs this box. That programmatic change
                // returns here instead of sending a request for every book.
                if (isCheckAllByCode) return
                ischeckAll = true
                // Only books whose flag differs from the wanted state get a request. Checking all
                // with 2 of 3 selected sends one select request.
                bookList.forEach {
                    if(checked){
                        if (it.selected == null || it.selected != 1)
                            doSelectOrUnselectBook(it.id,1,false) // 选择
                    }else{
                        if (it.selected == 1){
                            // Unselect requests pass isAll true, which skips the extra getData
                            // call in the success callback; select requests pass false.
                            doSelectOrUnselectBook(it.id,0,true) // 反选
                        }

                    }
                }

                // The requests above run asynchronously, so the list is reloaded once more after
                // 800 ms to pick up their combined result and resync this box.
                handler.postDelayed(object : Runnable{
                    override fun run() {
                        getData()
                        ischeckAll = false
                    }

                },800)

            }

        })

        findViewById<TextView>(R.id.tv_scan).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                //扫码
                doStartScan()
            }
        })

        findViewById<TextView>(R.id.tv_settlement).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                doCommit()
            }

        })
    }

    /**
     * Needs at least one selected book; otherwise it shows a toast and stays on this screen.
     */
    private fun doCommit() {
        var count = 0
        var idList = arrayListOf<String?>()
        bookList.forEach {
            if (it.selected != null && it.selected == 1){
                count++
                idList.add(it.id)
            }
        }
        if(count == 0 ){
            Utils.showToast(context,"请选择书籍后删除")
            return
        }else{
            val ids = TextUtils.join(",", idList)
            // Closes this screen, then opens the VIP or non-VIP send screen according to isVip
            // from the last load.
            finish()
            if(isVip){
                Utils.startActivity(context,SellBookSendActivity::class.java)
            }else{
                Utils.startActivity(context,NoVipSellBookSendActivity::class.java)
            }

        }
    }

    /**
     * idList is the comma-joined id string built by the delete button. On success the server
     * message is shown and the list reloaded; on failure only the message is shown.
     */
    internal fun doDelRecycleBooks(idList: String){
        VollayRequest.delRecycleBooks(idList, object :VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                Utils.showToast(context,success.toString())
                getData()
            }

            override fun onFiled(filed: Any?) {
                Utils.showToast(context,filed.toString())
            }

        })
    }

    internal var ischeckAll = false
    internal var isCheckAllByCode = false
    /**
     * selected is 1 to select and 0 to unselect. On success the list is reloaded so the checkboxes
     * follow the server. Failures are ignored, leaving the old state on screen.
     */
    internal fun doSelectOrUnselectBook(id : String?,selected : Int,isAll:Boolean){
        VollayRequest.doSelectOrUnselectBook(id,selected,object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                getData()
                if(!isAll){
                    getData()
                }
            }

            override fun onFiled(filed: Any?) {
            }

        })
    }


    /**
     * Single source of the screen's state. It replaces bookList, the VIP flag, the total price,
     * the description, the select-all box and the empty view from the response. A failed request
     * changes nothing.
     */
    internal fun getData(){
        VollayRequest.getRecycleListInfo(object :VollayInterface.AsynCallBack{
            override fun onFiled(filed: Any?) {

            }

            override fun onSuccess(success: Any?) {
                bookList.clear()
                val info = success as RecycleListInfo
                // The response list must be non-null here; a null list throws.
                bookList.addAll(info.list!!)
                adapter.notifyDataSetChanged()
                isVip = info.isUserVip
                findViewById<TextView>(R.id.tv_all_price).text = Html.fromHtml("全选 预估可卖<font color='#E30429'>￥<big>${info.recoveryPriceAll}</big></font> 包邮")
                findViewById<TextView>(R.id.tv_desc).text = info.desc

                // Select-all is checked only when every book is selected. With 3 books and 2
                // selected, count 2 differs from size 3 and the box is cleared. An empty list
                // gives 0 == 0, so the box is checked while the empty view shows.
                var count = 0
                bookList.forEach {
                    if (it.selected != null && it.selected == 1){
                        count++
                    }
                }
                // The flag brackets the isChecked assignments so the select-all listener ignores
                // them. It can be cleared right after because CompoundButton calls its listener
                // synchronously inside setChecked.
                isCheckAllByCode = true
                if(count == bookList.size ){
                    findViewById<CheckBox>(R.id.cb_all).isChecked = true
                }else{
                    findViewById<CheckBox>(R.id.cb_all).isChecked = false
                }
                isCheckAllByCode = false

                if(bookList.size > 0){
                    findViewById<NullView>(R.id.null_view).visibility = View.GONE
                }else{
                    findViewById<NullView>(R.id.null_view).visibility = View.VISIBLE
                }
            }

        })
    }

    private fun doStartScan() {
        // Runtime permission checks apply from API 23; older versions start the scan directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            val permission = Manifest.permission.CAMERA
            val checkpermission = checkSelfPermission(permission)
            if (checkpermission != PackageManager.PERMISSION_GRANTED) {
                // When the camera is not granted, the user confirms this dialog, and PermissionGen
                // then requests camera and storage access with request code 100. The scan itself
                // is not started from this path.
                val dialog = MessageDialog(context,"为了方便您上传个人头像我们会获取摄像头和文件的读取权限","确定","取消")
                dialog.show()
                dialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                    override fun doConfirm() {
                        dialog.dismiss()
                        PermissionGen.with(this@BookRecycleActivity).addRequestCode(100).permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).request()
                    }

                    override fun doCancel() {
                        dialog.dismiss()
                    }

                })
            } else {
                doScan()
            }
        } else {
            doScan()
        }
    }

    /**
     * Opens the scanner in CaptureActivity. The decoded text comes back through onActivityResult
     * under IntentIntegrator.REQUEST_CODE.
     */
    fun doScan() {
        val integrator = IntentIntegrator(this)
        integrator.setDesiredBarcodeFormats()
        integrator.captureActivity = CaptureActivity::class.java
        integrator.setPrompt("请将摄像头对准")
        integrator.setCameraId(0)
        integrator.setBeepEnabled(true)
        integrator.setBarcodeImageEnabled(true)
        integrator.initiateScan()
    }

    /**
     * Message what value that routes a scanned code from onActivityResult to handler.
     */
    private val SCAN_RESULT = 1011

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 扫描二维码/条码回传
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)
            if (result != null) {
                // A result with null contents, such as a cancelled scan, is ignored.
                if (result.contents == null) {

                } else {
                    val codeContent = result.contents
                    val message = Message()
                    message.what = SCAN_RESULT
                    message.obj = codeContent
                    handler.sendMessage(message)
                }
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity. It also carries the delayed reload posted by the select-all listener.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SCAN_RESULT) {
                val resultCode = msg.obj as String
                uploadScanResult(resultCode)
            }
        }
    }

    /**
     * sn is the raw scanned text. The server reply is shown either way, and only success reloads
     * the list.
     */
    private fun uploadScanResult(sn: String) {
        VollayRequest.scanBook(sn,object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any) {
                Utils.showToast(context,success.toString())
                getData()
            }

            override fun onFiled(filed: Any) {
                Utils.showToast(context,filed.toString())
            }

        })
    }
}
