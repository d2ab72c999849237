// Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener, written for the app's PDF screen; not the real library.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
