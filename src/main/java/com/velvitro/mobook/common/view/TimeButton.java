/*
 * A countdown button driven by one Runnable posted on the view. onTimeStart resets the counter and
 * schedules it, and each run lowers the counter by one and reposts itself until it reaches zero.
 * Detaching cancels whatever is pending.
 */
package com.velvitro.mobook.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * SMS-code button: onTimeStart disables it and counts 60 seconds down in its text, then restores
 * the text it had and enables it again.
 */
public class TimeButton extends Button {

    private static final int SECONDS = 60;
    private CharSequence normalText;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left <= 0) {
                setText(normalText);
                setEnabled(true);
            } else {
                setText(left + "秒后重新获取");
                postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Empty XML text falls back to 获取验证码, and that value is what the button returns to after
        // each countdown.
        normalText = getText().length() == 0 ? "获取验证码" : getText();
        setText(normalText);
    }

    public void onTimeStart() {
        // Cancelling first means a second call restarts at 60 instead of running two countdowns
        // that each subtract a second.
        removeCallbacks(tick);
        left = SECONDS;
        setEnabled(false);
        setText(left + "秒后重新获取");
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
