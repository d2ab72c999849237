/*
 * Pull-to-refresh layout that sorts each move event by its angle from the touch-down point. Moves
 * flatter than 45 degrees go to dispatchTouchEventSupper, and all other moves and actions go to
 * the parent dispatch.
 */
package com.velvitro.mobook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SubPtrClassicFrameLayout extends PtrClassicFrameLayout {
    private float mDownX;//按下时的X坐标
    private float mDownY;//按下时的Y坐标

    public SubPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public SubPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept for the angle test on later move events. X is relative
                // to the view, while Y is the raw screen coordinate, and move events read them the
                // same way.
                mDownX = e.getX();
                mDownY = e.getRawY();
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                float currentX = e.getX();
                float currentY = e.getRawY();
                //计算正切值，滑动时，会有偏差
                double tan = Math.abs(currentY - mDownY) / Math.abs(currentX - mDownX);
                //小于阈值时视为水平滑动，跳过下拉刷新处理
                boolean isPullRefresh = tan < Math.tan(Math.toRadians(45));
                // tan(45°) is 1, so dx=30, dy=10 gives 0.33 and takes dispatchTouchEventSupper.
                // dx=0 with dy>0 gives Infinity, and dx=dy=0 gives NaN, which compares false; both
                // take the parent path.
                return isPullRefresh ? dispatchTouchEventSupper(e) : super.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }
}
