/*
 * Sends one local file plus optional text fields as a multipart/form-data POST on a new thread,
 * and reports progress and the outcome through OnUploadProcessListener. The singleton holds one
 * listener, and uploadFile copies it at call time, so setting another listener later does not
 * redirect an upload already running. upload writes the body in order (field parts, file part
 * header, file bytes, closing boundary) and only then reads the response.
 */
package com.velvitro.mobook.common.util;

import android.util.Log;

import com.velvitro.mobook.vollaydata.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file as multipart/form-data on a worker thread. The listener is called on that
 * thread: onUploadDone(1, "上传结果：" + reply body) on HTTP 200, otherwise another code and a
 * failure text.
 */
public class UploadUtil {
    /**
     * Codes passed to onUploadDone: 1 for a 200 reply, 2 for a missing file, and 3 for any other
     * reply or any exception.
     */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;
    private static final String CRLF = "\r\n";
    private static UploadUtil uploadUtil;
    private OnUploadProcessListener onUploadProcessListener;

    public interface OnUploadProcessListener {
        void initUpload(int fileSize);

        void onUploadProcess(int uploadSize);

        void onUploadDone(int responseCode, String message);
    }

    private UploadUtil() {
    }

    /**
     * synchronized so two threads cannot create two instances.
     */
    public static synchronized UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * requestURL is a full URL or a path under HttpUtil.BASE_URL; params are extra form fields
     * (null values are left out).
     */
    public void uploadFile(String filePath, final String fileKey, String requestURL, final Map<?, ?> params) {
        final OnUploadProcessListener listener = onUploadProcessListener;
        final File file = filePath == null ? null : new File(filePath);
        // A missing or null path is reported at once on the calling thread, not on the worker.
        if (file == null || !file.exists()) {
            done(listener, UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        // A relative path is appended to HttpUtil.BASE_URL as it is, with no slash added; for
        // example "user/avatar" becomes BASE_URL + "user/avatar".
        final String url = requestURL.startsWith("http") ? requestURL : HttpUtil.BASE_URL + requestURL;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(file, fileKey, url, params, listener);
            }
        }).start();
    }

    private void upload(File file, String fileKey, String requestURL, Map<?, ?> params, OnUploadProcessListener listener) {
        // A random UUID as the boundary makes it practically impossible for the separator to
        // appear inside the file or a field value.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<?, ?> e : params.entrySet()) {
                    // Entries with a null key or value are skipped; other values are written as
                    // their string form.
                    if (e.getKey() == null || e.getValue() == null) {
                        continue;
                    }
                    dos.write(("--" + boundary + CRLF
                            + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + CRLF + CRLF
                            + e.getValue() + CRLF).getBytes("UTF-8"));
                }
            }
            // Guessed from the file extension, for example a.png gives image/png; unknown names
            // fall back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            dos.write(("--" + boundary + CRLF
                    + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + CRLF
                    + "Content-Type: " + (type == null ? "application/octet-stream" : type) + CRLF + CRLF).getBytes("UTF-8"));
            if (listener != null) {
                listener.initUpload((int) file.length());
            }
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                int sent = 0;
                while ((len = in.read(buf)) != -1) {
                    dos.write(buf, 0, len);
                    // The count is cumulative, so a 20000-byte file reports 8192, 16384 and 20000.
                    // It counts bytes written into the request stream, which the connection may
                    // buffer before sending.
                    sent += len;
                    if (listener != null) {
                        listener.onUploadProcess(sent);
                    }
                }
            } finally {
                in.close();
            }
            // The CRLF ends the file part, and the boundary followed by -- closes the body.
            dos.write((CRLF + "--" + boundary + "--" + CRLF).getBytes("UTF-8"));
            dos.flush();
            dos.close();

            // Reading the status completes the request; only exactly 200 counts as success, so a
            // 201 is reported as code 3 with code=201.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done(listener, UPLOAD_SUCCESS_CODE, "上传结果：" + read(conn.getInputStream()));
            } else {
                done(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + code);
            }
        } catch (Exception e) {
            Log.w("UploadUtil", "upload " + requestURL, e);
            // Any exception, including a timeout of 10 s to connect or 30 s per read, becomes code
            // 3 with the exception text.
            done(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * Every outcome goes through here, so a null listener simply drops it.
     */
    private static void done(OnUploadProcessListener listener, int code, String message) {
        if (listener != null) {
            listener.onUploadDone(code, message);
        }
    }
}
