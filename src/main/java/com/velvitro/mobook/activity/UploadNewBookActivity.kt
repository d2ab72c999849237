/*
 * Runs a form for listing a new book, covering cover and content images, scanned ISBN data,
 * category and nationality choices, and a commit followed by an optional share dialog. getData
 * fills the two option lists from the server, and the pickers read those lists by selected index.
 * Chosen images are uploaded one file at a time through the UploadUtil singleton. onUploadDone
 * posts each returned URL to the handler, which files it into list or list2 depending on
 * currPhotoType. doPhoto must therefore set currPhotoType before the picker opens. A barcode scan
 * also goes through the handler, then fills the ISBN, title and cover from the server.
 */
package com.velvitro.mobook.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.OptionsPickerView
import com.velvitro.mobook.MBApplication
import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.UploadUtil
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.LoadingDialogUtils
import com.velvitro.mobook.common.view.MessageDialog
import com.velvitro.mobook.common.view.TitleView
import com.velvitro.mobook.entity.ISBNBookInfo
import com.velvitro.mobook.entity.MessageEvent
import com.velvitro.mobook.entity.NewBookBaseInfo
import com.velvitro.mobook.entity.PickInfo
import com.velvitro.mobook.view.NewBookSharePicDialog
import com.velvitro.mobook.view.WxShareUtils
import com.velvitro.mobook.vollaydata.HttpUtil
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage

import kr.co.namee.permissiongen.PermissionGen

import org.json.JSONException
import org.json.JSONObject

/**
 * 发布新书
 */
class UploadNewBookActivity : BaseActivity(), UploadUtil.OnUploadProcessListener {
    /**
     * Shows the URLs in list inside rv_photo. doCommit sends list[0] as the cover image.
     */
    lateinit var adapterPic: MyBaseAdapter<String>
    /**
     * Shows list2 inside rv_photo2. At commit the entries are joined into one comma-separated
     * string.
     */
    private lateinit var adapterPic2: MyBaseAdapter<String> //图书内容
    /**
     * Server URLs of the cover images. Uploads insert at index 0, so list[0] is the most recently
     * added URL; setInfo replaces the whole list with the scanned book's image.
     */
    val list = ArrayList<String>()
    /**
     * Server URLs of the content images. Like list, new entries go in at index 0.
     */
    private val list2 = ArrayList<String>()
    /**
     * Passed to the picker as its preselection. It is cleared after every picker result, so each
     * picker opening starts with nothing preselected.
     */
    private var selectList = ArrayList<LocalMedia>()
    private var photoMaxNum = 3
    /**
     * The handler's message code for a scanned barcode string.
     */
    private val SCAN_RESULT = 1011
    /**
     * Created in doCommit and closed in both commit callbacks. Being lateinit, it must not be read
     * before the first commit.
     */
    private lateinit var dialog: Dialog
    /**
     * Filled by getData. The category picker indexes this list by the row the user chose, so it
     * shows nothing until getData succeeds.
     */
    private val bookTypes = ArrayList<PickInfo>()
    /**
     * Filled by getData and indexed the same way by the nationality picker.
     */
    private val anchorNationalitys = ArrayList<PickInfo>()
    /**
     * An empty string means nothing is chosen. It is sent as-is at commit, and iv_clean1 resets it
     * to empty.
     */
    private var categoryId = ""//书籍种类
    /**
     * Empty means unchosen. It is sent as-is at commit, and iv_clean2 resets it to empty.
     */
    private var anchorNationalityId = ""//主播国籍
    private val BOOK_THUMB = 17
    private val BOOK_CONTENT = 18
    /**
     * Records which gallery opened the picker, because upload results carry no such tag.
     * onUploadDone reads it to choose handler code 1001 (cover) or 1003 (content).
     */
    private var currPhotoType = BOOK_THUMB

    /**
     * Views and listeners are wired first, then the asynchronous option request starts.
     */
    override fun doFlow() {
        initView()
        getData()
    }

    /**
     * Each success clears the lists before adding, so a repeated call replaces the options rather
     * than duplicating them. Pickers read the lists when they open, so data that arrives later
     * shows up on the next opening.
     */
    private fun getData() {
        VollayRequest.getNewBookBaseInfo(object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                success as NewBookBaseInfo
                bookTypes.clear()
                bookTypes.addAll(success.categoryList)

                anchorNationalitys.clear()
                anchorNationalitys.addAll(success.anchorNationalityList)
            }

            override fun onFiled(filed: Any?) {
                TODO("Not yet implemented")
            }
        })
    }

    /**
     * UploadUtil progress callbacks are ignored here; only onUploadDone changes state.
     */
    override fun initUpload(fileSize: Int) {
    }

    override fun onUploadProcess(uploadSize: Int) {
    }

    /**
     * True only when the "bean_id" extra equals "1". A missing extra yields null and so false.
     * Staff see the extra field group, and their weight and title are required at commit.
     */
    private var isStaff = false
    private fun initView() {
        Utils.setTitleStyle(findViewById(R.id.title_view), "填写信息", this)
        findViewById<TitleView>(R.id.title_view)
            .setBgColor(resources.getColor(R.color.transparent))
        findViewById<TitleView>(R.id.title_view).setRightIcon(R.drawable.icon_sm_black)
        // getStringExtra gives null when the extra is absent, and null never equals "1".
        isStaff = intent.getStringExtra("bean_id") == "1"
        if (isStaff) {
            findViewById<Group>(R.id.gp_staff_content).visibility = View.VISIBLE
            photoMaxNum = 9
        } else {
            findViewById<Group>(R.id.gp_staff_content).visibility = View.GONE
            photoMaxNum = 3
        }
        // The scan icon shows an explanation when the camera permission is missing. Because the
        // permission is still missing after confirming, doStartScan then shows its own dialog and
        // makes the actual request.
        findViewById<TitleView>(R.id.title_view).setOnRightClickListener(object :
            TitleView.OnRightClickListener {
            override fun rightClick() {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        val dialog = MessageDialog(
                            context,
                            "为了方便您扫描二维码等我们会获取文件的读取权限和摄像头权限",
                            "确定", "取消"
                        )
                        dialog.show()
                        dialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                            override fun doConfirm() {
                                dialog.dismiss()
                                doStartScan()
                            }

                            override fun doCancel() {
                                dialog.dismiss()
                            }

                        })
                    } else {
                        doStartScan()
                    }
                } else {
                    doStartScan()
                }
            }
        })

        // Each close button removes by the position bound at convert time. notifyDataSetChanged
        // rebinds every row, so the positions match the list again. When the last image is
        // removed, the ll_photo add tile becomes visible again.
        adapterPic = object : MyBaseAdapter<String>(context, list, R.layout.list_item_pic) {
            override fun convert(holder: MyViewHolder, info: String, position: Int) {
                holder.setImageURI(R.id.siv, info)
                holder.getView(R.id.iv_close).setOnClickListener {
                    list.removeAt(position)
                    if (list.size == 0) {
                        findViewById<LinearLayout>(R.id.ll_photo).visibility = View.VISIBLE
                    }
                    adapterPic.notifyDataSetChanged()
                }
            }

        }
        // Both galleries use a three-column grid with nested scrolling turned off.
        findViewById<RecyclerView>(R.id.rv_photo).adapter = adapterPic
        val manager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rv_photo).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_photo).layoutManager = manager

        // Mirrors adapterPic for list2, restoring ll_photo2 when list2 empties.
        adapterPic2 = object : MyBaseAdapter<String>(context, list2, R.layout.list_item_pic) {
            override fun convert(holder: MyViewHolder, info: String, position: Int) {
                holder.setImageURI(R.id.siv, info)
                holder.getView(R.id.iv_close).setOnClickListener {
                    list2.removeAt(position)
                    if (list2.size == 0) {
                        findViewById<LinearLayout>(R.id.ll_photo2).visibility = View.VISIBLE
                    }
                    adapterPic2.notifyDataSetChanged()
                }
            }

        }
        findViewById<RecyclerView>(R.id.rv_photo2).adapter = adapterPic2
        val manager1 = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rv_photo2).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_photo2).layoutManager = manager1

        // Tapping any thumbnail opens the picker for that gallery rather than a preview; long
        // clicks do nothing.
        adapterPic.setOnItemClickListener(object : MyBaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                doPhoto(BOOK_THUMB)
            }

            override fun onItemLongClick(view: View, position: Int) {
            }

        })
        adapterPic2.setOnItemClickListener(object : MyBaseAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                doPhoto(BOOK_CONTENT)
            }

            override fun onItemLongClick(view: View, position: Int) {
            }

        })

        // ll_photo is the add tile. The handler hides it with INVISIBLE once an image exists, and
        // it is shown again only when the list empties.
        findViewById<LinearLayout>(R.id.ll_photo).setOnClickListener {
            doPhoto(BOOK_THUMB)
        }
        findViewById<LinearLayout>(R.id.ll_photo2).setOnClickListener {
            doPhoto(BOOK_CONTENT)
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            doCommit()
        }
        findViewById<ImageView>(R.id.tv_server).setOnClickListener {
            Utils.showServerInfo(context)
        }
        findViewById<TextView>(R.id.tv_book_type).setOnClickListener {
            showBookTypePick()
        }

        findViewById<TextView>(R.id.tv_anchor_nationality).setOnClickListener {
            showAnchorNationalityPick()
        }
        // Clearing resets the id to empty, so the next commit sends no category, and it also hides
        // this button and blanks the label.
        findViewById<ImageView>(R.id.iv_clean1).setOnClickListener {
            categoryId = ""
            findViewById<ImageView>(R.id.iv_clean1).visibility = View.GONE
            findViewById<TextView>(R.id.tv_book_type).text = ""
        }
        // Same reset for the nationality choice.
        findViewById<ImageView>(R.id.iv_clean2).setOnClickListener {
            anchorNationalityId = ""
            findViewById<ImageView>(R.id.iv_clean2).visibility = View.GONE
            findViewById<TextView>(R.id.tv_anchor_nationality).text = ""
        }
    }

    //选择书籍种类
    private fun showBookTypePick() {
        // A new picker is built on every tap. options1 is the chosen row index, so picking the
        // third row reads bookTypes[2] for both the label and categoryId.
        val option: OptionsPickerView<PickInfo> =
            OptionsPickerView.Builder(context,
                OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
                    findViewById<TextView>(R.id.tv_book_type).text = bookTypes[options1].name
                    categoryId = bookTypes[options1].id
                    findViewById<ImageView>(R.id.iv_clean1).visibility = View.VISIBLE
                }).setTitleText("选择类型")
                .setDividerColor(0)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build()
        // The list is read at this moment, so options loaded by getData after this opening are not
        // shown until the next tap.
        option.setPicker(bookTypes)
        option.show()
    }

    //选择主播国籍
    private fun showAnchorNationalityPick() {
        // Same pattern as the category picker, indexing anchorNationalitys with options1.
        val option: OptionsPickerView<PickInfo> =
            OptionsPickerView.Builder(context,
                OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
                    findViewById<TextView>(R.id.tv_anchor_nationality).text =
                        anchorNationalitys[options1].name
                    anchorNationalityId = anchorNationalitys[options1].id
                    findViewById<ImageView>(R.id.iv_clean2).visibility = View.VISIBLE
                }).setTitleText("选择国籍")
                .setDividerColor(0)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build()
        option.setPicker(anchorNationalitys)
        option.show()
    }

    /**
     * Checks run in order and stop at the first failure: a non-empty ISBN (not trimmed), then at
     * least one cover, then, for staff only, trimmed weight and title. Stock, numbers, prices and
     * deposit may be empty and are sent as typed.
     */
    private fun doCommit() {
        val isbn = findViewById<EditText>(R.id.tv_code).text.toString()
        if (isbn.isEmpty()) {
            Utils.showToast(context, "缺少ISBN码")
            return
        }
        if (list.size < 1) {
            Utils.showToast(context, "请上传书籍图片")
            return
        }
        var weight: String = findViewById<EditText>(R.id.tv_weight).text.toString().trim()
        var name: String = findViewById<EditText>(R.id.tv_name).text.toString().trim()
        //如果是员工操作，则校验重量和标题
        if (isStaff) {
            if (TextUtils.isEmpty(weight)) {
                Utils.showToast("请输入书籍重量")
                return
            }
            if (TextUtils.isEmpty(name)) {
                Utils.showToast("请输入标题")
                return
            }
        }

        var stock: String = findViewById<EditText>(R.id.tv_stock).text.toString().trim()
        var bookId: String = findViewById<EditText>(R.id.tv_book_num).text.toString().trim()
        var discountPrice: String = findViewById<EditText>(R.id.tv_discount_price).text.toString().trim()
        var marketPrice: String = findViewById<EditText>(R.id.tv_market_price).text.toString().trim()
        var minDeposit: String = findViewById<EditText>(R.id.tv_min_deposit).text.toString().trim()

        // For example, list2 = ["a", "b"] gives "a,b", and an empty list2 gives an empty string.
        var contentImages: String = TextUtils.join(",", list2)
        // Kept in the field so that either callback can close it.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...")
        VollayRequest.commitNewBook(
            contentImages,
            stock,
            bookId,
            discountPrice,
            marketPrice,
            minDeposit,
            anchorNationalityId,
            categoryId,
            name,
            weight,
            isbn,
            list[0],
            object : VollayInterface.AsynCallBack {
                // The response is cast to MessageEvent, and its sn starts the share-image request
                // before the loading dialog closes.
                override fun onSuccess(success: Any?) {
                    Utils.showToast(context, "提交成功")
                    success as MessageEvent
                    getShareImg(success.sn)
                    LoadingDialogUtils.closeDialog(dialog)
                }

                // The failure object's text is shown as a toast, and the form stays filled so the
                // user can retry.
                override fun onFiled(filed: Any?) {
                    Utils.showToast(context, filed.toString())
                    LoadingDialogUtils.closeDialog(dialog)
                }

            })
    }

    /**
     * 换取分享图片
     */
    private fun getShareImg(sn: String) {
        // The share dialog appears only when the server returns a non-empty shareImage. On a
        // failed request or an empty image, nothing happens and the activity stays open.
        VollayRequest.getBookNewShareImg(sn, object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any?) {
                success as MessageEvent
                if (!TextUtils.isEmpty(success.shareImage)) {
                    val dialog = NewBookSharePicDialog(context, success.shareImage!!)
                    dialog.show()
                    dialog.setClicklistener(object : NewBookSharePicDialog.ClickListenerInterface {
                        // The dialog is dismissed and the activity finished, then the image URL is
                        // handed to WxShareUtils.doShareImgToWX on a new background thread.
                        override fun doShare() {
                            dialog.dismiss()
                            finish()
                            Thread(Runnable {
                                WxShareUtils.doShareImgToWX(success.shareImage, false)
                            }).start()
                        }

                    })
                }
            }

            override fun onFiled(filed: Any?) {

            }

        })
    }

    private fun shareImgToWX(imgUrl: String?, type: Int) {
        val imageObject = WXImageObject()
        imageObject.setImagePath(imgUrl)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        val bmp = BitmapFactory.decodeResource(this.resources, R.drawable.ic_default_pic)
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true)
        bmp.recycle()
        msg.thumbData = Utils.bmpToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene =
            if (type == 1) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        MBApplication.api.sendReq(req)
    }

    private fun buildTransaction(type: String?): String? {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    /**
     * On API 23 and above without the camera permission, an explanation dialog leads to a
     * PermissionGen request for camera and storage under code 100. That code is also used by
     * doPhoto and handled in onRequestPermissionsResult. When the permission is already held, or
     * on older APIs, scanning starts directly.
     */
    @SuppressLint("NewApi")
    fun doStartScan() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                val messageDialog = MessageDialog(
                    context,
                    "为了方便您上传个人头像我们会获取摄像头和文件的读取权限",
                    "确定", "取消"
                )
                messageDialog.show()
                messageDialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                    override fun doConfirm() {
                        messageDialog.dismiss()
                        PermissionGen.with(this@UploadNewBookActivity)
                            .addRequestCode(100)
                            .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .request()
                    }

                    override fun doCancel() {
                        messageDialog.dismiss()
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
     * Starts the scanner with CaptureActivity as the capture screen, camera 0, a beep and a saved
     * barcode image. The result returns through onActivityResult under
     * IntentIntegrator.REQUEST_CODE.
     */
    fun doScan() {
        val integrator = IntentIntegrator(this)
        // 设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
        integrator.setDesiredBarcodeFormats()
        integrator.setCaptureActivity(CaptureActivity::class.java)
        integrator.setPrompt("请将摄像头对准")
        integrator.setCameraId(0) //前置或者后置
        integrator.setBeepEnabled(true) //播放声音
        integrator.setBarcodeImageEnabled(true)
        integrator.initiateScan()
    }

    /**
     * Scanner results are parsed by IntentIntegrator. A null result or null contents, as when the
     * scan is cancelled, does nothing; otherwise the text goes to the handler as SCAN_RESULT.
     * Picker results are uploaded one path at a time.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == IntentIntegrator.REQUEST_CODE) { //请求码
            val scanResult: IntentResult? =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)
            scanResult?.let {
                scanResult.contents?.let {
                    val message = scanResult.contents
                    val msg: Message = Message()
                    msg.what = SCAN_RESULT
                    msg.obj = message
                    handler.sendMessage(msg)
                }
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(intent) as ArrayList<LocalMedia>
            if (selectList.size != 0) {
                // Every path gets its own upload, and each completed upload posts one handler
                // message. Picking three content images therefore means three uploads and three
                // inserts at index 0 of list2.
                for (i in selectList.indices) {
                    Log.i("wrr", selectList[i].path)
                    val picPath = selectList[i].path
                    toUploadFile(picPath)
                }
            }
            // Clearing the list here means the next picker opening preselects nothing.
            selectList.clear()
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Scan and
     * upload results are turned into view changes there. Codes 1001 and 1003 insert a URL into
     * list or list2, and 1002 shows a toast.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SCAN_RESULT -> {
                    val scanCode = msg.obj as String
                    uploadScanResult(scanCode)
                }
                1001 -> {
                    // A new cover URL goes to the front of the list, and the add tile is hidden
                    // with INVISIBLE so it keeps its layout space.
                    list.add(0, msg.obj.toString())
                    if (list.size > 0) {
                        findViewById<LinearLayout>(R.id.ll_photo).visibility = View.INVISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_photo).visibility = View.VISIBLE
                    }
                    adapterPic.notifyDataSetChanged()
                }
                1003 -> {
                    // Same as 1001 but for list2 and the ll_photo2 tile.
                    list2.add(0, msg.obj.toString())
                    if (list2.size > 0) {
                        findViewById<LinearLayout>(R.id.ll_photo2).visibility = View.INVISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_photo2).visibility = View.VISIBLE
                    }
                    adapterPic2.notifyDataSetChanged()
                }
                1002 -> {
                    // Carries the server's msg text, or a generic failure text, from onUploadDone.
                    Utils.showToast(context, msg.obj.toString())
                }
            }
        }
    }

    /**
     * Sends the scanned code to scanBookInfo. On success the response fills the form via setInfo;
     * on failure the error text is shown as a toast.
     */
    private fun uploadScanResult(sn: String) {
        VollayRequest.scanBookInfo(sn, object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any) {
                success as ISBNBookInfo
                setInfo(success)
            }

            override fun onFiled(filed: Any) {
                Utils.showToast(context, filed.toString())
            }

        })
    }

    /**
     * The cover list is cleared first, so a scan discards any uploaded covers. If the returned
     * book has an image, it becomes the only cover. The ISBN and title fields are overwritten
     * either way.
     */
    private fun setInfo(info: ISBNBookInfo) {
        selectList.clear()
        list.clear()
        if (!info.img.isNullOrEmpty()) {
            list.add(info.img!!)
            adapterPic.notifyDataSetChanged()
            if (list.size > 0) {
                findViewById<LinearLayout>(R.id.ll_photo).visibility = View.INVISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_photo).visibility = View.VISIBLE
            }
        }
        findViewById<TextView>(R.id.tv_code).text = info.isbn
        findViewById<TextView>(R.id.tv_name).text = info.title
    }


    /**
     * The type is recorded before any check, so the upload result lands in the right list. The
     * cover branch refuses when list already holds 2 or more URLs, and the content branch refuses
     * when list2 holds more than 9. The permission flow matches doStartScan, but here a held
     * permission opens the picker.
     */
    private fun doPhoto(type: Int) {
        currPhotoType = type
        if (currPhotoType == BOOK_THUMB) {
            if (list.size > 1) {
                Utils.showToast(context, "最多上传1张图片")
                return
            }
        } else {
            if (list2.size > 9) {
                Utils.showToast(context, "最多上传9张图片")
                return
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                val messageDialog = MessageDialog(
                    context,
                    "为了方便您上传图片我们会获取文件的读取权限和摄像头权限",
                    "确定", "取消"
                )
                messageDialog.show()
                messageDialog.setClicklistener(object : MessageDialog.ClickListenerInterface {
                    override fun doConfirm() {
                        messageDialog.dismiss()
                        PermissionGen.with(this@UploadNewBookActivity)
                            .addRequestCode(100)
                            .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .request()
                    }

                    override fun doCancel() {
                        messageDialog.dismiss()
                    }

                })
            } else {
                showPhotoDialog()
            }
        } else {
            showPhotoDialog()
        }
    }

    /**
     * Only requests with code 100 are handled. The first result, the camera permission, decides
     * whether the picker opens or a toast explains the refusal.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoDialog()
            } else {
                Utils.showToast(context, "没有授予拍照权限")
            }
        }
    }

    /**
     * Opens an image-only gallery that includes a camera entry and compresses images. The picker
     * allows 1 image for the cover and up to 9 for content. selectList, which is always empty at
     * this point, is passed as the preselection. The result returns under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private fun showPhotoDialog() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style)
            .minSelectNum(1) // 用户最少可选择的图片
            .maxSelectNum(if (currPhotoType == BOOK_THUMB) 1 else 9)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(false)
            .previewVideo(false)
            .enablePreviewAudio(false)
            .compressGrade(3)
            .isCamera(true)
            .isZoomAnim(true) // 是否播放拍照自定义的动画
            .compress(true)
            .compressMode(2)
            .glideOverride(160, 160)
            .isGif(false)
            .openClickSound(true)
            .selectionMedia(selectList)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Posts the file to BASE_URL plus the upload path under the form field "head_pic" with no
     * extra parameters. This activity is registered on the shared UploadUtil instance before each
     * upload, so onUploadDone receives the result.
     */
    private fun toUploadFile(picPath: String) {
        val url = HttpUtil.BASE_URL + "/api-more-appUploadImage"
        val uploadUtil = UploadUtil.getInstance()
        uploadUtil.setOnUploadProcessListener(this@UploadNewBookActivity) //设置监听器监听上传状态
        val params: MutableMap<Any, Any> = HashMap()
        uploadUtil.uploadFile(picPath, "head_pic", url, params)
    }

    /**
     * Only responseCode 1 is read as a reply. The label prefix and every space are removed before
     * parsing, so spaces inside values are lost too. For example, a message of the label followed
     * by {"state": true, "data": "u"} parses to data "u", which is posted as 1001 while a cover is
     * being picked. Any other code posts a generic failure, and malformed JSON is only printed.
     */
    override fun onUploadDone(responseCode: Int, message: String) {
        try {
            if (responseCode == 1) {
                val str2 = message.replace("上传结果：", "")
                val result = str2.replace(" ".toRegex(), "")
                val `object` = JSONObject(result)
                Log.i("wrr", message)
                if (`object`.getBoolean("state")) {
                    val msg = Message()
                    msg.obj = `object`.getString("data")
                    msg.what = if (currPhotoType == BOOK_THUMB) 1001 else 1003
                    handler.sendMessage(msg)
                } else {
                    val msg: Message = Message()
                    msg.obj = `object`.getString("msg")
                    msg.what = 1002
                    handler.sendMessage(msg)
                }
            } else {
                val msg: Message = Message()
                msg.obj = "失败"
                msg.what = 1002
                handler.sendMessage(msg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Names the layout in which every findViewById lookup in this activity is resolved.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_upload_new_book
    }
}
