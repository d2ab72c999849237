// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerifyUIClickCallback, written from the app's calls;
// not the real library.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
