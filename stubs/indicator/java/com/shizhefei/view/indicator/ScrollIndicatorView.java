// Stand-in for com.shizhefei.view.indicator.ScrollIndicatorView, written from the app's calls; not the real library.
// A horizontally scrolling row of the adapter's tab views; the selected tab is marked selected, colored by the
// transition listener and underlined by the scroll bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ScrollIndicatorView extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private IndicatorViewPager pager;
    private int currentItem;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        this.transitionListener = listener;
        updateTabs();
    }

    void setPager(IndicatorViewPager pager) {
        this.pager = pager;
    }

    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, int current) {
        int count = adapter.getCount();
        View[] old = new View[tabs.getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = tabs.getChildAt(i);
        }
        tabs.removeAllViews();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getViewForTab(i, i < old.length ? old[i] : null, tabs);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        pager.onTabClick(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(current);
    }

    void setCurrentItem(int item) {
        currentItem = item;
        updateTabs();
        final View tab = tabs.getChildAt(item);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == currentItem);
            if (transitionListener != null) {
                transitionListener.onTabState(tab, i == currentItem);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bar is drawn straight under the selected tab; the real library slides it with the
        // pager's scroll offset.
        View tab = tabs.getChildAt(currentItem);
        if (scrollBar == null || tab == null) {
            return;
        }
        int width = scrollBar.getWidth() > 0 ? scrollBar.getWidth() : tab.getWidth();
        int center = tabs.getLeft() + (tab.getLeft() + tab.getRight()) / 2;
        int top = scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - scrollBar.getHeight();
        barPaint.setColor(scrollBar.getColor());
        canvas.drawRect(center - width / 2f, top, center + width / 2f, top + scrollBar.getHeight(), barPaint);
    }
}
