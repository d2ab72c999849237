/*
 * Inline video player that keeps the standard player's behaviour unchanged and only supplies the
 * two constructors needed when it is created in code or inflated from a layout.
 */
package com.velvitro.mobook.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Inline video player of the borrow and video detail pages: the standard player as it is (the
 * pages use setUp, startVideo and thumbImageView).
 */
public class MyNewJzvdStd extends JzvdStd {

    public MyNewJzvdStd(Context context) {
        super(context);
    }

    public MyNewJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
