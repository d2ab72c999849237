/*
 * Bottom sheet that lets the user pick a multiplier from five fixed options: 0.75, 1, 1.25, 1.5
 * and 2. The caller passes the current multiplier to the constructor, registers a
 * ClickListenerInterface with setClicklistener, then shows the dialog. onCreate runs init, which
 * inflates the layout, highlights the option equal to the current value and pins the window to the
 * bottom at full screen width. Tapping an option reports its value through doSelect and closes the
 * dialog, while the close button only closes it.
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
 * 倍数弹框
 */
public class BSDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Multiplier passed in by the caller; init reads it once to decide which option is drawn in
     * the highlight color.
     */
    private float currBS;

    /**
     * Callback the host implements to receive the chosen multiplier; the dialog keeps no record of
     * the choice after reporting it.
     */
    public interface ClickListenerInterface {

        /**
         * 选择
         */
        void doSelect(float s);

    }

    /**
     * Uses the floag_dialog theme; bs has to equal one of the five offered values for any option
     * to be highlighted.
     */
    public BSDialog(Context context, float bs) {
        super(context, R.style.floag_dialog);
        this.context = context;
        this.currBS=bs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate, so the views exist only after the dialog is first shown; every option,
     * including close, routes to this class's onClick.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_beishu, null);
        setContentView(view);

        TextView tv_075 = (TextView) view.findViewById(R.id.tv_075);
        TextView tv_100 = (TextView) view.findViewById(R.id.tv_100);
        TextView tv_125 = (TextView) view.findViewById(R.id.tv_125);
        TextView tv_150 = (TextView) view.findViewById(R.id.tv_150);
        TextView tv_200 = (TextView) view.findViewById(R.id.tv_200);
        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);


        tv_075.setOnClickListener(this);
        tv_100.setOnClickListener(this);
        tv_125.setOnClickListener(this);
        tv_150.setOnClickListener(this);
        tv_200.setOnClickListener(this);
        tv_close.setOnClickListener(this);

        // currBS is a float widened to double for these comparisons; 0.75, 1.25 and 1.5 are exact
        // in binary, so 0.75f equals 0.75 here. A value matching no branch, such as 1.1, leaves
        // every option in the color set by the layout.
        if (this.currBS == 0.75) {
            tv_075.setTextColor(context.getResources().getColor(R.color.main_color));
            tv_100.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_125.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_150.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_200.setTextColor(context.getResources().getColor(R.color.colorGray6));
        } else if (this.currBS == 1) {
            tv_100.setTextColor(context.getResources().getColor(R.color.main_color));
            tv_075.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_125.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_150.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_200.setTextColor(context.getResources().getColor(R.color.colorGray6));
        } else if (this.currBS == 1.25) {
            tv_125.setTextColor(context.getResources().getColor(R.color.main_color));
            tv_075.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_100.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_150.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_200.setTextColor(context.getResources().getColor(R.color.colorGray6));
        } else if (this.currBS == 1.5) {
            tv_150.setTextColor(context.getResources().getColor(R.color.main_color));
            tv_075.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_100.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_125.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_200.setTextColor(context.getResources().getColor(R.color.colorGray6));
        } else if (this.currBS == 2) {
            tv_200.setTextColor(context.getResources().getColor(R.color.main_color));
            tv_075.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_100.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_125.setTextColor(context.getResources().getColor(R.color.colorGray6));
            tv_150.setTextColor(context.getResources().getColor(R.color.colorGray6));
        }


        // Gravity BOTTOM plus a width of widthPixels times 1 makes the sheet span the lower edge;
        // on a 1080 px wide screen lp.width becomes 1080.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 1); // 宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be set before the user taps an option, since onClick calls the listener directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View view) {
        // Each option id maps to a fixed float passed to doSelect before dismiss, so the host gets
        // the value while the dialog is still closing; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.tv_075:
                clickListenerInterface.doSelect(0.75f);
                dismiss();
                break;
            case R.id.tv_100:
                clickListenerInterface.doSelect(1);
                dismiss();
                break;
            case R.id.tv_125:
                clickListenerInterface.doSelect(1.25f);
                dismiss();
                break;
            case R.id.tv_150:
                clickListenerInterface.doSelect(1.5f);
                dismiss();
                break;
            case R.id.tv_200:
                clickListenerInterface.doSelect(2);
                dismiss();
                break;
            // Close reports nothing, so the host's multiplier stays as it was.
            case R.id.tv_close:
                dismiss();
                break;
        }

    }

}
