// Stand-in for JCore's cn.jiguang.api.utils.JCollectionAuth, written from the app's calls; not the real library.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    /**
     * Ignored; the real call records privacy consent.
     */
    public static void setAuth(Context context, boolean auth) {
    }
}
