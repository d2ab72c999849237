/*
 * Shows a page with a transparent title bar and two buttons, one opening the record list and one
 * the upload screen. It also shows a picture fetched from the server once, when the flow starts.
 * Both buttons route through the single onClick, keyed by view id.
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

class BookTGActivity : BaseActivity(),View.OnClickListener {
    override fun getLayoutResId(): Int = R.layout.activity_book_t_g

    override fun doFlow() {
        Utils.setTitleStyle(findViewById<TitleView>(R.id.title_view),"",this)
        findViewById<TitleView>(R.id.title_view).setBgColor(ContextCompat.getColor(context, R.color.transparent))
        findViewById<TextView>(R.id.tv_record).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_upload).setOnClickListener(this)

        getData()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_record -> {
                Utils.startActivity(context,TGRecordListActivity::class.java)
            }
            R.id.tv_upload -> {
                Utils.startActivity(context,UploadTGRecordActivity::class.java)
            }

        }
    }

    private fun getData() {
        VollayRequest.getTGPic(object : VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                val img = (success as MessageEvent).getImg()
                // An empty URL leaves the image view untouched. Failures are ignored, so the page
                // still works without the picture.
                if(img.length > 0){
                    Utils.showImgUrl(context, img, findViewById<ImageView>(R.id.iv_thumb),8)
                }
            }

            override fun onFiled(filed: Any?) {
            }

        })

    }
}
