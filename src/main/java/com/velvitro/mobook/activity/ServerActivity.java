package com.velvitro.mobook.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
    private TextView tvWechat;
    private TextView tvPhone;
    private ServerInfo serverInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_server;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle((TitleView) findViewById(R.id.title_view), "联系客服", this);
        tvWechat = findViewById(R.id.tv_wechat);
        tvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (serverInfo != null && !TextUtils.isEmpty(serverInfo.getWechat())) {
                    Utils.copyContent(context, serverInfo.getWechat());
                    Utils.showToast(context, "复制成功");
                }
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (serverInfo != null && !TextUtils.isEmpty(serverInfo.getPhone())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serverInfo.getPhone())));
                }
            }
        });
        VollayRequest.getServerInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                serverInfo = (ServerInfo) info;
                Utils.showImgUrlNoCrop(context, serverInfo.getQrcode(), (ImageView) findViewById(R.id.iv_qrcode));
                tvWechat.setText("客服微信：" + nonNull(serverInfo.getWechat()));
                tvPhone.setText("客服电话：" + nonNull(serverInfo.getPhone()));
                ((TextView) findViewById(R.id.tv_time)).setText(nonNull(serverInfo.getWork_time()));
            }

            @Override
            public void onFiled(Object info) {
                Utils.needLogin(info.toString(), context);
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
