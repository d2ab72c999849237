/*
 * Builds a white rounded dialog from a shared text-dialog layout and fills in the teenager-mode
 * title, notice and two buttons in onCreate. Both buttons go to one click handler. The confirm
 * button turns the teenager-mode flag on in the app preferences and shows a toast, and either
 * button then dismisses the dialog.
 */
package com.velvitro.mobook.common.view;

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

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;

/**
 * Start-up notice about teenager mode. 开启青少年模式 sets the same "teenager_mode" preference as
 * the switch on the personal-info page; 我知道了 just closes.
 */
public class TeenagerModeDialog extends Dialog implements View.OnClickListener {

    private Context context;

    public TeenagerModeDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout root's params are dropped and the width is
        // set on the window below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_text_dialog, null);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // The corner radius is in pixels: 10 dp times density, e.g. 30 px at density 3.
        bg.setCornerRadius(10 * d.density);
        view.setBackground(bg);
        setContentView(view);

        ((TextView) view.findViewById(R.id.tv_title)).setText("青少年模式");
        ((TextView) view.findViewById(R.id.tv_content)).setText("为呵护未成年人健康成长，我们推出了青少年模式。开启后将限制部分功能与内容，"
                + "请监护人主动选择并引导孩子合理使用。\n\n可随时在“个人信息”中开启或关闭。");
        TextView tvOpen = view.findViewById(R.id.tv_comfire);
        tvOpen.setText("开启青少年模式");
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(Color.parseColor("#E0A030"));
        btn.setCornerRadius(21 * d.density);
        tvOpen.setBackground(btn);
        tvOpen.setOnClickListener(this);
        TextView tvKnow = view.findViewById(R.id.tv_cancel);
        tvKnow.setText("我知道了");
        // Set visible explicitly so 我知道了 shows whatever visibility the layout gives this view.
        tvKnow.setVisibility(View.VISIBLE);
        tvKnow.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the screen width, e.g. 864 px on a 1080 px wide screen; the height is left as the
        // window already has it.
        lp.width = (int) (d.widthPixels * 0.8);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_comfire) {
            // Only the confirm id writes the flag, and the cancel id falls through to dismiss.
            // commit writes the flag before the toast and dismiss run.
            MBApplication.sp.edit().putBoolean("teenager_mode", true).commit();
            Utils.showToast(context, "已开启青少年模式");
        }
        dismiss();
    }
}
