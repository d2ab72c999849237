/*
 * Handles sign-in with WeChat, or sends the user to phone binding instead when the device reports
 * a HarmonyOS brand. Outside that path the user must tick the agreement checkbox before the WeChat
 * authorization request is sent. The returned auth code can arrive as a "wechat_auth_code" intent
 * extra, through doFlow or onNewIntent, or as "pending_wechat_auth_code" in shared preferences,
 * checked on every onResume. Both routes lead into loginWithWechat. That method skips a code equal
 * to the last one used, exchanges it through wxLogin, stores the token and company fields, and
 * opens MainActivity. Failure messages decide between phone binding, a retry prompt and a plain
 * error toast.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.MBaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.entity.LoginInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends MBaseActivity {

    @BindView(R.id.iv_login_wechat)
    RelativeLayout ivLoginWechat;
    @BindView(R.id.tv_xy)
    TextView tvXY;
    @BindView(R.id.tv_xy2)
    TextView tvXY2;
    @BindView(R.id.cb)
    CheckBox cb;

    /**
     * Created in initView; used only to store the login result.
     */
    private SharedPreferences.Editor editor;
    /**
     * Mirrors the checkbox through its listener and starts unchecked.
     */
    private boolean isCBChecked = false;
    private Dialog loadingDialog;
    /**
     * Set once in doFlow; while true, loginWithWechat does nothing.
     */
    private boolean usePhoneLogin;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void doFlow() {
        usePhoneLogin = isHarmonyOS();
        if (usePhoneLogin) {
            // Drops any stored WeChat code, since this path never exchanges one.
            MBApplication.sp.edit().remove("pending_wechat_auth_code").commit();
            Intent i = new Intent(context, BindPhoneActivity.class);
            i.putExtra("bean_id", "");
            startActivity(i);
            // finish plus return keeps initView and intent handling from running on this path.
            finish();
            return;
        }
        initView();
        handleWechatAuthIntent(getIntent());
    }

    /**
     * Calls a vendor class by reflection. Any missing class or method, security error or linkage
     * error is swallowed and gives false. A non-String result also gives false, and the brand
     * match ignores case.
     */
    private static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            if (brand instanceof String) {
                return "harmony".equalsIgnoreCase((String) brand);
            }
        } catch (ReflectiveOperationException | SecurityException | LinkageError ignored) {
        }
        return false;
    }

    private void initView() {
        editor = MBApplication.sp.edit();
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCBChecked = isChecked;
            }
        });
    }


    @OnClick({R.id.iv_login_wechat, R.id.tv_xy, R.id.tv_xy2})
    public void onViewCLick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_wechat:
                if (!isCBChecked) {
                    // Blocks the WeChat request until the agreement checkbox is ticked.
                    Utils.showToast(context, "请勾选用户协议和隐私政策后登陆");
                    return;
                }
                if (!MBApplication.api.isWXAppInstalled()) {
                    Utils.showToast(context, "请安装微信应用");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "mobook_android";
                // This only starts WeChat authorization; the code comes back later through an
                // intent extra or shared preferences.
                MBApplication.api.sendReq(req);
                break;
            case R.id.tv_xy:
                Intent i2 = new Intent(context, WebViewActivity.class);
                // Both agreement links open pages under HttpUtil.BASE_URL in WebViewActivity.
                i2.putExtra("path_url", HttpUtil.BASE_URL + "/app_rule.html");
                i2.putExtra("title", "用户协议");
                startActivity(i2);
                break;
            case R.id.tv_xy2:
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("path_url", HttpUtil.BASE_URL + "/privacy_rule.html");
                i.putExtra("title", "隐私政策");
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest intent.
        setIntent(intent);
        handleWechatAuthIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handlePendingWechatAuthCode();
    }

    private void handleWechatAuthIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String code = intent.getStringExtra("wechat_auth_code");
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The extra is removed so handling the same Intent object again does not log in twice.
        intent.removeExtra("wechat_auth_code");
        loginWithWechat(code);
    }

    private void handlePendingWechatAuthCode() {
        String code = MBApplication.sp.getString("pending_wechat_auth_code", "");
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // The stored code is removed synchronously before use, so each stored code is consumed
        // once.
        MBApplication.sp.edit().remove("pending_wechat_auth_code").commit();
        loginWithWechat(code);
    }

    private void loginWithWechat(String code) {
        if (usePhoneLogin || TextUtils.isEmpty(code)) {
            return;
        }

        // A code equal to the last one sent is ignored. For example, if the same code arrives
        // through both the intent and preferences, only one wxLogin request goes out.
        String lastCode = MBApplication.sp.getString("last_wechat_auth_code", "");
        if (code.equals(lastCode)) {
            return;
        }
        // The code is recorded before the request, and the login stops if the write fails, because
        // the duplicate check above depends on this value.
        if (!MBApplication.sp.edit().putString("last_wechat_auth_code", code).commit()) {
            Utils.showToast(context, "登录失败，请重新点击微信登录");
            return;
        }

        // Any earlier loading dialog is closed first so only one is shown.
        LoadingDialogUtils.closeDialog(loadingDialog);
        loadingDialog = LoadingDialogUtils.createLoadingDialog(context, "登录中...");
        loadingDialog.setCancelable(false);
        VollayRequest.wxLogin(code, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                LoginInfo info = (LoginInfo) object;
                // All four values are written in one commit. login_type comes from the company
                // user's state.
                editor.putString("token", info.getToken());
                editor.putString("login_type", info.getCompany_user().getState());
                editor.putString("company_logo", info.getCompany_user().getLogo());
                editor.putString("company_name", info.getCompany_user().getName());
                editor.commit();
                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Posts a MessageEvent with code 2 on the default EventBus after MainActivity is
                // started.
                EventBus.getDefault().post(new MessageEvent(2));
                finish();
            }

            @Override
            public void onFiled(Object object) {
                LoadingDialogUtils.closeDialog(loadingDialog);
                // A null failure object becomes an empty message, which gets the generic retry
                // toast below.
                String errorMsg = object == null ? "" : object.toString();
                if (errorMsg.contains("bindphone")) {
                    Utils.showToast(context, "绑定手机号完成登录");
                    //进入绑定页面
                    String id = errorMsg.split("/")[1];
                    Utils.startActivity(context, PhoneQuickBindActivity.class, id);
                    finish();
                } else if (errorMsg.contains("code been used")
                        || errorMsg.contains("invalid code")) {
                    // last_wechat_auth_code still holds this code, so a new tap is needed to get a
                    // fresh one.
                    Utils.showToast(context, "微信授权已失效，请重新点击微信登录");
                } else {
                    Utils.showToast(context, TextUtils.isEmpty(errorMsg) ? "登录失败，请重试" : errorMsg);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The success path finishes without closing the dialog, so it is closed here.
        LoadingDialogUtils.closeDialog(loadingDialog);
        super.onDestroy();
    }
}
