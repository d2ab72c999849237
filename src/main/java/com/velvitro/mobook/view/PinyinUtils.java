/*
 * Turns Chinese text into upper-case pinyin with the spaces removed, so that city names can be
 * sorted and grouped. It builds one shared ICU transliterator on first use and reuses it on every
 * later call.
 */
package com.velvitro.mobook.view;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Chinese to upper-case pinyin without spaces ("杭州" gives "HANGZHOU"), for sorting and
 * grouping city names by initial. Uses ICU's Han-Latin rules (API 24+); earlier systems get the
 * text upper-cased as it is.
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    public static String getPinYin(String chinese) {
        if (chinese == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < 24) {
            return chinese.toUpperCase();
        }
        // The class lock covers both the lazy creation and each transliterate call, so concurrent
        // callers neither build two instances nor use the shared one at the same time.
        synchronized (PinyinUtils.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
            }
            return transliterator.transliterate(chinese).replace(" ", "");
        }
    }
}
