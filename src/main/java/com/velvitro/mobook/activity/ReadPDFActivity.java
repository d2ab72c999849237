/*
 * Fetches the training record for "bean_id", downloads its PDF url on a worker thread into a
 * per-id cache file, then loads that file into the PDFView. One loading dialog spans all three
 * steps. It is closed wherever the chain ends: request failure, download failure, a finishing
 * screen, render done or render error.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.service.DownloadService;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.TrainInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.io.File;
import java.io.IOException;

/**
 * 培训文档：extras "bean_id" (training id) and "title"; the PDF url comes from getTrainInfo, the
 * file is downloaded to the cache folder and shown.
 */
public class ReadPDFActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.pdfview)
    PDFView pdfView;

    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_read_pdf;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, getIntent().getStringExtra("title"), this);
        getData(getIntent().getStringExtra("bean_id"));
    }

    private void getData(final String id) {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getTrainInfo(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                // The cache name depends only on the id; for example, id 12 goes to train_12.pdf,
                // so the same training always uses the same file.
                download(((TrainInfo) info).getUrl(), new File(getCacheDir(), "train_" + id + ".pdf"));
            }

            @Override
            public void onFiled(Object info) {
                LoadingDialogUtils.closeDialog(dialog);
                // A failed request never reaches the download; the failure text is passed on to
                // needLogin.
                Utils.needLogin(info.toString(), context);
            }
        });
    }

    private void download(final String url, final File file) {
        // A plain thread keeps the download's network and file work off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    DownloadService.download(url, file);
                    ok = true;
                } catch (IOException | RuntimeException e) {
                    // Any IO or runtime failure just marks the download as failed; the toast shown
                    // later doesn't say which failure it was.
                    ok = false;
                }
                final boolean loaded = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the screen is closing by the time the download ends, the dialog is
                        // closed and nothing is shown.
                        if (isFinishing()) {
                            LoadingDialogUtils.closeDialog(dialog);
                            return;
                        }
                        if (loaded) {
                            // The dialog stays open here; show closes it when loading ends or
                            // fails.
                            show(file);
                        } else {
                            LoadingDialogUtils.closeDialog(dialog);
                            Utils.showToast(context, "文件加载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void show(File file) {
        // Opens on the first page; the page count passed to loadComplete isn't used.
        pdfView.fromFile(file).defaultPage(0).onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                LoadingDialogUtils.closeDialog(dialog);
            }
        }).onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.showToast(context, "文件打开失败");
            }
        }).load();
    }
}
