/*
 * Loads the user's study-ambassador type info, shows its type text and loads its description into
 * the WebView, and lets the user submit an application. doFlow sets the title and starts the info
 * request, whose success callback stores studyTypeInfo for the apply button to check. A status of
 * 2 only shows a review-pending toast, while any other status sends the apply request. A
 * successful application closes this screen and opens ServerActivity, and a failure just shows the
 * returned message.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.StudyTypeInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

/**
 * 申请学习大使
 */
public class ApplyStudyActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title_view)
    TitleView titleView;


    private Dialog dialog;
    private StudyTypeInfo studyTypeInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_study;
    }

    @Override
    public void doFlow() {
        initView();
        getData();
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "申请学习大使", this);
    }

    private void getData() {
        // The dialog field is shared with doApply, so each callback closes whichever dialog was
        // stored last.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getStudyTypeInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialogUtils.closeDialog(dialog);
                // The cast assumes a successful response always carries a StudyTypeInfo; any other
                // type would throw here.
                studyTypeInfo = (StudyTypeInfo) result;
                tvType.setText(studyTypeInfo.getUser_type_desc());
                Utils.setWebView(context, webView, studyTypeInfo.getDesc(), "");
            }

            @Override
            public void onFiled(Object result) {
                // After a failed load the views stay empty and studyTypeInfo stays null, so the
                // apply button stays inert.
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    @OnClick({R.id.btn_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 申请
            case R.id.btn_apply:
                // studyTypeInfo is only set by a successful getData() response, so a tap before it
                // arrives or after a failed load is ignored here.
                if (studyTypeInfo == null) {
                    break;
                }
                // Only status 2 blocks; every other value, including 0 or unknown codes, sends a
                // new application.
                if (studyTypeInfo.getStatus() != 2) {
                    doApply();
                } else {
                    Utils.showToast(context, "学习大使审核中");
                }
                break;
        }
    }

    private void doApply() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.applyStudy(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                Utils.showToast(context, result.toString());
                LoadingDialogUtils.closeDialog(dialog);
                // Finishing before the start removes this screen from the back stack, so Back from
                // ServerActivity skips it.
                finish();
                Utils.startActivity(context, ServerActivity.class);
            }

            @Override
            public void onFiled(Object result) {
                Utils.showToast(context, result.toString());
                // The screen stays open and studyTypeInfo is unchanged, so the user can tap apply
                // again.
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }
}
