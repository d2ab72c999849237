// Stand-in for the support library's ContextThemeWrapper named by the Jiaozi video player 6.4.1; not the real class.
package android.support.v7.view;

import android.content.Context;

/**
 * Unlike the support library class, this stub takes no theme and applies none, so it is a plain
 * ContextWrapper.
 */
public class ContextThemeWrapper extends android.content.ContextWrapper {
    public ContextThemeWrapper(Context base) {
        super(base);
    }
}
