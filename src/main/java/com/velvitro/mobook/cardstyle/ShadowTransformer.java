/*
 * Registers itself as the pager's page-change listener. On every scroll step it sets the
 * elevation, and the scale when scaling is on, of the two cards on either side of the scroll
 * position, found through CardPagerAdapter.getCardViewAt. The PageTransformer callback does
 * nothing; all the work happens in onPageScrolled.
 */
package com.velvitro.mobook.cardstyle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Lifts the card that is coming to the centre while the pager scrolls (larger shadow and, with
 * scaling on, a slightly larger size) and lowers the one leaving it.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE_EXTRA = 0.1f;

    private final ViewPager viewPager;
    private final CardPagerAdapter adapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Only the current card is resized right away; the others get their scale on the next scroll
     * step.
     */
    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        View current = adapter.getCardViewAt(viewPager.getCurrentItem());
        if (current != null) {
            float scale = enable ? 1 + SCALE_EXTRA : 1f;
            current.setScaleX(scale);
            current.setScaleY(scale);
        }
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float base = adapter.getBaseElevation();
        float lift = base * (CardPagerAdapter.MAX_ELEVATION_FACTOR - 1);
        // Example with base 4px and positionOffset 0.25: lift is 28. The current card gets amount
        // 0.75, so elevation 25 and scale 1.075. The next card gets amount 0.25, so elevation 11
        // and scale 1.025.
        lift(adapter.getCardViewAt(position), base, lift, 1 - positionOffset);
        lift(adapter.getCardViewAt(position + 1), base, lift, positionOffset);
    }

    private void lift(View card, float base, float lift, float amount) {
        // Cards not currently built are null and are skipped.
        if (card == null) {
            return;
        }
        if (scalingEnabled) {
            card.setScaleX(1 + SCALE_EXTRA * amount);
            card.setScaleY(1 + SCALE_EXTRA * amount);
        }
        card.setElevation(base + lift * amount);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
