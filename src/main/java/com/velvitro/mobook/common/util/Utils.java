/*
 * Collects the app's shared helpers: toasts and dialogs, screen starts, Glide image loading, unit
 * conversion, WebView setup, soft-keyboard control, hashing and background image downloads.
 * Blocking work such as fetching bitmaps runs off the main thread through runOffMain or a new
 * thread. Results come back either as toasts, which showToast moves onto the main thread through
 * MAIN, or as Handler messages sent by post(). The screen-opening helpers add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because only an activity can start
 * another in its own task.
 */
package com.velvitro.mobook.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Static helpers shared by the screens.
 */
public final class Utils {
    /**
     * Bound to the main looper, so Runnables posted from worker threads run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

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

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the package can't be read.
            return "";
        }
    }

    /**
     * Safe from any thread; a null context falls back to the application.
     */
    public static void showToast(final Context context, final String msg) {
        final Context ctx = context != null ? context : MBApplication.getContext();
        // Returns without a toast when neither a context nor the application is available.
        if (ctx == null) {
            return;
        }
        // Off the main thread, the toast is posted to MAIN because a Toast must be created on a
        // thread with a looper; ctx and msg are captured as they are now.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        showToast(MBApplication.getContext(), msg);
    }

    /**
     * A message box with one "确定" button.
     */
    public static void showModleMsg(Context context, String msg) {
        // A dialog for a finishing activity would have no live window to attach to, so it is
        // skipped; non-Activity contexts go to the builder as they are.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * id goes in the extra "bean_id" (not put when null).
     */
    public static void startActivity(Context context, Class<?> cls, String id) {
        // A null context is replaced by the application, which then needs the NEW_TASK flag below.
        Context ctx = context != null ? context : MBApplication.getContext();
        Intent intent = new Intent(ctx, cls);
        if (id != null) {
            intent.putExtra("bean_id", id);
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * The back (left) button finishes activity.
     */
    public static void setTitleStyle(TitleView titleView, String title, final Activity activity) {
        if (titleView == null) {
            return;
        }
        titleView.setTitle(title);
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void leftClick() {
                activity.finish();
            }
        });
    }

    /**
     * The back button finishes the activity the title view belongs to.
     */
    public static void setTitleStyle(TitleView titleView, String title) {
        if (titleView == null) {
            return;
        }
        // The back button gets a handler only when the view was inflated with an Activity context;
        // otherwise only the title is set.
        if (titleView.getContext() instanceof Activity) {
            setTitleStyle(titleView, title, (Activity) titleView.getContext());
        } else {
            titleView.setTitle(title);
        }
    }

    /**
     * True for null or for a finishing or destroyed Activity, so the image helpers return early,
     * since Glide refuses to load for a destroyed activity. Other contexts always count as live.
     */
    private static boolean isGone(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return a.isFinishing() || a.isDestroyed();
        }
        return false;
    }

    /**
     * Loads a remote URL (or local path) centre-cropped into view.
     */
    public static void showImgUrl(Context context, String url, ImageView view) {
        if (isGone(context) || view == null) {
            return;
        }
        Glide.with(context).load(url).centerCrop()
                .placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic).into(view);
    }

    /**
     * Centre-cropped with rounded corners of radius dp.
     */
    public static void showImgUrl(Context context, String url, ImageView view, int radius) {
        if (isGone(context) || view == null) {
            return;
        }
        // A radius of 0 or less means no rounding, and the plain centre crop is used instead.
        if (radius <= 0) {
            showImgUrl(context, url, view);
            return;
        }
        // CenterCrop runs first, so the corners are cut from the cropped image; the radius is
        // converted to pixels, for example 8 dp at density 3 gives 24 px.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(dp2px(radius)))
                .placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic).into(view);
    }

    /**
     * The whole image, scaled as the view's scaleType says.
     */
    public static void showImgUrlNoCrop(Context context, String url, ImageView view) {
        if (isGone(context) || view == null) {
            return;
        }
        // dontTransform skips Glide's own crop or fit; the placeholder and the error image are the
        // same default picture.
        Glide.with(context).load(url).dontTransform()
                .placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic).into(view);
    }

    public static int dp2px(float dp) {
        // Uses the system density, not a context's, and adding 0.5f rounds to the nearest pixel:
        // 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, so 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // The same rounding the other way: 28 px at density 2.75 is about 10.18, plus 0.5 gives
        // 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name; when it is absent, 24 dp converted with the system
        // density is used.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dp2px(24);
    }

    /**
     * content is either a URL (loaded as is) or an HTML fragment (images fitted to the width);
     * css is added to the fragment's style sheet.
     */
    public static void setWebView(Context context, WebView webView, String content, String css) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on and http content is allowed on https pages; the plain
        // WebViewClient keeps link taps inside this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient());
        if (content == null) {
            content = "";
        }
        String trimmed = content.trim();
        // The URL test uses the trimmed text, but the HTML branch wraps the untrimmed content.
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            webView.loadUrl(trimmed);
        } else {
            // css comes after the default rules, so its rules of equal specificity override the
            // img and body defaults.
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                    + "<style>img{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}"
                    + (css == null ? "" : css) + "</style></head><body>" + content + "</body></html>";
            // HttpUtil.BASE_URL as the base lets relative links and image paths in the fragment
            // resolve against the server.
            webView.loadDataWithBaseURL(HttpUtil.BASE_URL, html, "text/html", "utf-8", null);
        }
    }

    public static void setDrawableLeft(Context context, TextView tv, int drawableRes) {
        Drawable drawable = context.getResources().getDrawable(drawableRes, context.getTheme());
        // setCompoundDrawables draws with the drawable's bounds, which are set to its intrinsic
        // size here; with empty bounds nothing would show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setTextBold(TextView tv, boolean bold) {
        tv.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static void hideSoftInput(EditText view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to this view's window; flags 0 hides the keyboard
        // however it was opened.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputFromWindow(EditText view) {
        // Made focusable in touch mode first so requestFocus can succeed; SHOW_IMPLICIT marks the
        // request as not one the user asked for directly.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * JPEG bytes (for WeChat thumbData).
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 85; the bitmap is recycled only after its bytes are in out.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Image-resize suffix appended to an image URL (Aliyun OSS style).
     */
    public static String addImgSuffix(int width, int height) {
        // For example, 200 and 100 give ?x-oss-process=image/resize,m_fill,w_200,h_100; since it
        // starts with ?, it only fits a URL that has no query yet.
        return "?x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height;
    }

    public static void copyContent(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * True only when getPackageInfo finds the package; a lookup failure means false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0 to 255 and %02x pads to two digits, so byte 10 gives 0a and
                // byte -1 gives ff, and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * GCJ-02 (Amap) to BD-09 (Baidu): returns {lng, lat}.
     */
    public static double[] gaoDeToBaidu(double lng, double lat) {
        double xPi = Math.PI * 3000.0 / 180.0;
        // Works in polar form: z and theta are the radius and angle of (lng, lat) with small
        // corrections, and then a fixed offset is added on each axis.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    private static void runOffMain(Runnable r) {
        // On the main thread a new thread is started; on any other thread the work runs inline and
        // blocks the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(r).start();
        } else {
            r.run();
        }
    }

    /** Blocking: call off the main thread. */
    private static Bitmap fetchBitmap(Context context, String url) throws Exception {
        // submit().get() blocks until Glide finishes; the application context keeps the request
        // from being tied to a screen's lifecycle.
        return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
    }

    private static void saveBitmap(Bitmap bmp, File file, Bitmap.CompressFormat format) throws Exception {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            // Quality 100, which PNG ignores because it is lossless.
            bmp.compress(format, 100, out);
        } finally {
            out.close();
        }
    }

    private static void post(Handler handler, int what, Object obj) {
        // A null handler drops the result; the message is handled on the handler's own thread.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    /**
     * Saves the image to the gallery; posts what=2001 with the outcome text.
     */
    public static void downloadImg(final Context context, final String url, final Handler handler) {
        runOffMain(new Runnable() {
            @Override
            public void run() {
                // Starts as the failure text and changes only when MediaStore returns a Uri, so
                // every outcome posts exactly one 2001 message.
                String msg = "图片保存失败";
                try {
                    Bitmap bmp = fetchBitmap(context, url);
                    // insertImage compresses the bitmap into the gallery and returns null when the
                    // insert fails.
                    String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp,
                            "mobook_" + System.currentTimeMillis(), "");
                    if (uri != null) {
                        msg = "图片已保存到相册";
                    }
                } catch (Exception e) {
                    Log.w("Utils", "downloadImg " + url, e);
                }
                post(handler, 2001, msg);
            }
        });
    }

    /**
     * Downloads to a file in the external cache; posts what with obj = its path, or 2001 with a
     * failure text.
     */
    public static void downloadShareImg(final Context context, final String url, final Handler handler, final int what) {
        runOffMain(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bmp = fetchBitmap(context, url);
                    // Uses the external cache when it exists and the internal cache otherwise; the
                    // millisecond name gives each download its own file.
                    File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                    File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
                    saveBitmap(bmp, file, Bitmap.CompressFormat.JPEG);
                    // Success posts the caller's what with the absolute path, and every failure
                    // posts 2001 with text, so callers tell the two apart by what.
                    post(handler, what, file.getAbsolutePath());
                } catch (Exception e) {
                    Log.w("Utils", "downloadShareImg " + url, e);
                    post(handler, 2001, "图片下载失败");
                }
            }
        });
    }

    /**
     * Saves a downloaded lesson's cover as "title.png" next to the audio (external files
     * Download folder), where the download list matches covers by name.
     */
    public static void downloadFMImg(final Context context, final String imageUrl, Handler handler, final String title) {
        runOffMain(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same folder DownloadService writes to, so the cover sits next to the
                    // audio; failures are only logged and nothing is posted.
                    File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/files/" + Environment.DIRECTORY_DOWNLOADS);
                    if (dir == null) {
                        return;
                    }
                    saveBitmap(fetchBitmap(context, imageUrl), new File(dir, title + ".png"), Bitmap.CompressFormat.PNG);
                } catch (Exception e) {
                    Log.w("Utils", "downloadFMImg " + imageUrl, e);
                }
            }
        });
    }

    // needs screens
    // (the members below reference activity classes by full name; shareMini references none)

    /**
     * "999" (not signed in) opens the sign-in screen; any other text is shown as a toast.
     */
    public static void needLogin(String msg, Context context) {
        if ("999".equals(msg)) {
            startActivity(context, com.velvitro.mobook.activity.LoginActivity.class);
        } else if (!TextUtils.isEmpty(msg)) {
            showToast(context, msg);
        }
    }

    /**
     * Customer service: the WeChat contact page.
     */
    public static void showServerInfo(Context context) {
        startActivity(context, com.velvitro.mobook.activity.ServerWXActivity.class);
    }

    /**
     * Opens an and_url link: an http(s) URL opens in the web page screen; otherwise
     * "ActivityName?key=value&..." opens that screen (simple name: looked up in
     * com.velvitro.mobook.activity, then com.velvitro.mobook) with the query pairs as String
     * extras ("id" is also given as "bean_id").
     */
    public static void jumpCustomPage(Context context, String andUrl) {
        if (TextUtils.isEmpty(andUrl)) {
            return;
        }
        Context ctx = context != null ? context : MBApplication.getContext();
        String url = andUrl.trim();
        Intent intent;
        // http(s) links open WebViewActivity with an empty title and the URL in path_url.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = new Intent(ctx, com.velvitro.mobook.activity.WebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("path_url", url);
        } else {
            // For example, DetailActivity?id=7 splits into the name DetailActivity and the query
            // ?id=7; with no ? the whole text is the name.
            int q = url.indexOf('?');
            String name = q >= 0 ? url.substring(0, q) : url;
            Class<?> cls = null;
            // A dotted name is tried only as a full class name; a simple name is tried in the
            // activity package first, so a class there wins over one with the same name in the
            // root package.
            String[] candidates = name.contains(".") ? new String[]{name}
                    : new String[]{"com.velvitro.mobook.activity." + name, "com.velvitro.mobook." + name};
            for (String c : candidates) {
                try {
                    cls = Class.forName(c);
                    break;
                } catch (ClassNotFoundException ignored) {
                }
            }
            // Unknown or non-Activity classes are logged and ignored, so such a link starts
            // nothing.
            if (cls == null || !Activity.class.isAssignableFrom(cls)) {
                Log.w("Utils", "jumpCustomPage: no screen for " + andUrl);
                return;
            }
            intent = new Intent(ctx, cls);
            if (q >= 0) {
                Uri uri = Uri.parse("x://x" + url.substring(q));
                for (String key : uri.getQueryParameterNames()) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
                String id = uri.getQueryParameter("id");
                // For DetailActivity?id=7 the screen gets id=7 and bean_id=7; a bean_id given in
                // the link is kept as it is.
                if (id != null && uri.getQueryParameter("bean_id") == null) {
                    intent.putExtra("bean_id", id);
                }
            }
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Shares a WeChat mini-program card to a chat (webpageUrl is the fallback for old clients);
     * type "1" = test build, "2" = preview, anything else = release.
     */
    public static void shareMini(final Context context, final String userName, final String path, final String title,
                                 final String description, final String webpageUrl, final String imageUrl, final String type) {
        final IWXAPI api = MBApplication.api;
        // Checked on the calling thread so the toast shows at once; the send runs on a new thread
        // because fetching the thumbnail blocks.
        if (api == null || !api.isWXAppInstalled()) {
            showToast(context, "请先安装微信应用");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMiniProgramObject obj = new WXMiniProgramObject();
                obj.webpageUrl = webpageUrl;
                obj.userName = userName;
                obj.path = path;
                if ("1".equals(type)) {
                    obj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
                } else if ("2".equals(type)) {
                    obj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
                } else {
                    obj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                }
                WXMediaMessage msg = new WXMediaMessage(obj);
                msg.title = title;
                msg.description = description;
                try {
                    Bitmap bmp = fetchBitmap(context, imageUrl);
                    // Scaled to 250 by 200 and JPEG-encoded; if the fetch fails, the card is still
                    // sent without a thumbnail.
                    msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(bmp, 250, 200, true), false);
                } catch (Exception e) {
                    Log.w("Utils", "shareMini thumb " + imageUrl, e);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The time-based tag is a per-request transaction id; WXSceneSession sends the
                // card to a chat.
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        }).start();
    }
}
