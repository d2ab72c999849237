// Stand-in for com.shizhefei.view.indicator.slidebar.ColorBar, written from the app's calls; not the real library.
// A plain colored bar (height and width in px) drawn under or over the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar implements ScrollBar {
    private final int color;
    private final int height;
    private final Gravity gravity;
    private int width;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.color = color;
        this.height = height;
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
