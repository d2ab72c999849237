/*
 * Frame layout that draws a bitmap repeated end to end behind its children and moves it at a fixed
 * 20 dp per second. The scale and the length of one copy are derived from the view size, the
 * bitmap and the orientation. Any change to these, to attachment or to startScroll rebuilds the
 * looping animator through restart. The animator writes offset, and onDraw tiles the bitmap from
 * minus that offset.
 */
package com.velvitro.mobook.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Background that scrolls a picture endlessly behind its children: orientation 0 moves it up
 * (the picture scaled to the width), 1 moves it left (scaled to the height).
 */
public class SrcScrollFrameLayout extends FrameLayout {

    /**
     * Any orientation other than 0 is treated as horizontal scrolling.
     */
    private static final int VERTICAL = 0;
    private static final float SPEED_DP_PER_SECOND = 20f;

    private Bitmap src;
    private int orientation = VERTICAL;
    /**
     * Screen pixels already scrolled within one copy of the picture, running from 0 up to length.
     */
    private float offset;
    private ValueAnimator animator;
    /**
     * Scrolling stays false until startScroll, so setting a bitmap or orientation alone only
     * redraws a still picture.
     */
    private boolean scrolling;
    private final Matrix matrix = new Matrix();

    public SrcScrollFrameLayout(Context context) {
        super(context);
        // FrameLayout skips onDraw by default, and without this call the picture would never be
        // painted.
        setWillNotDraw(false);
    }

    public void setScrollOrientation(int orientation) {
        this.orientation = orientation;
        restart();
    }

    public void setSrcBitmap(Bitmap src) {
        this.src = src;
        restart();
    }

    public void startScroll() {
        scrolling = true;
        restart();
    }

    private float scale() {
        if (src == null) {
            return 0;
        }
        // The picture is scaled to fill the cross axis. A 540 px wide bitmap in a 1080 px wide
        // vertical view gets scale 2.
        return orientation == VERTICAL ? (float) getWidth() / src.getWidth() : (float) getHeight() / src.getHeight();
    }

    /**
     * Length of one picture along the scroll direction, in pixels on screen.
     */
    private float length() {
        if (src == null) {
            return 0;
        }
        return (orientation == VERTICAL ? src.getHeight() : src.getWidth()) * scale();
    }

    /**
     * The old animator is always cancelled first, so two animators never write offset at the same
     * time.
     */
    private void restart() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float length = length();
        // Before the first layout the width is 0, so length is 0 and no animator is made.
        // onSizeChanged calls back here once the size is known.
        if (!scrolling || length <= 0 || !isAttachedToWindow()) {
            invalidate();
            return;
        }
        float speed = SPEED_DP_PER_SECOND * getResources().getDisplayMetrics().density;
        animator = ValueAnimator.ofFloat(0, length);
        // The duration is one full copy at constant speed. For example, a bitmap of 800 px height
        // scaled ×2 gives length 1600, the speed at density 3 is 60 px/s, and the duration is
        // about 26666 ms.
        animator.setDuration((long) (length / speed * 1000));
        animator.setInterpolator(new LinearInterpolator());
        // Each repeat jumps offset back to 0. The tiles repeat every length, so the jump does not
        // show.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is stopped when the view is detached. Because scrolling stays true,
        // onAttachedToWindow starts it again on reattach.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float length = length();
        if (length <= 0) {
            return;
        }
        float scale = scale();
        float visible = orientation == VERTICAL ? getHeight() : getWidth();
        // Copies are drawn from -offset in steps of one length until they pass the visible edge.
        // For example, offset 400, length 1600 and height 2000 give copies starting at -400 and
        // 1200.
        for (float start = -offset; start < visible; start += length) {
            matrix.setScale(scale, scale);
            if (orientation == VERTICAL) {
                matrix.postTranslate(0, start);
            } else {
                matrix.postTranslate(start, 0);
            }
            canvas.drawBitmap(src, matrix, null);
        }
    }
}
