/*
 * Builds WeChat share requests and sends them through the shared MBApplication.api. shareWeb sends
 * a link card, and doShareImgToWX downloads an image with Glide and sends it as a picture. Both
 * first call readyApi, which shows a toast and stops when the API is unset or WeChat is missing.
 * They then fill a WXMediaMessage with a thumbnail from thumbData and hand it to send, which tags
 * the request and picks chat or Moments.
 */
package com.velvitro.mobook.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;

/**
 * WeChat share requests, sent through MBApplication.api (a chat, or Moments when isTimeline).
 */
public class WxShareUtils {

    private static final String TAG = "WxShareUtils";
    /**
     * Both sides get this value, so every thumbnail is squashed to 150x150 whatever the source's
     * aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * A link card; thumb may be null (the app icon is used). Any thread.
     */
    public static void shareWeb(Context context, String url, String title, String description, Bitmap thumb, boolean isTimeline) {
        IWXAPI api = readyApi(context);
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The title is capped at 100 chars and the description at 200; cut passes null through
        // unchanged.
        msg.title = cut(title, 100);
        msg.description = cut(description, 200);
        // decodeResource may return null, and then the card goes out without a thumbnail.
        Bitmap bmp = thumb != null ? thumb : BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        if (bmp != null) {
            msg.thumbData = thumbData(bmp);
        }
        send(api, "webpage", msg, isTimeline);
    }

    /**
     * Downloads the image and shares it as a picture. Blocks on the download: call it off the
     * main thread.
     */
    public static void doShareImgToWX(String imageUrl, boolean isTimeline) {
        Context context = MBApplication.getContext();
        IWXAPI api = readyApi(context);
        if (api == null) {
            return;
        }
        try {
            // submit().get() waits on this thread for the download and decode; a bad URL, a failed
            // load or an interruption all land in the catch below.
            Bitmap bmp = Glide.with(context).asBitmap().load(imageUrl).submit().get();
            WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
            // The full bitmap goes into WXImageObject, and a scaled copy serves as the thumbnail.
            msg.thumbData = thumbData(bmp);
            send(api, "img", msg, isTimeline);
        } catch (Exception e) {
            Log.w(TAG, "doShareImgToWX " + imageUrl, e);
            Utils.showToast(context, "分享失败");
        }
    }

    private static IWXAPI readyApi(Context context) {
        IWXAPI api = MBApplication.api;
        // An unset api and an uninstalled WeChat are handled alike: the user is told to install
        // WeChat, and the caller returns without sending.
        if (api == null || !api.isWXAppInstalled()) {
            Utils.showToast(context, "请先安装微信应用");
            return null;
        }
        return api;
    }

    private static void send(IWXAPI api, String type, WXMediaMessage msg, boolean isTimeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type prefix followed by the millisecond clock, for example "img"
        // plus the current millis.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // isTimeline true posts to Moments; false opens a chat picker.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * A small JPEG copy, well under WeChat's 32 KB thumbnail limit.
     */
    private static byte[] thumbData(Bitmap bmp) {
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap returns the source itself when it is already 150x150, so the flag is
        // false only in that case and true when scaled is a separate copy.
        return Utils.bmpToByteArray(scaled, scaled != bmp);
    }

    private static String cut(String s, int max) {
        // For example, a 150-char title with max 100 keeps its first 100 chars; shorter strings
        // and null come back as given.
        return s != null && s.length() > max ? s.substring(0, max) : s;
    }
}
