/*
 * Collects and submits a withdrawal request. The balance first comes from the intent and is then
 * replaced by the server value from getTiXianInfo, which also fills in the saved account details
 * and says whether this is a first withdrawal. For a first withdrawal, each ID-card side is picked
 * with PictureSelector and uploaded through UploadUtil. The returned URLs are kept until doCommit
 * checks every field against the balance and sends the request.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.UploadUtil;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.TiXianInfo;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 提现: withdraws from the study fund. "bean_id" is the balance; the form is prefilled with the last
 * withdrawal's account. A first withdrawal also needs both sides of the ID card, uploaded as images.
 * MyStudyMoneyActivity reloads the balance in onResume.
 */
public class TiXianActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_identity)
    View llIdentity;
    /**
     * Used both as the picker request codes and as the value stored in uploading.
     */
    private static final int PICK_FRONT = 101;
    private static final int PICK_BACK = 102;

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_bank_belong)
    EditText etBankBelong;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private Dialog dialog;

    /**
     * Always a string, "0" when unknown. doCommit parses it as the withdrawal limit.
     */
    private String balance;
    /**
     * True only when the server reports is_first_withdraw as 1. It decides whether both ID images
     * are required.
     */
    private boolean needIdentity;
    /**
     * Stay empty until an upload succeeds. They are sent even when no ID is needed.
     */
    private String frontUrl = "";
    private String backUrl = "";
    /**
     * The side being uploaded: PICK_FRONT or PICK_BACK.
     */
    private int uploading;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ti_xian;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "提现", this);
        setBalance(getIntent().getStringExtra("bean_id"));
        getData();
    }

    private void setBalance(String money) {
        balance = TextUtils.isEmpty(money) ? "0" : money;
        tvMoney.setText("可提现金额：￥" + balance);
    }

    private void getData() {
        VollayRequest.getTiXianInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                TiXianInfo tiXianInfo = (TiXianInfo) info;
                // The server balance replaces the intent value only when it is not empty.
                if (!TextUtils.isEmpty(tiXianInfo.getMoney_account())) {
                    setBalance(tiXianInfo.getMoney_account());
                }
                etName.setText(tiXianInfo.getWithdraw_name());
                etPhone.setText(tiXianInfo.getWithdraw_mobile());
                etBank.setText(tiXianInfo.getWithdraw_bank());
                etBankBelong.setText(tiXianInfo.getBank_belong());
                etAccount.setText(tiXianInfo.getWithdraw_account());
                tvDesc.setText(tiXianInfo.getDesc());
                needIdentity = tiXianInfo.getIs_first_withdraw() == 1;
                llIdentity.setVisibility(needIdentity ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object info) {
                Utils.needLogin(info.toString(), context);
            }
        });
    }

    private void pickImage(int requestCode) {
        // Opens the image gallery for a single image. The side is carried in the request code.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(1)
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores a cancelled pick and results for other request codes.
        if (resultCode != RESULT_OK || (requestCode != PICK_FRONT && requestCode != PICK_BACK)) {
            return;
        }
        List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
        if (media.isEmpty()) {
            return;
        }
        // Recorded before the upload starts so onUploadDone knows which side it was. Picking again
        // before the first upload finishes changes the target.
        uploading = requestCode;
        dialog = LoadingDialogUtils.createLoadingDialog(context, "上传中...");
        UploadUtil instance = UploadUtil.getInstance();
        instance.setOnUploadProcessListener(this);
        // The image is sent as the "head_pic" field to the image-upload endpoint, with no extra
        // form fields.
        instance.uploadFile(media.get(0).getPath(), "head_pic", HttpUtil.BASE_URL + "/api-more-appUploadImage", new HashMap<String, String>());
    }

    @Override
    public void initUpload(int fileSize) {
    }

    @Override
    public void onUploadProcess(int uploadSize) {
    }

    /**
     * Called off the main thread; the reply body follows the "上传结果：" prefix.
     */
    @Override
    public void onUploadDone(final int responseCode, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialogUtils.closeDialog(dialog);
                // url stays null unless the upload code is a success and the JSON has state true.
                // A parse error keeps the default message. For example,
                // "上传结果：{"state":true,"data":"u"}" gives url "u".
                String url = null;
                String error = "上传失败";
                if (responseCode == UploadUtil.UPLOAD_SUCCESS_CODE) {
                    try {
                        JSONObject object = new JSONObject(message.replace("上传结果：", "").trim());
                        if (object.getBoolean("state")) {
                            url = object.getString("data");
                        } else {
                            error = object.getString("msg");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (url == null) {
                    Utils.showToast(context, error);
                    return;
                }
                // Any value other than PICK_FRONT is treated as the back side.
                if (uploading == PICK_FRONT) {
                    frontUrl = url;
                    Utils.showImgUrl(context, url, ivFront);
                } else {
                    backUrl = url;
                    Utils.showImgUrl(context, url, ivBack);
                }
            }
        });
    }

    private void doCommit() {
        String money = etMoney.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String bank = etBank.getText().toString().trim();
        String bankBelong = etBankBelong.getText().toString().trim();
        String account = etAccount.getText().toString().trim();
        double amount;
        double max;
        // Text that does not parse, including empty text, becomes 0 and is rejected by the first
        // check.
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        try {
            max = Double.parseDouble(balance);
        } catch (NumberFormatException e) {
            max = 0;
        }
        if (amount <= 0) {
            Utils.showToast(context, "请输入提现金额");
            return;
        }
        // For example, with balance "12.5" an entry of "20" is rejected, while "12.5" passes.
        if (amount > max) {
            Utils.showToast(context, "提现金额不能大于可提现金额");
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bank) || TextUtils.isEmpty(bankBelong) || TextUtils.isEmpty(account)) {
            Utils.showToast(context, "请填写完整的收款信息");
            return;
        }
        // Only the length is checked, so any 11 characters pass.
        if (phone.length() != 11) {
            Utils.showToast(context, "请输入正确的手机号码");
            return;
        }
        // Both sides are required only for a first withdrawal.
        if (needIdentity && (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl))) {
            Utils.showToast(context, "请上传身份证正反面");
            return;
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "提交中...");
        // The trimmed text the user typed is sent, not the parsed number. Note that bankBelong
        // comes after account in this argument list.
        VollayRequest.applyTiXian(money, name, phone, bank, account, bankBelong, frontUrl, backUrl, new VollayInterface.AsynCallBack() {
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

    @OnClick({R.id.iv_front, R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_front:
                pickImage(PICK_FRONT);
                break;
            case R.id.iv_back:
                pickImage(PICK_BACK);
                break;
            case R.id.btn_commit:
                doCommit();
                break;
        }
    }
}
