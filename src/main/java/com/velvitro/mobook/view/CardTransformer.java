/*
 * Page transformer for a ViewPager that shrinks pages around their center as they move away from
 * the middle and shifts them sideways to narrow the gap the shrink leaves.
 */
package com.velvitro.mobook.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {
    private final static float MIN_SCALE = 0.85f;
    private final static float MAX_SCALE = 1.2f;
    /**
     * position的取值问题
     * 每当前一个Item位于中心位置时，其对应的position值得范围为[-1,1];
     */
    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 || position <= 1) {
            float height = page.getHeight();
            float width = page.getWidth();
            // Scale never drops below 0.85: at position 0.5 on a 300 by 400 px page, scale is
            // 0.85, hMargin 22.5, vMargin 30, and translationX is -22.5 + 15 = -7.5.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vMargin = height * (1 - scale) / 2;
            float hMargin = width * (1 - scale) / 2;
            page.setPivotY(0.5f * height);//Y轴的中心点为页面中间
            page.setPivotX(0.5f * width);//X轴的中心点为页面中间
            if (position < 0) {
                page.setTranslationX(hMargin - vMargin / 2);
            } else {
                page.setTranslationX(-hMargin + vMargin / 2);
            }
            page.setScaleX(scale);//x轴缩放1为不缩放
            page.setScaleY(scale);//y轴缩放1为不缩放
        }
    }
}
