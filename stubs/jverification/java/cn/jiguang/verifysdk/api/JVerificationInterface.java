// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerificationInterface, written from the app's calls;
// not the real library. One-click login is not available here: no auth page is ever shown.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /**
     * Empty: the real SDK initializes itself here.
     */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void dismissLoginAuthActivity() {
    }
}
