// Stand-in for QQ's com.tencent.tauth.IUiListener, written from the app's calls; not the real library.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
