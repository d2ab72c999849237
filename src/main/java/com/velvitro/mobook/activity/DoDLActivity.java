/*
 * Collects a partnership application and sends it with VollayRequest.doDL. The application holds
 * name, phone, job, sex and one of three cooperation types. While something is playing, the screen
 * also shows a banner for the most recent playback record. The type chosen in the picker is stored
 * as a one-based index string in typeName, and doDL checks it before any other field. onResume
 * decides whether to load the record list into listRec. A banner tap reads the first record to
 * choose which screen to open and which MBApplication statics to fill.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.DLTypeInfo;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DoDLActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_jop)
    EditText etJop;
    @BindView(R.id.et_sex)
    EditText etSex;
    @BindView(R.id.btn_do)
    Button btnDo;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Filled by getRecData; only element 0 is ever shown or opened.
     */
    private List<RecordInfo> listRec = new ArrayList<>();

    /**
     * The order matters: the picker's index plus one becomes typeName, so 城市代理 is 1, 推广合作 is 2 and
     * 内容购买 is 3.
     */
    private ArrayList<DLTypeInfo> types = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_do_dl;
    }

    @Override
    public void doFlow() {
        initView();
    }

    private Dialog dialog;
    /**
     * Empty until a type is picked; doDL refuses to send while it is still empty.
     */
    private String typeName = "";

    private void initView() {
        Utils.setTitleStyle(titleView, "代理信息", this);
        types.add(new DLTypeInfo("城市代理"));
        types.add(new DLTypeInfo("推广合作"));
        types.add(new DLTypeInfo("内容购买"));
    }

    @OnClick({R.id.rl_play, R.id.iv_close, R.id.btn_do, R.id.tv_type})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_play:
                // A tap while a reload has emptied listRec is ignored.
                if (listRec.isEmpty()) {
                    break;
                }
                // class_type 1 and 3 both open BookClassInfoActivity with from=1 in the intent,
                // but they set MBApplication.FROM to 1 and 2 respectively. Any other type opens
                // the player, with the record's url, title, description and id placed in static
                // fields.
                if ("1".equals(listRec.get(0).getClass_type())) {
                    intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent);
                } else if ("3".equals(listRec.get(0).getClass_type())) {
                    intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent);
                } else {
                    intent = new Intent(context, PlayMusicActivity.class);
                    MBApplication.LOCAL_PATH = listRec.get(0).getUrl();
                    MBApplication.LOCAL_TITLE = listRec.get(0).getClass_title();
                    MBApplication.LOCAL_DESC = listRec.get(0).getDescription();
                    MBApplication.STUDY_ID = listRec.get(0).getId();
                    startActivity(intent);
                }
                break;
            case R.id.btn_do:
                doDL();
                break;
            case R.id.iv_close:
                rlPlay.setVisibility(View.GONE);
                break;
            case R.id.tv_type:
                showPickerView();
                break;
        }
    }

    private void doDL() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String jop = etJop.getText().toString().trim();
        String sex = etSex.getText().toString().trim();
        if (TextUtils.isEmpty(typeName)) {
            Utils.showToast(context, "请选择合作类型");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            Utils.showToast(context, "姓名未填写");
            return;
        } else if (TextUtils.isEmpty(phone) || !phone.matches("[1][345789]\\d{9}")) {
            Utils.showToast(context, "填写正确的手机号");
            return;
        }

        // Job is optional and is sent as an empty string when left blank.
        if (TextUtils.isEmpty(jop)) {
            jop = "";
        }
        // Sex is optional, but if it is filled in it must be exactly 男 or 女.
        if (TextUtils.isEmpty(sex)) {
            sex = "";
        } else if (!"男".equals(sex) && !"女".equals(sex)) {
            Utils.showToast(context, "请填写正确的性别");
            return;
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.doDL(name, phone, jop, sex, typeName, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                Utils.showToast(context, result.toString());
                LoadingDialogUtils.closeDialog(dialog);
            }

            @Override
            public void onFiled(Object result) {
                LoadingDialogUtils.closeDialog(dialog);
                // Failure text goes to Utils.needLogin rather than to a plain toast.
                Utils.needLogin(result.toString(), context);
            }
        });
    }

    private void showPickerView() {


        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvType.setText(types.get(options1).getName());
                // Only the first option index is used; an options1 of 0 gives a typeName of "1".
                typeName = "" + (options1 + 1);
            }
        }).setTitleText("选择代理类型").setDividerColor(Color.TRANSPARENT).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        pvNoLinkOptions.setPicker(types);
        pvNoLinkOptions.show();
    }

    private void getRecData() {
        // Clearing first means the records from an earlier onResume are not added a second time.
        listRec.clear();
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The callback result is cast unchecked to a collection of RecordInfo.
                listRec.addAll((Collection<? extends RecordInfo>) result);
                if (listRec.size() == 0) {
                    rlPlay.setVisibility(View.GONE);
                } else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvName.setText(listRec.get(0).getClass_title());
                    Utils.showImgUrl(context, listRec.get(0).getClass_picture(), rivPic);
                }
            }

            @Override
            public void onFiled(Object result) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When nothing is playing, the banner is hidden and no request is made.
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else {
            rlPlay.setVisibility(View.GONE);
        }
    }
}
