/*
 * Menu screen with a transparent title bar and three text entries, each of which opens its own
 * activity: tv_wysxs opens UploadNewBookWelcomeActivity, tv_hyf opens BookTGActivity, and tv_xzcs
 * opens UnusedToSaleActivity.
 */
package com.velvitro.mobook.activity

import android.view.View
import androidx.core.content.ContextCompat
import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.util.Utils
import kotlinx.android.synthetic.main.activity_i_need.*

class INeedActivity : BaseActivity() , View.OnClickListener{
    override fun doFlow() {
        Utils.setTitleStyle(title_view,"",this)  //设置标题的样式
        title_view.setBgColor(ContextCompat.getColor(context, R.color.transparent))
        tv_wysxs.setOnClickListener(this)
        tv_hyf.setOnClickListener(this)
        tv_xzcs.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        // Ids other than these three fall through and do nothing.
        when(p0!!.id){
            R.id.tv_wysxs ->{
                Utils.startActivity(context, UploadNewBookWelcomeActivity::class.java)
            }
            R.id.tv_hyf ->{
                Utils.startActivity(context, BookTGActivity::class.java)
            }
            R.id.tv_xzcs ->{
                Utils.startActivity(context, UnusedToSaleActivity::class.java)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_i_need
    }
}
