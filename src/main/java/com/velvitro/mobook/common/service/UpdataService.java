/*
 * Downloads the installer from MBApplication.APP_UPDATA_URL on a new thread with
 * DownloadService.download, then hands it to the system installer. The downloading flag is set on
 * the main thread and cleared by the worker, so repeat starts do nothing until the worker finishes
 * and stops the service.
 */
package com.velvitro.mobook.common.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.common.util.Utils;

import java.io.File;
import java.io.IOException;

/**
 * 版本更新：下载 MBApplication.APP_UPDATA_URL 的安装包，完成后打开系统安装界面。
 * A second start while a download runs is ignored.
 */
public class UpdataService extends Service {
    /**
     * volatile because the worker thread clears it while onStartCommand reads it on the main
     * thread.
     */
    private volatile boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = MBApplication.APP_UPDATA_URL;
        if (downloading) {
            return START_NOT_STICKY;
        }
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        downloading = true;
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The name is fixed, so each update replaces the previous installer, since download()
        // removes an existing file before the rename.
        final File apk = new File(dir, "mobook_update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadService.download(url, apk);
                    install(apk);
                } catch (IOException e) {
                    Utils.showToast(UpdataService.this, "下载失败");
                }
                downloading = false;
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an activity from a service context; the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(this, "com.velvitro.mobook.FileProvider", apk)
                    : Uri.fromFile(apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            Utils.showToast(this, "无法打开安装程序");
        }
    }
}
