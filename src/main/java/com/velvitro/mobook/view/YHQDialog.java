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
 * Start-up notice that the coupons handed out by the server are now in the user's account.
 */
public class YHQDialog extends Dialog {

    private Context context;

    public YHQDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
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

        ((TextView) view.findViewById(R.id.tv_title)).setText("恭喜获得优惠券");
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("优惠券已发放到您的账户，下单时可直接抵扣");
        tvContent.setGravity(Gravity.CENTER);
        TextView tvOk = view.findViewById(R.id.tv_comfire);
        tvOk.setText("我知道了");
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(Color.parseColor("#E0A030"));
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
        lp.width = (int) (d.widthPixels * 0.75);
        window.setAttributes(lp);
    }
}
