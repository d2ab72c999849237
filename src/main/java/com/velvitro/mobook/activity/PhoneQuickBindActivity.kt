/*
 * Sends the user straight on to the phone binding screen, and also holds a one-tap phone binding
 * flow built on the JVerification SDK. On start, initView reads the account id from the "bean_id"
 * extra into openId, opens BindPhoneActivity with it and closes this screen. In the one-tap flow,
 * parsePhone resolves an SDK result into a phone number, logs in or registers with it and saves
 * the session to shared preferences. It then notifies other components and opens MainActivity.
 * getFullScreenPortraitConfig lays out the SDK's auth page, whose fallback links also lead to
 * BindPhoneActivity. openId is shared state, so initView must run before any callback reads it.
 */
package com.velvitro.mobook.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.graphics.toColorInt

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig

import com.velvitro.mobook.MBApplication
import com.velvitro.mobook.MainActivity
import com.velvitro.mobook.R
import com.velvitro.mobook.common.activity.MBaseActivity
import com.velvitro.mobook.common.util.Utils
import com.velvitro.mobook.entity.LoginInfo
import com.velvitro.mobook.entity.MessageEvent
import com.velvitro.mobook.vollaydata.VollayInterface
import com.velvitro.mobook.vollaydata.VollayRequest

import org.greenrobot.eventbus.EventBus

class PhoneQuickBindActivity : MBaseActivity() {
    /**
     * The editor is taken from MBApplication.sp when the activity is constructed, and its puts are
     * stored only when commit runs in the login callback.
     */
    private val editor: SharedPreferences.Editor = MBApplication.sp.edit()
    /**
     * This stays empty until initView reads the extra, and every later request or screen switch
     * forwards whatever value it holds at that moment.
     */
    private var openId: String = ""
    override fun getLayoutResId(): Int {
        return R.layout.activity_phone_quick_bind
    }

    override fun doFlow() {
        initView()
    }

    private fun initView(){
        // A missing extra becomes "" rather than null, so the requests and screen switches below
        // always receive a non-null id.
        openId = intent.getStringExtra("bean_id") ?: ""

        // Both branches forward openId to BindPhoneActivity and then finish this activity.
        if (System.currentTimeMillis() < 1691629690000){
            Utils.startActivity(context, BindPhoneActivity::class.java, openId)
            finish()
        }else {
            Utils.startActivity(context, BindPhoneActivity::class.java, openId)
            finish()
        }
    }
  /**
   * This is a two-step async chain: the first request turns result into a LoginInfo carrying the
   * phone, and only its success starts the login or register request. A failure at either step
   * only shows a toast with the failure's text.
   */
  private fun parsePhone(result: String, ){
        VollayRequest.parsePhoneNum(result,object :VollayInterface.AsynCallBack{
            @SuppressLint("SuspiciousIndentation")
            override fun onSuccess(success: Any) {
                val loginInfo = success as LoginInfo
                val phone = loginInfo.phone
                // Longitude and latitude come from the stored "location_lng" and "location_lat"
                // entries and fall back to "" when they were never saved.
                VollayRequest.UserLoginRegister(phone, MBApplication.sp.getString("location_lng", ""), MBApplication.sp.getString("location_lat", ""), openId, object :
                    VollayInterface.AsynCallBack {
                    override fun onSuccess(success: Any) {
                        val loginInfo = success as LoginInfo
                        if (!TextUtils.isEmpty(loginInfo.msg)) {
                            Utils.showToast(context, loginInfo.msg)
                        }
                        // company_user is forced non-null, so a response without it throws here
                        // before anything is committed, though the toast above has already shown.
                        editor.putString("token", loginInfo.token)
                        editor.putString("login_type", loginInfo.company_user!!.state)
                        editor.putString("company_logo", loginInfo.company_user!!.logo)
                        editor.putString("company_name", loginInfo.company_user!!.name)
                        // commit writes synchronously, so the token and company fields are stored
                        // before the broadcast and the event below go out.
                        editor.commit()
                        //发送广播
                        val intent = Intent("updata")
                        // Receivers of the "updata" action and EventBus subscribers of
                        // MessageEvent(2) are notified only after the preferences are saved.
                        context.sendBroadcast(intent)
                        EventBus.getDefault().post(MessageEvent(2))
                        Utils.startActivity(context, MainActivity::class.java)
                        // The SDK auth page is closed only after MainActivity has been started.
                        JVerificationInterface.dismissLoginAuthActivity()
                    }

                    @SuppressLint("SuspiciousIndentation")
                    override fun onFiled(filed: Any) {
                        Utils.showToast(context, filed.toString())
                    }
                })
            }

            override fun onFiled(filed: Any) {
                Utils.showToast(context, filed.toString())
            }
        })
    }


    private fun doAutoBind() {
    }
    private fun getFullScreenPortraitConfig(): JVerifyUIConfig {
        //按钮
        val logBtnText = "本机号码一键绑定"
        // Builds the full-screen portrait auth page: SDK widgets take numeric offsets directly,
        // while custom views are placed with top-aligned RelativeLayout params. The privacy bottom
        // margin is the screen height minus 470dp, converted back to dip. For example, if the
        // Utils helpers scale by a density of 3 on a 1920px screen, 470dp is 1410px, leaving
        // 510px, or 170dp.
        val logBtnConfig: JVerifyUIConfig.Builder

        //登录按钮布局
        logBtnConfig = JVerifyUIConfig.Builder()
            .setSloganTextColor(context.resources.getColor(R.color.white)) //标语
            .setLogoOffsetY(103) //logo的y偏移量 标题栏无效
            .setLogoHidden(true) //隐藏logo
            .setNumFieldOffsetY(280) //号码栏y偏移量 标题栏无效
            .setNavHidden(true) //隐藏标题栏
            .setNumberColor("#222222".toColorInt()) //手机号码颜色
            .setNumberSize(30) //手机号码字体大小
            .setNumberTextBold(true)
            .setLogBtnImgPath("btn_login_seletor")
            .enableHintToast(true, Toast.makeText(this.context, "请勾选协议", Toast.LENGTH_SHORT))
            .setLogBtnTextColor("#222222".toColorInt())
            .setLogBtnText(logBtnText) //登录按钮文字
            .setLogBtnOffsetY(490)
            .setLogBtnWidth(300)
            .setLogBtnHeight(45)
            .setAppPrivacyColor("#999999".toColorInt(), 0xFF8998FF.toInt())
            .setPrivacyText("请勾选,表示已阅读并同意《", "》")
            .setPrivacyCheckboxHidden(false)
            .setPrivacyNavColor("#999999".toColorInt())
            .setPrivacyCheckboxSize(20)
            .setCheckedImgPath("sel")
            .setUncheckedImgPath("uncheck")
            .setPrivacyTextCenterGravity(true)
            .setPrivacyTextSize(11)
            .setPrivacyMarginB(Utils.px2dip(this.context,this.context.resources.displayMetrics.heightPixels.toFloat() - Utils.dp2px(470f)))
        //切换手机引导
        val changeWayView = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The switch-number link sits centred 320dp from the top, between the logo (170dp) and the
        // SDK login button.
        changeWayView.setMargins(0, Utils.dp2px(320f), 0, 0)
        changeWayView.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        changeWayView.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val textChangeWay = TextView(this.context)
        textChangeWay.setTextColor(Color.parseColor("#62A3D8"))
        textChangeWay.text = "切换手机号"
        textChangeWay.textSize = 12f
        Utils.setDrawableLeft(this.context,textChangeWay, R.drawable.icon_qh)
        textChangeWay.setLayoutParams(changeWayView)
        // A click closes the auth page, opens BindPhoneActivity with openId and finishes this
        // activity. The context used here is the callback's nullable parameter, which shadows the
        // activity's own context.
        logBtnConfig.addCustomView(textChangeWay, false, object : JVerifyUIClickCallback {
            override fun onClicked(context: Context?, view: View?) {
                JVerificationInterface.dismissLoginAuthActivity()
                Utils.startActivity(context, BindPhoneActivity::class.java, openId)
                finish()
            }
        })

        //欢迎
        val welcomeView = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        welcomeView.setMargins(0, Utils.dp2px(110f), 0, 0)
        welcomeView.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        welcomeView.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val welcomeText = TextView(this.context)
        welcomeText.setTextColor(Color.parseColor("#222222"))
        welcomeText.text = "欢迎加入慕书"
        Utils.setTextBold(welcomeText,false)
        welcomeText.textSize = 30f
        welcomeText.setLayoutParams(welcomeView)
        // A null callback makes the welcome title display-only, and the same holds for the logo
        // and the bottom text.
        logBtnConfig.addCustomView(welcomeText, false, null)

        //验证码登录
        val codeView = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The 20dp right margin together with ALIGN_PARENT_RIGHT pins this link 30dp down in the
        // top-right corner.
        codeView.setMargins(0, Utils.dp2px(30f), Utils.dp2px(20f), 0)
        codeView.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        codeView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        val codeText = TextView(this.context)
        codeText.setTextColor(Color.parseColor("#222222"))
        codeText.text = "验证码登录"
        Utils.setTextBold(codeText,false)
        codeText.textSize = 13f
        codeText.setLayoutParams(codeView)
        // This link takes the same path as the switch-number link, so both routes end in
        // BindPhoneActivity.
        logBtnConfig.addCustomView(codeText, false, object : JVerifyUIClickCallback {
            override fun onClicked(context: Context?, view: View?) {
                JVerificationInterface.dismissLoginAuthActivity()
                Utils.startActivity(context, BindPhoneActivity::class.java, openId)
                finish()
            }
        })
        //logo
        val logoPort = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        logoPort.setMargins(0, Utils.dp2px(170f), 0, 0)
        logoPort.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        logoPort.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val logoIv = ImageView(this.context)
        logoIv.setImageResource(R.drawable.bj_msfw)
        logoIv.setLayoutParams(logoPort)
        logBtnConfig.addCustomView(logoIv, false, null)

        //底部文字
        val bottomView = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        bottomView.setMargins(0, Utils.dp2px(550f), 0, 0)
        bottomView.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        bottomView.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val bottomText = TextView(this.context)
        bottomText.setText("一键登录或帐号出现异常时，可通过手机号找回")
        bottomText.setTextColor(Color.parseColor("#999999"))
        bottomText.textSize = 11f
        bottomText.setLayoutParams(bottomView)
        logBtnConfig.addCustomView(bottomText, false, null)

        // build() runs only after all five custom views have been added to the builder.
        return logBtnConfig.build()
    }

}
