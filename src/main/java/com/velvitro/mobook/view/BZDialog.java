/*
 * Shows a fixed text card explaining what every borrowed book is promised. The public constructor
 * fills in the title, the three lines of text, left alignment and 80% width. The protected one
 * lets a subclass supply its own. onCreate builds the look in code on a shared text-dialog layout:
 * a rounded white card and a rounded button that closes the dialog. It then sizes the window to
 * the given share of the screen width.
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
 * What the library promises for every borrowed book (the 保障 line of the book page).
 */
public class BZDialog extends Dialog {

    private Context context;
    private String title;
    private String content;
    private int gravity;
    private float widthRatio;

    public BZDialog(Context context) {
        this(context, "借阅保障", "正版保障：所借图书均为正版\n品质保障：图书经清洁消毒后寄出\n配送保障：快递送书上门，归还可预约上门取件",
                Gravity.LEFT, 0.8f);
    }

    /**
     * gravity goes to the body text only, and widthRatio is the share of the screen width the
     * window takes.
     */
    protected BZDialog(Context context, String title, String content, int gravity, float widthRatio) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.gravity = gravity;
        this.widthRatio = widthRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.view_text_dialog, null);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // Corner radius is in dp and converted with the screen density, e.g. 10 at density 3 gives
        // 30 px.
        bg.setCornerRadius(10 * d.density);
        view.setBackground(bg);
        setContentView(view);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        tvContent.setGravity(gravity);
        TextView tvOk = view.findViewById(R.id.tv_comfire);
        tvOk.setText("我知道了");
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(Color.parseColor("#E0A030"));
        // 21 dp rounds the button ends into a pill shape at the layout's button height.
        btn.setCornerRadius(21 * d.density);
        tvOk.setBackground(btn);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is set after setContentView so it overrides the layout's size, e.g. 1080 px ×
        // 0.8 gives 864.
        lp.width = (int) (d.widthPixels * widthRatio);
        window.setAttributes(lp);
    }
}
