/*
 * Stores the latest home-page replies as Gson JSON strings in the shared preferences
 * MBApplication.sp and reads them back, with one key per reply kind and one per feed type and
 * cursor. Every load and save goes through read and write, which do nothing while sp is null.
 */
package com.velvitro.mobook.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.entity.HomeFeedInfo;
import com.velvitro.mobook.entity.HomePublicInfo;
import com.velvitro.mobook.entity.HomeSubjectsInfo;

/**
 * Last home-page replies, kept as JSON in MBApplication.sp so the home screen can show them
 * before the network answers. Loads return null when nothing (readable) is stored.
 */
public class HomePublicCache {
    private static final Gson GSON = new Gson();

    public static HomePublicInfo load() {
        return read("home_cache_public", HomePublicInfo.class);
    }

    public static void save(HomePublicInfo info) {
        write("home_cache_public", info);
    }

    public static HomeSubjectsInfo loadSubjects() {
        return read("home_cache_subjects", HomeSubjectsInfo.class);
    }

    public static void saveSubjects(HomeSubjectsInfo info) {
        write("home_cache_subjects", info);
    }

    public static HomeFeedInfo loadFeed(String type, int cursor) {
        // One entry per page: type "a" with cursor 20 uses key home_cache_feed_a_20, so pages
        // never overwrite each other.
        return read("home_cache_feed_" + type + "_" + cursor, HomeFeedInfo.class);
    }

    public static void saveFeed(String type, int cursor, HomeFeedInfo info) {
        write("home_cache_feed_" + type + "_" + cursor, info);
    }

    private static <T> T read(String key, Class<T> cls) {
        if (MBApplication.sp == null) {
            return null;
        }
        String json = MBApplication.sp.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void write(String key, Object info) {
        // A null info is ignored, so saving null never clears an entry; apply() writes to disk in
        // the background, but later reads see the new value at once.
        if (MBApplication.sp == null || info == null) {
            return;
        }
        MBApplication.sp.edit().putString(key, GSON.toJson(info)).apply();
    }
}
