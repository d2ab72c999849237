// Stand-in for PictureSelector's com.luck.picture.lib.tools.DoubleUtils, written from the app's calls;
// not the real library. A click within 800 ms (SystemClock.uptimeMillis) of the last allowed one is a
// fast double click. The last time is forgotten when the application changes (a new Robolectric test).
package com.luck.picture.lib.tools;

import android.app.ActivityThread;
import android.os.SystemClock;

public class DoubleUtils {
    private static final long INTERVAL = 800;
    private static long lastClickTime;
    private static Object lastApp;

    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        Object app = ActivityThread.currentApplication();
        long passed = time - lastClickTime;
        if (app == lastApp && passed >= 0 && passed < INTERVAL) {
            return true;
        }
        lastApp = app;
        lastClickTime = time;
        return false;
    }
}
