package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

/**
 * 专题评论：评论 "bean_id"，写入 KCPLFragment 用 getPlList 读取的评论列表（返回时刷新）。
 */
public class CommitReply3Activity extends BaseActivity {
    private EditText etContent;
    private TextView tvNum;
    private String id;
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commit_reply3;
    }

    @Override
    public void doFlow() {
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        etContent = (EditText) findViewById(R.id.et_content);
        tvNum = (TextView) findViewById(R.id.tv_num);
        id = getIntent().getStringExtra("bean_id");
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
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
                tvNum.setText(etContent.getText().toString().trim().length() + "/500");
            }
        });
    }

    private void doCommit() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            Utils.showToast(context, "请输入内容");
            return;
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.sendPlMsg(id, content, new VollayInterface.AsynCallBack() {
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
}
