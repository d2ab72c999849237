/*
 * Check-in result dialog that reuses the shared text-dialog layout and restyles it in code. It
 * sets the title, shows the earned points in large gold text and turns the two buttons into 分享给好友
 * and 关闭. Both buttons close the dialog, and only the share button then calls the listener.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvitro.mobook.R;

/**
 * Check-in result: the points just earned and a button to share the day's poster (doClick).
 */
public class SignInDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String score;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doClick();
    }

    public SignInDialog(Context context, String score) {
        super(context, R.style.dialog);
        this.context = context;
        this.score = score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.view_text_dialog, null);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The layout's own background is replaced by a white card with 10 dp rounded corners,
        // which is 30 px at density 3.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * d.density);
        view.setBackground(bg);
        setContentView(view);

        ((TextView) view.findViewById(R.id.tv_title)).setText("签到成功");
        TextView tvContent = view.findViewById(R.id.tv_content);
        // The score string is shown as given. For example, "5" is displayed as "+5积分", with no
        // number parsing or checking.
        tvContent.setText("+" + score + "积分");
        tvContent.setTextSize(24);
        tvContent.setTextColor(Color.parseColor("#E0A030"));
        tvContent.setGravity(Gravity.CENTER);
        TextView tvShare = view.findViewById(R.id.tv_comfire);
        tvShare.setText("分享给好友");
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(Color.parseColor("#E0A030"));
        // The 21 dp corner radius gives the share button its pill shape.
        btn.setCornerRadius(21 * d.density);
        tvShare.setBackground(btn);
        tvShare.setOnClickListener(this);
        TextView tvClose = view.findViewById(R.id.tv_cancel);
        tvClose.setText("关闭");
        // The close button is made visible explicitly, because in this shared layout it may start
        // out hidden.
        tvClose.setVisibility(View.VISIBLE);
        tvClose.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 75% of the screen width, so 810 px on a 1080 px screen. Its height follows
        // the content.
        lp.width = (int) (d.widthPixels * 0.75);
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so whatever the listener opens, such
        // as a share sheet, appears after it has closed.
        dismiss();
        if (v.getId() == R.id.tv_comfire && clickListenerInterface != null) {
            clickListenerInterface.doClick();
        }
    }
}
