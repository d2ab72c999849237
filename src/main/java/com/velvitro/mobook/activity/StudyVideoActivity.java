/*
 * Plays one training video. Before the request, the intent title fills both the title bar and the
 * on-page title. getTrainInfo then supplies the video URL, the title and the description. The
 * title bar and the player view are inherited from PlayVideoActivity.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.widget.TextView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.entity.TrainInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import cn.jzvd.Jzvd;

/**
 * 培训视频：extras "bean_id" (training id) and "title"; the video url and description come from
 * getTrainInfo.
 */
public class StudyVideoActivity extends PlayVideoActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_study_video;
    }

    @Override
    public void doFlow() {
        String title = getIntent().getStringExtra("title");
        Utils.setTitleStyle(titleView, title, this);
        tvTitle.setText(title);
        getData(getIntent().getStringExtra("bean_id"));
    }

    private void getData(String id) {
        // The loading dialog is closed on both the success and the failure path.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getTrainInfo(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                // Closed before the isFinishing check, so the dialog is dismissed even when the
                // screen is already closing.
                LoadingDialogUtils.closeDialog(dialog);
                if (isFinishing()) {
                    return;
                }
                TrainInfo trainInfo = (TrainInfo) info;
                jzVideo.setUp(trainInfo.getUrl(), "", Jzvd.SCREEN_WINDOW_NORMAL);
                // The server title replaces the intent title on the page, but the title bar keeps
                // the intent title.
                tvTitle.setText(trainInfo.getTitle());
                tvDesc.setText(trainInfo.getDescription());
            }

            @Override
            public void onFiled(Object info) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(info.toString(), context);
            }
        });
    }
}
