/*
 * Shows the customer-service contact details fetched once from the server: a QR code image, the
 * WeChat id, the phone number and the working hours. The loaded ServerInfo is kept so that the
 * copy and dial taps use the same values that are on screen. Both taps do nothing until the load
 * has succeeded.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.ServerInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

/**
 * 联系客服: the service WeChat (QR code and id, copyable), phone (tap to dial) and working hours.
 */
public class ServerActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Null until getServerInfo succeeds. The click handler checks it before use.
     */
    private ServerInfo serverInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_server;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "联系客服", this);
        VollayRequest.getServerInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                serverInfo = (ServerInfo) info;
                Utils.showImgUrlNoCrop(context, serverInfo.getQrcode(), ivQrcode);
                // nonNull stops a missing field from showing as the text "null" after the label.
                tvWechat.setText("客服微信：" + nonNull(serverInfo.getWechat()));
                tvPhone.setText("客服电话：" + nonNull(serverInfo.getPhone()));
                tvTime.setText(nonNull(serverInfo.getWork_time()));
            }

            @Override
            public void onFiled(Object info) {
                Utils.needLogin(info.toString(), context);
            }
        });
    }

    private static String nonNull(String s) {
        // Maps null to the empty string and returns any other value unchanged.
        return s == null ? "" : s;
    }

    @OnClick({R.id.tv_copy, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                // Copies only when there is a non-empty WeChat id, so an early tap does nothing.
                if (serverInfo != null && !TextUtils.isEmpty(serverInfo.getWechat())) {
                    Utils.copyContent(context, serverInfo.getWechat());
                    Utils.showToast(context, "复制成功");
                }
                break;
            case R.id.tv_phone:
                if (serverInfo != null && !TextUtils.isEmpty(serverInfo.getPhone())) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serverInfo.getPhone())));
                }
                break;
        }
    }
}
