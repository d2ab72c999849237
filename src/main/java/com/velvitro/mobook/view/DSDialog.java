/*
 * Bottom sheet offering a fixed set of timer choices. After the caller registers a
 * ClickListenerInterface and shows the dialog, onCreate runs init, which inflates the layout,
 * sends every option to onClick and pins the window to the bottom at full screen width. Each
 * choice reports an integer through doSelect and closes the dialog; the close button closes it
 * without reporting.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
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
 * 定时弹框
 */
public class DSDialog extends Dialog implements View.OnClickListener  {
    private Context context;
    private ClickListenerInterface clickListenerInterface;

    /**
     * Receives the picked integer: 10, 20, 30, 60 or 90 for the numbered options and 0 for tv_no.
     */
    public interface ClickListenerInterface {

        /**
         * 选择
         */
        void doSelect(int i);

    }

    public DSDialog(Context context) {
        super(context, R.style.floag_dialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dingshi, null);
        setContentView(view);

        TextView tv_10 = (TextView) view.findViewById(R.id.tv_10);
        TextView tv_20 = (TextView) view.findViewById(R.id.tv_20);
        TextView tv_30 = (TextView) view.findViewById(R.id.tv_30);
        TextView tv_60 = (TextView) view.findViewById(R.id.tv_60);
        TextView tv_90 = (TextView) view.findViewById(R.id.tv_90);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);


        tv_10.setOnClickListener(this);
        tv_20.setOnClickListener(this);
        tv_30.setOnClickListener(this);
        tv_60.setOnClickListener(this);
        tv_90.setOnClickListener(this);
        tv_no.setOnClickListener(this);
        tv_close.setOnClickListener(this);


        // Gravity BOTTOM and a width equal to the screen's pixel width make the sheet span the
        // lower edge.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 1); // 宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be set before any option other than close is tapped, because onClick calls the listener
     * directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_10:
                clickListenerInterface.doSelect(10);
                dismiss();
                break;
            case R.id.tv_20:
                clickListenerInterface.doSelect(20);
                dismiss();
                break;
            case R.id.tv_30:
                clickListenerInterface.doSelect(30);
                dismiss();
                break;
            case R.id.tv_60:
                clickListenerInterface.doSelect(60);
                dismiss();
                break;
            case R.id.tv_90:
                clickListenerInterface.doSelect(90);
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
            // Unlike the other options this one dismisses first and then reports 0; the host still
            // gets the call, as dismiss does not end the method.
            case R.id.tv_no:
                dismiss();
                clickListenerInterface.doSelect(0);
                break;
        }

    }

}
