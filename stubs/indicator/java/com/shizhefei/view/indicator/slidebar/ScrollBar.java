// Stand-in for com.shizhefei.view.indicator.slidebar.ScrollBar, written from the app's calls; not the real library.
package com.shizhefei.view.indicator.slidebar;

public interface ScrollBar {
    enum Gravity {
        TOP, BOTTOM
    }

    int getColor();

    /** Bar width in px; 0 or less means the width of the selected tab. */
    int getWidth();

    int getHeight();

    Gravity getGravity();
}
