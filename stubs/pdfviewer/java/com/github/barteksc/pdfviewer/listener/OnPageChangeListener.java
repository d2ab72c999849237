// Stand-in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener, written for the app's PDF screen; not the real library.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
