/*
 * Lets the user write a comment on the item given by the "bean_id" extra, with the "name" extra
 * shown as the heading and a live character count. The title bar's 提交 runs doCommit, which rejects
 * blank text, shows a loading dialog and hands the id and text to send. Subclasses override send
 * to post to a different endpoint while keeping the rest of the screen. On success the server's
 * message is toasted and the screen closes.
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

/**
 * 视频评论：对 "bean_id" 视频发一级公共回复（type "1"，与 TwoReply2Activity 相同）。
 */
public class CommitReply2Activity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Target id from "bean_id", passed unchanged to send.
     */
    private String id;
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commit_reply2;
    }

    @Override
    public void doFlow() {
        id = getIntent().getStringExtra("bean_id");
        tvName.setText(getIntent().getStringExtra("name"));
        Utils.setTitleStyle(titleView, "", this);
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
                // The counter counts trimmed text, e.g. "  abc  " shows 3/500; this class only
                // displays 500 and never limits the input to it.
                tvNum.setText(etContent.getText().toString().trim().length() + "/500");
            }
        });
    }

    private void doCommit() {
        // The untrimmed text is what gets sent; trimming is used only for the blank check, so
        // surrounding spaces reach the server.
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            Utils.showToast(context, "请输入内容");
            return;
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        send(id, content, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.showToast(context, result.toString());
                finish();
            }

            @Override
            public void onFiled(Object result) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(result.toString(), context);
            }
        });
    }

    /**
     * Hook for subclasses; this version posts a reply with the fixed arguments 1 and "1".
     */
    protected void send(String id, String content, VollayInterface.AsynCallBack callBack) {
        VollayRequest.doCommonCommitReply(id, 1, content, "1", callBack);
    }
}
