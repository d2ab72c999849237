/*
 * Builds one child view for each adapter item and places the views in rows that wrap at the
 * available width, with a fixed gap between items and between rows. The adapter's DataSetObserver
 * calls rebuild, which drops every child and asks the adapter for new ones, so no view carries
 * over across changes. onMeasure and onLayout walk the children with the same wrapping rule, so
 * the measured height matches the rows that get laid out. Each child has a click listener that
 * reports its own index to the shared TagItemClickListener.
 */
package com.velvitro.mobook.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays the adapter's tag views out left to right, wrapping to a new line when a row is full.
 * The views are rebuilt whenever the adapter reports a change; a tap reports the tag's position.
 */
public class FlowTagView extends ViewGroup {

    private BaseAdapter adapter;
    private TagItemClickListener itemClickListener;
    /**
     * This gap in pixels is used both between tags and between rows. It is 10dp rounded, so 25 px
     * at density 2.5.
     */
    private final int spacing;

    /**
     * Any notifyDataSetChanged or notifyDataSetInvalidated on the adapter rebuilds every tag view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public interface TagItemClickListener {
        void itemClick(int position);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The old adapter is unregistered first so its changes stop rebuilding this view. Passing null
     * leaves the view empty.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView is passed, so the adapter has to create a new view for every
            // item.
            View child = adapter.getView(i, null, this);
            // Copied into a final local so each click listener keeps its own index. The listener
            // field is read at tap time, so a listener set after rebuild still receives taps.
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // When the width is unbounded, tags never wrap and all sit on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child gets the parent's width spec and an unbounded height, so it takes its
            // natural height.
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row wraps only when it already holds a tag, so a tag wider than the row is placed
            // alone on its own row. Example: with content width 300, spacing 10 and tags of 120,
            // 120 and 80, x goes to 130 and then 260. The third tag would need 340, which is more
            // than 300, so it starts a second row.
            if (x > 0 && x + w > contentWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            // The spacing added after the last tag of a row is left out of the widest-row width.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        // Only the last row's height is added here. Earlier rows were added, together with their
        // following gap, when each wrap happened.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Under AT_MOST or UNSPECIFIED the view shrinks to its widest row plus padding, capped at
        // the bound.
        int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
                : Math.min(maxWidth, widest + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This uses the same wrap test as onMeasure, counted from the left padding, so the
            // rows here match the height measured there.
            if (x > getPaddingLeft() && x + w > contentRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
