/*
 * Custom view that draws a fixed list of index labels evenly down its height and turns the finger
 * position into one of them. onTouchEvent updates the highlighted index held in choose, calls the
 * listener, shows the overlay and asks for a redraw. onDraw then colours the chosen label.
 * setOverlay and setOnLetterChangedListener are both optional.
 */
package com.velvitro.mobook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index (定位, 热门, A–Z) beside the city list. Touching or sliding over it reports the
 * letter under the finger and shows it in the overlay until the finger lifts.
 */
public class SideLetterBar extends View {

    /**
     * The 28 labels split the view height into equal slots, and their order here is the order in
     * which they are drawn and hit-tested.
     */
    private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means nothing is highlighted. It is reset on finger up, so touching the same letter again
     * reports it again.
     */
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled density is used, so the 11 sp labels follow the user's font-size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#E0A030") : Color.parseColor("#666666"));
            // Subtracting half of descent plus ascent centres each label vertically in its slot,
            // because ascent is negative. For a slot of 50 px, label i=2 sits around y=125.
            float y = slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The position is mapped to a slot. With height 1400, y=125 gives (int)(125/1400*28) = 2,
        // which is "A". The cast truncates toward zero, so a point slightly above the top still
        // gives 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A callback fires only when the slot changes, so sliding within one letter does
                // not repeat it. Indices past the last slot, from a finger below the view, are
                // ignored.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN is what makes the platform deliver the following MOVE and
                // UP events to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
