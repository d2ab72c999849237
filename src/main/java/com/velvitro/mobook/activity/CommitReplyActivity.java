/*
 * Collects a reply to an item and submits it. The item's id and display name arrive as intent
 * extras. A character counter updates as the user types, and tapping the title bar's right-hand
 * word calls VollayRequest.doCommitReply. The id read in initView is kept in a field so doCommit
 * can send it later. A loading dialog is also kept in a field so whichever callback runs can close
 * it. On success the screen finishes; on failure it stays open with the text still in place.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

public class CommitReplyActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private String id;
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commit_reply;
    }

    @Override
    public void doFlow() {
        initView();
    }

    private void initView() {
        // getStringExtra returns null when the extra is absent, so id can be null; it is read once
        // here and reused by every doCommit call.
        id = getIntent().getStringExtra("bean_id");
        tvName.setText(getIntent().getStringExtra("name"));
        Utils.setTitleStyle(titleView, "", this);
        // The right-hand word doubles as the submit button; its click is routed to doCommit below.
        titleView.setRightWord("提交");
        titleView.setRightWordColor(getResources().getColor(R.color.colorGray6));
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void rightClick() {
                doCommit();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is taken after trimming, so surrounding spaces are not counted: typing
                // "  ab " shows 2/500.
                int num = etContent.getText().toString().trim().length();
                tvNum.setText(num + "/500");
            }
        });
    }

    private void doCommit() {
        String content = etContent.getText().toString();
        // Only a completely empty field is rejected here; the text that is sent is not trimmed.
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(context, "请输入内容");
            return;
        }
        // The dialog is created before the request starts so that both callbacks have a dialog to
        // close.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.doCommitReply(id, 1, content, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialogUtils.closeDialog(dialog);
                // In both callbacks the result's string form is shown to the user as the server's
                // message.
                Utils.showToast(context, result.toString());
                finish();
            }

            @Override
            public void onFiled(Object result) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.showToast(context, result.toString());
            }
        });
    }
}
