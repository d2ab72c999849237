/*
 * Shows two customer-service WeChat ids fetched from the server and lets the user copy either one.
 * initView sets the title and wires two copy buttons, then requests the ids and writes them into
 * tv_wx1 and tv_wx2. Each button reads its view's text at click time, so the copied value depends
 * on whether the response has arrived yet.
 */
package com.velvitro.mobook.activity

import android.view.View
import android.widget.TextView

import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.TitleView
import com.velvitro.mobook.entity.ServerWXInfo
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest

class ServerWXActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_server_wx
    }

    override fun doFlow() {
        initView()
    }

    private fun initView(){
        Utils.setTitleStyle(findViewById<TitleView>(R.id.title_view),"添加客服微信",this)
        findViewById<TextView>(R.id.tv_copy1).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val copyView = findViewById<TextView>(R.id.tv_wx1)
                val copyText = copyView.getText().toString()
                // A click before the response arrives copies the layout's initial text instead of
                // a fetched id.
                Utils.copyContent(context,copyText)
                Utils.showToast(context, "复制成功")
            }

        })
        findViewById<TextView>(R.id.tv_copy2).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val copyView = findViewById<TextView>(R.id.tv_wx2)
                val copyText = copyView.getText().toString()
                Utils.copyContent(context,copyText)
                Utils.showToast(context, "复制成功")
            }

        })
        VollayRequest.getServerWxInfo(object :VollayInterface.AsynCallBack{
            override fun onSuccess(success: Any?) {
                val serverWXInfo = success as ServerWXInfo
                // Both chatInfo and shipInfo are forced non-null, so the response must carry both
                // objects for either view to be filled.
                findViewById<TextView>(R.id.tv_wx1).text = serverWXInfo.chatInfo!!.weixinValue
                findViewById<TextView>(R.id.tv_wx2).text = serverWXInfo.shipInfo!!.weixinValue

            }

            // A failed request is ignored, so both views keep their layout text and no message is
            // shown.
            override fun onFiled(filed: Any?) {
            }

        })
    }
}
