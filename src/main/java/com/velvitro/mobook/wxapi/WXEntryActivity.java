/*
 * Receives WeChat's reply intents and passes them to handleIntent, which calls back onReq or
 * onResp. Only a successful SendAuth response does any work: its code goes to a running
 * LoginActivity, or is saved in preferences when none is open. Every path ends in finish(), so
 * this screen never stays visible.
 */
package com.velvitro.mobook.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Started by the WeChat app with its reply. A granted SendAuth hands the code to LoginActivity: on an
 * intent when LoginActivity is open, else stored as pending_wechat_auth_code for its next resume.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the reply and calls onReq or onResp below.
        MBApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer reply instead of the one the activity was
        // first started with.
        setIntent(intent);
        MBApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat's own requests are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share results, denials and cancellations fail this test and only lead to finish().
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            if (MBApplication.getContext().getActivityManage().isHaveSamePageIn(LoginActivity.class.getCanonicalName())) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("wechat_auth_code", code);
                // CLEAR_TOP with SINGLE_TOP brings the existing LoginActivity to the front and
                // passes the intent to its onNewIntent, instead of stacking a second login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                // commit writes synchronously, so the code is stored before this activity
                // finishes.
                MBApplication.sp.edit().putString("pending_wechat_auth_code", code).commit();
            }
        }
        finish();
    }
}
