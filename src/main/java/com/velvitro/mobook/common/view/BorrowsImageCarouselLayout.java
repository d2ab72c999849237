/*
 * Sets up the base carousel to show uncropped photos and a position counter in place of dots.
 */
package com.velvitro.mobook.common.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Book-photo carousel of the library detail page: whole pictures (not cropped) and a "2/5"
 * counter instead of dots. Same use as ImageCarouselLayout, whose ImageCycleViewListener it
 * inherits.
 */
public class BorrowsImageCarouselLayout extends ImageCarouselLayout {

    public BorrowsImageCarouselLayout(Context context) {
        super(context);
        // These are set after super() returns because the base constructor never reads them. They
        // are read later, when images are set and pages are built.
        scaleType = ImageView.ScaleType.FIT_CENTER;
        numberIndicator = true;
    }
}
