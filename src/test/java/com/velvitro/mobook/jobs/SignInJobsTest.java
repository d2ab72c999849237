/*
 * Follows sign-in from a logged-out app. The Me tab opens LoginActivity, the agreement checkbox
 * gates WeChat login, and the agreement links open WebViewActivity on the stub server's pages.
 * WeChat's reply is played by building WXEntryActivity and calling onResp. Its forwarded Intent
 * goes back to the same LoginActivity and leads through PhoneQuickBindActivity to
 * BindPhoneActivity, where SMS binding stores the session. The second test checks that an expired
 * or empty token sends guarded entries to login.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BindPhoneActivity;
import com.velvitro.mobook.activity.LoginActivity;
import com.velvitro.mobook.activity.PhoneQuickBindActivity;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in (agreement, LoginActivity, WeChat's reply, BindPhoneActivity) and the login prompt. */
public class SignInJobsTest extends JobDriver {
    @Before
    public void setUp() {
        // Committed before each test builds MainActivity, the same as in ProfileJobsTest's setUp.
        MBApplication.sp.edit().putBoolean("teenager_mode_show", true).commit();
    }

    /**
     * Joining every text on screen into one string lets checks find a fragment anywhere, such as a
     * phone number inside a longer label.
     */
    private String mainTexts(MainActivity main) {
        return texts(main.getWindow().getDecorView()).toString();
    }

    @Test
    public void weChatSignInFromTheMeTabBindsThePhoneWithTheSmsCode() throws Exception {
        MainActivity first = main();
        click(first.findViewById(R.id.rb2));
        ActivityController<LoginActivity> loginC = Robolectric.buildActivity(LoginActivity.class, nextStarted(first, LoginActivity.class)).setup();
        LoginActivity login = loginC.get();

        click(login.findViewById(R.id.iv_login_wechat));
        // The checkbox is checked first. Only once it is ticked does the missing WeChat app become
        // the reason for refusal.
        assertEquals("请勾选用户协议和隐私政策后登陆", ShadowToast.getTextOfLatestToast());
        click(login.findViewById(R.id.cb));
        click(login.findViewById(R.id.iv_login_wechat));
        assertEquals("请安装微信应用", ShadowToast.getTextOfLatestToast());

        click(login.findViewById(R.id.tv_xy));
        Intent page = nextStarted(login, WebViewActivity.class);
        // Both agreement links are built on server.baseUrl(), so they point at the stub's pages.
        assertEquals(server.baseUrl() + "/app_rule.html", page.getStringExtra("path_url"));
        click(login.findViewById(R.id.tv_xy2));
        page = nextStarted(login, WebViewActivity.class);
        assertEquals(server.baseUrl() + "/privacy_rule.html", page.getStringExtra("path_url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(server.baseUrl() + "/privacy_rule.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains("隐私政策"));

        // The WeChat app's part: it starts WXEntryActivity with its reply to the SendAuth request.
        String code = "auth" + System.nanoTime();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        Intent back = nextStarted(wx, LoginActivity.class);
        assertEquals(code, back.getStringExtra("wechat_auth_code"));
        // newIntent delivers the forwarded Intent to the existing LoginActivity through
        // onNewIntent, as a return from WeChat would, instead of creating a second login.
        loginC.newIntent(back);

        Intent quick = nextStarted(login, PhoneQuickBindActivity.class);
        // The bind key is "openid_" followed by the WeChat code. The code includes
        // System.nanoTime, so each run binds a new openid.
        assertEquals("openid_" + code, quick.getStringExtra("bean_id"));
        PhoneQuickBindActivity forward = Robolectric.buildActivity(PhoneQuickBindActivity.class, quick).setup().get();
        // PhoneQuickBindActivity is built only so it starts BindPhoneActivity, where the binding
        // form is.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, nextStarted(forward, BindPhoneActivity.class)).setup().get();
        EditText phone = bind.findViewById(R.id.et_phone);
        EditText sms = bind.findViewById(R.id.et_vcode);

        // Submit checks run in a fixed order: agreement, then phone number, then SMS code.
        click(bind.findViewById(R.id.btn_login));
        assertEquals("请先勾选协议", ShadowToast.getTextOfLatestToast());
        click(bind.findViewById(R.id.cb));
        click(bind.findViewById(R.id.btn_login));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000003");
        click(bind.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        phone.setText("");
        click(bind.findViewById(R.id.tb));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // With an invalid number, the send-code button stays enabled after the refused request.
        assertTrue(bind.findViewById(R.id.tb).isEnabled());

        phone.setText("13800000003");
        click(bind.findViewById(R.id.tb));
        assertTrue(until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // lastCode reads the code the stub server issued for this number, so the SMS step needs no
        // real message.
        sms.setText(lastCode("13800000003"));
        click(bind.findViewById(R.id.btn_login));
        Intent home = nextStarted(bind, MainActivity.class);
        assertFalse(MBApplication.sp.getString("token", "").isEmpty());
        // This account binds as a company user: login_type "1" and its company name are stored,
        // and the main screen then shows the company area.
        assertEquals("1", MBApplication.sp.getString("login_type", ""));
        assertEquals("维维读书会", MBApplication.sp.getString("company_name", ""));
        assertEquals("openid_" + code, row("users", "mobile", "13800000003").get("openid").getAsString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_qy).getVisibility());
        assertEquals("维维读书会", ((TextView) main.findViewById(R.id.tv_company_name)).getText().toString());
        click(main.findViewById(R.id.rb2));
        assertTrue(until(() -> mainTexts(main).contains("13800000003") && mainTexts(main).contains("赵明"), 10000));
    }

    @Test
    public void code999OrAGuardedEntryWithoutTokenOpensLogin() throws Exception {
        // A stale token is stored instead of none, so here login must be triggered by the server
        // rejecting it rather than by a local empty check.
        MBApplication.sp.edit().putString("token", "expired").commit();
        MainActivity main = main();
        click(main.findViewById(R.id.rb2));
        nextStarted(main, LoginActivity.class);
        assertTrue(until(() -> mainTexts(main).contains("点击登录"), 10000));

        // With an empty token, guarded entries open login locally: the points row starts
        // LoginActivity, and the rb3 tab is refused with a toast.
        MBApplication.sp.edit().putString("token", "").commit();
        click(me(main).findViewById(R.id.tv_jf));
        nextStarted(main, LoginActivity.class);
        click(main.findViewById(R.id.rb3));
        assertEquals("登录后进入借书馆页面", ShadowToast.getTextOfLatestToast());
    }
}
