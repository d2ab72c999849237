/*
 * Shows the agreement dialog with four tappable texts. Two of them open WebViewActivity on the
 * agreement and privacy pages under HttpUtil.BASE_URL while the dialog stays up. The other two
 * dismiss it and report the choice to the ClickListenerInterface. The layout is built in onCreate
 * through init, and the window width is set to 80% of the screen.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.vollaydata.HttpUtil;

/**
 * First-start user agreement: 《用户协议》 and 《隐私政策》 open the same pages as LoginActivity; only
 * 同意 (doAgree) or 不同意 (doDisagree) closes it.
 */
public class YHXYDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Set through setClicklistener; onClick calls it without a null check, so it must be set
     * before the user can tap agree or disagree.
     */
    private ClickListenerInterface clickListenerInterface;

    public YHXYDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        // Back presses and outside taps cannot close it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs from onCreate, so the views and window size exist by the time the dialog first
        // shows.
        init();
    }

    public void init() {
        // The view is inflated without a parent and then becomes the whole content.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_yhxy, null);
        setContentView(view);
        TextView tvXY = view.findViewById(R.id.tv_xy);
        TextView tvXY2 = view.findViewById(R.id.tv_xy2);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvDisagree = view.findViewById(R.id.tv_disagree);

        tvXY.setOnClickListener(this);
        tvXY2.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        tvDisagree.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // For example, a 1080 px wide screen gives 864 px; the height is left as the window's.
        lp.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xy:
                Intent i2 = new Intent(context, WebViewActivity.class);
                // The URL is built when tapped, so it follows any later change to
                // HttpUtil.BASE_URL.
                i2.putExtra("path_url", HttpUtil.BASE_URL + "/app_rule.html");
                i2.putExtra("title", "用户协议");
                context.startActivity(i2);
                break;
            case R.id.tv_xy2:
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("path_url", HttpUtil.BASE_URL + "/privacy_rule.html");
                i.putExtra("title", "隐私政策");
                context.startActivity(i);
                break;
            case R.id.tv_agree:
                // The dialog is dismissed before the callback runs, so whatever the callback opens
                // is not covered by it.
                dismiss();
                clickListenerInterface.doAgree();
                break;
            case R.id.tv_disagree:
                dismiss();
                clickListenerInterface.doDisagree();
                break;
        }
    }

    public interface ClickListenerInterface {

        public void doAgree();

        public void doDisagree();
    }
}
