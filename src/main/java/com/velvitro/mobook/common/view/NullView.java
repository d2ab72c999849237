/*
 * A centred vertical container with one grey 14sp text, padded 30dp on every side, that shows 暂无数据
 * until setNullText replaces it.
 */
package com.velvitro.mobook.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-state placeholder shown instead of a list that has no rows.
 */
public class NullView extends LinearLayout {

    private TextView tvNull;

    public NullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tvNull = new TextView(context);
        tvNull.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvNull.setTextColor(Color.parseColor("#999999"));
        tvNull.setGravity(Gravity.CENTER);
        // The cast truncates instead of rounding: 30dp at density 2.75 gives 82 px.
        int p = (int) (30 * getResources().getDisplayMetrics().density);
        tvNull.setPadding(p, p, p, p);
        tvNull.setText("暂无数据");
        addView(tvNull, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the text changes. Size, colour and padding stay as the constructor set them.
     */
    public void setNullText(String text) {
        tvNull.setText(text);
    }
}
