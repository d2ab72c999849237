/*
 * Pure checks that decide whether to start a load. Cities load only with a token, no pending auth
 * code and no earlier load. Visible content loads only with a token, a selected page and no
 * earlier load.
 */
package com.velvitro.mobook.common.util;

public final class ActivityLoadPolicy {
    private ActivityLoadPolicy() {
    }

    public static boolean shouldLoadCities(boolean hasToken,
                                           boolean hasPendingAuthCode,
                                           boolean citiesLoaded) {
        return hasToken && !hasPendingAuthCode && !citiesLoaded;
    }

    public static boolean shouldLoadVisibleContent(boolean hasToken,
                                                   boolean pageSelected,
                                                   boolean contentLoaded) {
        return hasToken && pageSelected && !contentLoaded;
    }
}
