/*
 * Bottom sheet that lists the courier pickup slots handed to its constructor and reports the slot
 * the user taps. Each slot becomes one row built by row in onCreate, and each row's click listener
 * captures its own bean. The sheet fills the screen width and half its height. setClicklistener
 * may be called before or after show, because the listener field is read only when a row is
 * tapped. Tapping a slot does not close the sheet; only 取消 does.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.entity.NewReturnBookInfo;

import java.util.List;

/**
 * Bottom sheet of the courier's pickup slots (day label and start-end time); a tap reports the
 * slot's day label, type, start and end time.
 */
public class SendExpressDialog extends Dialog {

    private Context context;
    private List<NewReturnBookInfo.TimeListBean> timeList;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doSelect(String time, int type, String startTime, String endTime);
    }

    public SendExpressDialog(Context context, List<NewReturnBookInfo.TimeListBean> timeList) {
        super(context, R.style.floag_dialog);
        this.context = context;
        this.timeList = timeList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.view_send_express_dialog, null);
        setContentView(view);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        LinearLayout llTime = view.findViewById(R.id.ll_time);
        // A null or empty list gives one row with a null listener, so the placeholder is drawn
        // grey and does nothing when tapped.
        if (timeList == null || timeList.isEmpty()) {
            llTime.addView(row("暂无可预约的时间", null));
        } else {
            for (final NewReturnBookInfo.TimeListBean bean : timeList) {
                // For example, time "明天", start "09:00" and end "11:00" give the row text "明天
                // 09:00-11:00", with two spaces after the day label.
                llTime.addView(row(bean.getTime() + "  " + bean.getStartTime() + "-" + bean.getEndTime(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap is ignored, and the dialog never dismisses
                        // itself here, so the caller decides whether to close it after a choice.
                        if (clickListenerInterface != null) {
                            clickListenerInterface.doSelect(bean.getTime(), bean.getType(), bean.getStartTime(), bean.getEndTime());
                        }
                    }
                }));
            }
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The window attributes are set after setContentView. On a 1080×2000 px screen the sheet
        // is 1080 px wide and 1000 px tall, anchored to the bottom.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.widthPixels;
        lp.height = (int) (d.heightPixels * 0.5);
        window.setAttributes(lp);
    }

    /**
     * Builds one 48 dp row, which is 144 px at density 3. Its colour shows whether it is tappable:
     * #333333 with a listener and #999999 without one.
     */
    private TextView row(String text, View.OnClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor(listener == null ? "#999999" : "#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        tv.setOnClickListener(listener);
        return tv;
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
