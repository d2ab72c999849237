/*
 * Builds share requests for WeChat and QQ. WeChat link shares are passed straight on to
 * WxShareUtils. The QQ and Qzone methods only fill a Bundle and return it, so the caller has to
 * hand it to the matching QQ SDK call.
 */
package com.velvitro.mobook.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Share parameters: WeChat link cards (sent at once) and the Bundles handed to the QQ SDK's
 * shareToQQ / shareToQzone / publishToQzone (keys and types as the QQ SDK defines them).
 */
public class ShareUtils {

    /**
     * Sent as appName only in the two QQ friend bundles; neither Qzone bundle carries it.
     */
    private static final String APP_NAME = "慕书";

    /**
     * scene 1 = 微信好友, 2 = 朋友圈; thumb may be null.
     */
    public static void shareWeb(Context context, String url, String title, String description, Bitmap thumb, int scene) {
        // Only scene 2 selects the timeline. Any other value, 1 included, shares to a chat.
        WxShareUtils.shareWeb(context, url, title, description, thumb, scene == 2);
    }

    /**
     * Link card to a QQ friend.
     */
    public static Bundle shareQQ(String url, String title, String imageUrl, String summary) {
        Bundle params = new Bundle();
        // Each method sets its own req_type, which tells the QQ SDK what kind of share the
        // remaining keys describe, so the keys put next must match that type.
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        params.putString("summary", summary);
        params.putString("appName", APP_NAME);
        return params;
    }

    /**
     * Link card to Qzone.
     */
    public static Bundle shareQzone(String title, String summary, String url, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        ArrayList<String> images = new ArrayList<>();
        // A null imageUrl produces an empty list rather than a list holding null, so the
        // "imageUrl" key is always an ArrayList.
        if (imageUrl != null) {
            images.add(imageUrl);
        }
        params.putStringArrayList("imageUrl", images);
        return params;
    }

    /**
     * A local picture to a QQ friend.
     */
    public static Bundle shareImgToQQ(String localImagePath) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", localImagePath);
        params.putString("appName", APP_NAME);
        return params;
    }

    /**
     * A local picture posted as a Qzone mood.
     */
    public static Bundle publishToQzone(String localImagePath) {
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        ArrayList<String> images = new ArrayList<>();
        images.add(localImagePath);
        params.putStringArrayList("imageUrl", images);
        return params;
    }
}
