// Stand-in for com.shizhefei.view.indicator.transition.OnTransitionTextListener, written from the app's calls;
// not the real library. Colors (and sizes in sp, when set) the text of the selected and the other tabs.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OnTransitionTextListener {
    private boolean hasColor;
    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.hasColor = true;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /** Called by the indicator for each tab whenever the selection changes. */
    public void onTabState(View tab, boolean selected) {
        TextView textView = findTextView(tab);
        if (textView == null) {
            return;
        }
        if (hasColor) {
            // Colors switch outright; the real listener blends them while pages scroll.
            textView.setTextColor(selected ? selectColor : unSelectColor);
        }
        float size = selected ? selectSize : unSelectSize;
        if (size > 0) {
            textView.setTextSize(size);
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
