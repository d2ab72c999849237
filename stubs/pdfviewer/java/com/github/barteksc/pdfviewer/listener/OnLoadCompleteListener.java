// Stand-in for com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener, written for the app's PDF screen; not the real library.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
