package com.velvitro.mobook.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Static helpers shared by the screens.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The installed version code, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
