/*
 * A started-only service that fetches the file named by two MBApplication statics into a fixed
 * folder and reports the outcome with a toast. Each start queues one task on a single worker
 * thread, so downloads never overlap, and each task stops the service only for its own start id.
 * The static download() is shared with UpdataService: it streams the body to a temporary file and
 * only then moves it under the final name.
 */
package com.velvitro.mobook.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.common.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载音频：MBApplication.APP_UPDATA_URL 存为 Android/data/<package>/files/Download/MBApplication.DOWLOAD_FILE_NAME
 * (the folder MyDownLoadFragment lists). Downloads run one after another on a worker thread.
 */
public class DownloadService extends Service {
    /**
     * Single thread, so later starts wait for earlier downloads; onDestroy shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        // Null because the service is only started with intents, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The statics are read now: the caller may change them before the worker runs.
        final String url = MBApplication.APP_UPDATA_URL;
        final String name = MBApplication.DOWLOAD_FILE_NAME;
        // The path MyDownLoadFragment lists (on a device, getExternalFilesDir(DIRECTORY_DOWNLOADS)).
        final File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + getPackageName() + "/files/" + Environment.DIRECTORY_DOWNLOADS);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || dir == null) {
            Utils.showToast(this, "下载失败");
            // stopSelf(startId) ends the service only if no later start has come in, so a rejected
            // start does not end downloads that are still queued.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, new File(dir, name));
                    Utils.showToast(DownloadService.this, "下载完成");
                } catch (IOException e) {
                    Utils.showToast(DownloadService.this, "下载失败");
                }
                stopSelf(startId);
            }
        });
        // Not sticky: if the process is killed, the service is not restarted and the lost download
        // is not retried.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Blocking: call off the main thread. Writes to a ".tmp" file first, so a broken download
     * leaves no partial file under the final name.
     */
    public static void download(String url, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setInstanceFollowRedirects(true);
        try {
            // The hundreds check accepts any 2xx. For example, 206 gives 2 and passes, while 304
            // gives 3 and throws IOException("HTTP 304").
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream; 8 KB chunks keep memory use flat for large
                // files.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        // The old file is removed only after the full body is on disk; a failed rename deletes the
        // temporary copy and throws, which callers turn into a failure toast.
        if (file.exists()) {
            file.delete();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("rename failed");
        }
    }
}
