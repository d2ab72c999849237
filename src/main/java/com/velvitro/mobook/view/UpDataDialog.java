/*
 * Update notice that reuses the shared text-dialog layout and restyles it in code. The force flag
 * set in the constructor controls everything else. It decides whether back and outside taps can
 * close the dialog, whether 以后再说 is shown, and whether 立即更新 closes the dialog or locks it into a
 * downloading state.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvitro.mobook.R;

/**
 * New-version notice with the change description. 立即更新 calls doClick; a forced update cannot be
 * closed and keeps showing (the button turns into "正在下载..."), otherwise 以后再说 closes it.
 */
public class UpDataDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String desc;
    private boolean force;
    private TextView tvUpdate;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doClick();
    }

    public UpDataDialog(Context context, String desc, boolean force) {
        super(context, R.style.dialog);
        this.context = context;
        this.desc = desc;
        this.force = force;
        // A forced dialog ignores the back key and outside touches, so 立即更新 is its only control.
        setCancelable(!force);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.view_text_dialog, null);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * d.density);
        view.setBackground(bg);
        setContentView(view);

        ((TextView) view.findViewById(R.id.tv_title)).setText("发现新版本");
        ((TextView) view.findViewById(R.id.tv_content)).setText(desc);
        // Kept in a field so that onClick can later disable it and change its text.
        tvUpdate = view.findViewById(R.id.tv_comfire);
        tvUpdate.setText("立即更新");
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(Color.parseColor("#E0A030"));
        btn.setCornerRadius(21 * d.density);
        tvUpdate.setBackground(btn);
        tvUpdate.setOnClickListener(this);
        TextView tvLater = view.findViewById(R.id.tv_cancel);
        tvLater.setText("以后再说");
        // When forced, 以后再说 is hidden, so the dialog has no way to close itself.
        tvLater.setVisibility(force ? View.GONE : View.VISIBLE);
        tvLater.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 80% of the screen width, so 864 px on a 1080 px screen.
        lp.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        // Every click other than the update button dismisses, which in practice means 以后再说.
        if (v.getId() != R.id.tv_comfire) {
            dismiss();
            return;
        }
        // The listener runs before the button changes state, and the update runs even when no
        // listener is set.
        if (clickListenerInterface != null) {
            clickListenerInterface.doClick();
        }
        // When forced, the disabled button ensures doClick fires only once while the dialog stays
        // up. Closing it after the download is left to the caller.
        if (force) {
            tvUpdate.setEnabled(false);
            tvUpdate.setText("正在下载...");
        } else {
            dismiss();
        }
    }
}
