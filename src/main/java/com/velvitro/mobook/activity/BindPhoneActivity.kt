/*
 * Phone-number login screen: the user requests an SMS verification code, enters it, ticks the
 * agreement and then logs in or registers. An optional open id from the launching intent is sent
 * with the login request. On success the returned token and company details are stored in shared
 * preferences, an event is posted on EventBus and MainActivity is started. The two agreement links
 * open WebViewActivity with a page under HttpUtil.BASE_URL.
 */
package com.velvitro.mobook.activity

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.velvitro.mobook.MBApplication
import com.velvitro.mobook.MainActivity
import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.BaseActivity
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.common.view.LoadingDialogUtils
import com.velvitro.mobook.common.view.TimeButton
import com.velvitro.mobook.entity.LoginInfo
import com.velvitro.mobook.entity.MessageEvent
import com.velvitro.mobook.vollaydata.HttpUtil
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest
import org.greenrobot.eventbus.EventBus

class BindPhoneActivity : BaseActivity(), View.OnClickListener {
    private var dialog: Dialog? = null
    /**
     * Created when the activity object is constructed, so MBApplication.sp must already be
     * initialised by then.
     */
    private val editor: SharedPreferences.Editor = MBApplication.sp.edit()
    /**
     * An empty string means no open id was supplied, and it is sent as it stands with the login
     * request.
     */
    private var openId: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun doFlow() {
        initView()
    }

    private fun initView() {
        openId = intent.getStringExtra("bean_id") ?: ""
        if (TextUtils.isEmpty(openId)) {
            // Without an open id the button is relabelled as a plain login. Otherwise it keeps the
            // text from the layout.
            findViewById<Button>(R.id.btn_login).text = "登    录"
        }
        findViewById<TimeButton>(R.id.tb).setOnClickListener(this)
        findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_xy2).setOnClickListener(this)
    }

    private fun getVCode() {
        // The predicate trims spaces and all control characters from both ends. Only emptiness is
        // checked here, not the number's format.
        val mobile = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(mobile)) {
            Utils.showToast(context, "请输入正确的手机号")
            return;
        }
        // Disabled while the request is in flight so the user cannot send again. Both callbacks
        // re-enable it.
        findViewById<TimeButton>(R.id.tb).isEnabled = false
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...")
        dialog!!.show()
        VollayRequest.getVCode(mobile, object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any) {
                LoadingDialogUtils.closeDialog(dialog)
                findViewById<TimeButton>(R.id.tb).isEnabled = true
                Utils.showToast(context, success.toString())
                // The countdown starts only after a successful send, so a failed request lets the
                // user retry at once.
                findViewById<TimeButton>(R.id.tb).onTimeStart()
            }

            override fun onFiled(filed: Any) {
                LoadingDialogUtils.closeDialog(dialog)
                findViewById<TimeButton>(R.id.tb).isEnabled = true
                Utils.showToast(context, filed.toString())
            }

        })
    }

    override fun onClick(v: View?) {
        // Any other view id falls through and does nothing.
        when (v!!.id) {
            R.id.btn_login -> doLogin()
            R.id.tb -> getVCode()
            R.id.tv_xy -> {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("path_url", HttpUtil.BASE_URL + "/app_rule.html")
                intent.putExtra("title", "用户协议")
                startActivity(intent)
            }
            R.id.tv_xy2 -> {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("path_url", HttpUtil.BASE_URL + "/privacy_rule.html")
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
        }
    }

    private fun doLogin() {
        val cb = findViewById<CheckBox>(R.id.cb)
        // Checks run in this order: agreement, phone, then code. The first one that fails shows a
        // toast and stops the login.
        if (!cb.isChecked) {
            Utils.showToast(context, "请先勾选协议")
            return
        }
        val mobile = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        val vcode = findViewById<EditText>(R.id.et_vcode).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(mobile)) {
            Utils.showToast(context, "请输入正确的手机号")
            return;
        }
        if (TextUtils.isEmpty(vcode)) {
            Utils.showToast(context, "请输入验证码")
            return
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "登录中...")
        // Missing location values are sent as empty strings.
        VollayRequest.UserLoginRegister(mobile, vcode, MBApplication.sp.getString("location_lng", ""), MBApplication.sp.getString("location_lat", ""), openId, object : VollayInterface.AsynCallBack {
            override fun onSuccess(success: Any) {
                LoadingDialogUtils.closeDialog(dialog)
                val info = success as LoginInfo
                if (!TextUtils.isEmpty(info.msg)) {
                    Utils.showToast(context, info.msg)
                }
                editor.putString("token", info.token)
                editor.putString("login_type", info.company_user.state)
                editor.putString("company_logo", info.company_user.logo)
                editor.putString("company_name", info.company_user.name)
                // commit writes synchronously, so the stored token is in place before the event is
                // posted and MainActivity is launched.
                editor.commit()
                EventBus.getDefault().post(MessageEvent(2))
                Utils.startActivity(context, MainActivity::class.java)
            }

            override fun onFiled(filed: Any) {
                Utils.showToast(context, filed.toString())
                LoadingDialogUtils.closeDialog(dialog)
            }

        })
    }
}
