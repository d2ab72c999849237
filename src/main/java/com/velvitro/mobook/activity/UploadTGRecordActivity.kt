/*
 * Collects a text description and up to three uploaded images, then submits them together as a
 * promotion record. Tapping the photo area or a grid image checks the image count and the camera
 * permission, then opens the picker with only the remaining slots. Each picked file is uploaded on
 * its own, and onUploadDone turns the server reply into a 1001 or 1002 message for handler.
 * handler prepends the returned image string to list and refreshes the grid. doCommit joins list
 * with commas, sends it with the description, and opens the record list on success.
 */
package com.velvitro.mobook.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.adapter.MyBaseAdapter
import com.velvitro.mobook.common.adapter.MyViewHolder
import com.velvitro.mobook.common.util.UploadUtil
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.LoadingDialogUtils
import com.velvitro.mobook.common.view.MessageDialog
import com.velvitro.mobook.common.view.TitleView
import com.velvitro.mobook.vollaydata.HttpUtil
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import org.json.JSONException
import org.json.JSONObject

import kr.co.namee.permissiongen.PermissionGen

/**
 * 上传推广记录
 */
class UploadTGRecordActivity : BaseActivity(), View.OnClickListener, UploadUtil.OnUploadProcessListener {

    /**
     * Holds the loading dialog from doCommit; it is dismissed when the commit fails, and finish() on
     * success ends the screen with it.
     */
    private var dialog: Dialog? = null

    /**
     * Image strings returned by the server, newest first; this backs the adapterPic grid and is
     * exactly what doCommit joins and submits.
     */
    val list = ArrayList<String>()

    /**
     * Only the final result in onUploadDone changes the screen; the size and progress callbacks do
     * nothing.
     */
    override fun initUpload(fileSize: Int) {

    }

    override fun onUploadProcess(uploadSize: Int) {
    }

    override fun onUploadDone(responseCode: Int, message: String) {
        try {
            if (responseCode == 1) {
                // Strips the "上传结果：" prefix and every space, so what remains must be a bare JSON
                // object with a boolean "state".
                val jsonString = message.replace("上传结果：", "").replace(" ".toRegex(), "")

                val `object` = JSONObject(jsonString)
                Log.i("wrr", message)
                // When state is true, "data" is the stored image string and becomes a 1001
                // message; otherwise the server's "msg" is shown through 1002. Results go through
                // handler, so list and views are changed on the thread handler was created on,
                // which is the activity's main thread.
                if (`object`.getBoolean("state")) {
                    val msg = Message()
                    msg.obj = `object`.getString("data")
                    msg.what = 1001
                    handler.sendMessage(msg)
                } else {
                    val msg = Message()
                    msg.obj = `object`.getString("msg")
                    msg.what = 1002
                    handler.sendMessage(msg)
                }
            } else {
                val msg = Message()
                msg.obj = "失败"
                msg.what = 1002
                handler.sendMessage(msg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun getLayoutResId(): Int = R.layout.activity_upload_t_g_record


    override fun doFlow() {
        initView()
    }

    private fun initView() {
        Utils.setTitleStyle(findViewById(R.id.title_view), "推广记录上传", this)
        findViewById<TitleView>(R.id.title_view).setBgColor(ContextCompat.getColor(context, R.color.transparent))
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_photo).setOnClickListener(this)
        // Each cell shows its image and a close button that removes that entry.
        // notifyDataSetChanged rebinds every cell, so the captured positions stay current.
        // Removing the last image shows the add-photo area again.
        adapterPic=object :MyBaseAdapter<String>(context,list,R.layout.list_item_pic){
            override fun convert(holder: MyViewHolder, info: String, position: Int) {
                holder.setImageURI(R.id.siv,info)
                holder.getView(R.id.iv_close).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        list.removeAt(position)
                        if (list.size == 0) {
                            findViewById<LinearLayout>(R.id.ll_photo).visibility = View.VISIBLE
                        }
                        adapterPic!!.notifyDataSetChanged()
                    }
                })
            }

        }
        findViewById<RecyclerView>(R.id.rv_photo).adapter=adapterPic
        // Three columns, with nested scrolling off so the grid scrolls with its parent layout.
        var manager=GridLayoutManager(context,3)
        findViewById<RecyclerView>(R.id.rv_photo).isNestedScrollingEnabled=false
        findViewById<RecyclerView>(R.id.rv_photo).layoutManager=manager
        // Tapping an existing image opens the picker to add more images; it does not replace the
        // tapped one.
        adapterPic!!.setOnItemClickListener(object :MyBaseAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
               doPhoto()
            }
            override fun onItemLongClick(view: View, position: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_commit//发布
            -> {
                doCommit()
            }
            R.id.ll_photo -> {
                doPhoto()
            }
        }
    }

    /**
     * 上传图片
     */
    private fun doPhoto() {
        // The cap of three counts uploaded URLs in list, not picker selections. The picker itself
        // allows only the remaining slots per pick.
        if(list.size>=3){
            Utils.showToast(context, "最多上传三张图片")
            return
        }
        // Runtime permissions exist only from API 23. Only CAMERA is checked, but the storage
        // permissions are requested along with it. Request code 100 is matched in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                val messageDialog = MessageDialog(context, "为了方便您上传图片我们会获取文件的读取权限和摄像头权限", "确定", "取消")
                messageDialog.show()
                messageDialog.setClicklistener(object :MessageDialog.ClickListenerInterface{
                    override fun doConfirm() {
                        messageDialog.dismiss()
                        PermissionGen.with(this@UploadTGRecordActivity).addRequestCode(100)
                                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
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

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            // Only the first result, CAMERA as the first permission requested, decides whether the
            // picker opens.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoDialog()
            } else {
                Utils.showToast(context, "没有授予拍照权限")
            }
        }
    }

    /**
     * Passed to the picker as its preselection and cleared after each result, so every pick starts
     * with nothing selected.
     */
    var selectList = ArrayList<LocalMedia>()
    var adapterPic:MyBaseAdapter<String>?=null
    private fun showPhotoDialog() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(3 - list.size)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .compressGrade(3)// luban压缩档次，默认3档
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .compressMode(2)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                .glideOverride(160, 160)// 长宽尺寸,注意.
                .isGif(false)// 是否显示gif图片
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .forResult(188)//结果回调onActivityResult code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            188 -> {
// 图片、视频、音频选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                if (selectList.size != 0) {
                    // Each selected file starts its own upload; list grows only when an upload
                    // reports success.
                    for (i in selectList.indices) {
                        Log.i("wrr", selectList[i].path)
                        val picPath = selectList[i].path

                        toUploadFile(picPath)
                    }
                }
                // Cleared so these images are not preselected the next time the picker opens.
                selectList.clear()
            }

        }
    }

    /**
     * 直接上传文件
     * @param picPath
     */
    private fun toUploadFile(picPath: String) {
        // The file is sent under the field name "head_pic", with no extra parameters.
        val RequestURL = HttpUtil.BASE_URL + "/api-more-appUploadImage";
        val instance = UploadUtil.getInstance();
        // Registering this activity sends the upload result back to onUploadDone.
        instance.setOnUploadProcessListener(this);  //设置监听器监听上传状态
        val params = HashMap<String, String>();

        instance.uploadFile(picPath, "head_pic", RequestURL, params);
    }

    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1001 -> {
                    // Index 0 puts the newest image first; the add-photo area is hidden once any
                    // image exists.
                    list.add(0,msg.obj.toString())
                    if (list.size > 0) {
                        findViewById<LinearLayout>(R.id.ll_photo).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_photo).visibility = View.VISIBLE
                    }
                    adapterPic!!.notifyDataSetChanged()
                }
                1002 -> {
                    Utils.showToast(context, msg.obj.toString())
                }
            }
        }
    }

    private fun doCommit() {
        //提交信息
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(context, "请填写描述信息")
            return
        }
        if (list.size<=0){
            Utils.showToast(context, "请上传至少一张图片")
            return

        }

        // For example ["a","b"] becomes "a,b".
        var img=TextUtils.join(",",list);
        //信息提交
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...")
        VollayRequest.uploadTGRecord(content,img, object : VollayInterface.AsynCallBack {
            // Shows the server message, closes this screen and opens the record list.
            override fun onSuccess(success: Any) {
                Utils.showToast(context, success.toString())
                finish()
                Utils.startActivity(context, TGRecordListActivity::class.java)
            }

            // On failure the loading dialog is closed, and a toast is shown.
            override fun onFiled(filed: Any) {
                dialog?.dismiss()
                Utils.showToast(context, filed.toString())
            }
        })
    }


}
