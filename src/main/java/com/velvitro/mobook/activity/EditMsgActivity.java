/*
 * Edits one profile field chosen by the "bean_id" extra, shown either as a text box or, for 性别, as
 * a male/female choice, and prefilled from "name". Saving validates the input, then fetches the
 * full profile and replaces only the edited slot, because editMsg overwrites all five fields in
 * one call. index is the shared state. doFlow sets it once, and getInput, doSave and the save
 * callback read it to pick the label, the input widget and the array slot.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.UserInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

/**
 * Edits one profile field: "bean_id" "1" 姓名, "2" 性别, "3" 邮箱, "4" 公司, "5" 职位; "name" is the
 * current value. The update call takes all five fields, so the others are re-read from the
 * profile before saving. PersonInfoActivity reloads the profile in onResume.
 */
public class EditMsgActivity extends BaseActivity {
    @BindView(R.id.rg_sex)
    View rgSex;
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Indexed by index, in the same order as the values array built in doSave, so the two orders
     * must stay aligned.
     */
    private static final String[] LABELS = {"姓名", "性别", "邮箱", "公司", "职位"};

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    /**
     * Zero-based field position, always within 0..4 once doFlow has run.
     */
    private int index;
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_msg;
    }

    @Override
    public void doFlow() {
        try {
            // Example: "bean_id" "3" gives index 2 (邮箱); a missing or non-numeric extra, or an
            // out-of-range value such as "9", falls back to 0 (姓名).
            index = Integer.parseInt(getIntent().getStringExtra("bean_id")) - 1;
        } catch (Exception e) {
            index = 0;
        }
        if (index < 0 || index >= LABELS.length) {
            index = 0;
        }
        String value = getIntent().getStringExtra("name");
        Utils.setTitleStyle(titleView, "修改" + LABELS[index], this);
        titleView.setRightWord("保存");
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void rightClick() {
                doSave();
            }
        });
        if (index == 1) {
            etContent.setVisibility(View.GONE);
            rgSex.setVisibility(View.VISIBLE);
            // A value other than 男 or 女 leaves both buttons unchecked, and getInput then returns
            // empty.
            if ("女".equals(value)) {
                rbWoman.setChecked(true);
            } else if ("男".equals(value)) {
                rbMan.setChecked(true);
            }
        } else {
            etContent.setHint("请输入" + LABELS[index]);
            if (!TextUtils.isEmpty(value)) {
                etContent.setText(value);
                // Puts the cursor after the prefilled text.
                etContent.setSelection(value.length());
            }
        }
    }

    private String getInput() {
        if (index == 1) {
            // The sex field is read from the radio buttons and the other fields from the trimmed
            // text box.
            return rbMan.isChecked() ? "男" : rbWoman.isChecked() ? "女" : "";
        }
        return etContent.getText().toString().trim();
    }

    private void doSave() {
        final String input = getInput();
        if (TextUtils.isEmpty(input)) {
            Utils.showToast(context, index == 1 ? "请选择性别" : "请输入" + LABELS[index]);
            return;
        }
        // Only the email field gets a format check, against the platform's email pattern.
        if (index == 2 && !android.util.Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
            Utils.showToast(context, "请输入正确的邮箱");
            return;
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "保存中...");
        // The profile is read fresh just before saving, so the four untouched fields carry their
        // current server values.
        VollayRequest.getUserInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                UserInfo userInfo = (UserInfo) info;
                String[] values = {userInfo.getUser_realname(), userInfo.getUser_sex(), userInfo.getUser_email(),
                        userInfo.getUser_company(), userInfo.getUser_job()};
                // Example: editing 公司 (index 3) keeps name, sex, email and job from the profile
                // and replaces only values[3].
                values[index] = input;
                // Any null from the profile is sent as an empty string.
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null) {
                        values[i] = "";
                    }
                }
                VollayRequest.editMsg(values[0], values[1], values[2], values[3], values[4], new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object info) {
                        LoadingDialogUtils.closeDialog(dialog);
                        Utils.showToast(context, info.toString());
                        finish();
                    }

                    @Override
                    public void onFiled(Object info) {
                        LoadingDialogUtils.closeDialog(dialog);
                        Utils.needLogin(info.toString(), context);
                    }
                });
            }

            @Override
            public void onFiled(Object info) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(info.toString(), context);
            }
        });
    }
}
