/*
 * Shows the entry screen for uploading new books. It has a transparent title bar, a record button
 * and an upload button. doFlow fills in default texts and calls getData. On success, the response
 * replaces the image, title and description and is kept in imgInfo. onClick reads imgInfo to pass
 * isStaff on to UploadNewBookActivity.
 */
package com.velvitro.mobook.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.TitleView
import com.velvitro.mobook.entity.MessageEvent
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest

class UploadNewBookWelcomeActivity:BaseActivity(),View.OnClickListener {



    override fun doFlow() {
        Utils.setTitleStyle(findViewById(R.id.title_view),"",this)
        findViewById<TitleView>(R.id.title_view).setBgColor(ContextCompat.getColor(context,R.color.transparent))
        findViewById<TextView>(R.id.tv_record).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_upload).setOnClickListener(this)
        // Default texts, shown until getNewUploadInfo returns and replaces the title and
        // description.
        findViewById<TextView>(R.id.tv_title1).text = "我要上新书"
        findViewById<TextView>(R.id.tv_desc1).text = "上传新书分享好友后即可借阅"

        findViewById<TextView>(R.id.tv_record).text = "上新记录"
        findViewById<TextView>(R.id.tv_upload).text = "我要上新书"

        getData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_book_t_g
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_record ->{
                Utils.startActivity(context,NewBookRecordActivity::class.java)
            }

            R.id.tv_upload ->{
                // imgInfo is set only after getNewUploadInfo succeeds; tapping before then, or
                // after a failed request, does nothing. isStaff is passed on as a string.
                val info = imgInfo ?: return
                Utils.startActivity(context,UploadNewBookActivity::class.java,info.isStaff.toString())
            }

        }
    }
    /**
     * Holds the last successful response; it stays null while the request is pending or after it
     * fails.
     */
    var imgInfo : MessageEvent?= null
    private fun getData(){

        VollayRequest.getNewUploadInfo(object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                imgInfo = success as MessageEvent
                // An empty image URL skips loading, so iv_thumb keeps whatever the layout gives
                // it.
                if(imgInfo!!.img.length > 0){
                    Utils.showImgUrl(context,imgInfo!!.img,findViewById<ImageView>(R.id.iv_thumb),8)
                }

                findViewById<TextView>(R.id.tv_title1).text = imgInfo!!.text1
                findViewById<TextView>(R.id.tv_desc1).text = imgInfo!!.text2

                // Sets the button labels again to the same values doFlow already set.
                findViewById<TextView>(R.id.tv_record).text = "上新记录"
                findViewById<TextView>(R.id.tv_upload).text = "我要上新书"
            }

            // A failure leaves the default texts on screen and imgInfo null, so the upload button
            // does nothing.
            override fun onFiled(filed: Any?) {

            }
        })
    }
}
