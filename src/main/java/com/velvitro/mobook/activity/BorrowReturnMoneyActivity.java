/*
 * Shows the borrow order's number, amount and books, collects a refund reason, optional text and
 * up to three uploaded photos, then submits the refund with VollayRequest.doRefundOrder. doPhoto
 * checks the count and camera permission and opens PictureSelector. onActivityResult uploads each
 * chosen file through UploadUtil, and onUploadDone turns each server reply into a Message. The
 * handler then adds image URLs to pics and refreshes the grid. pics is the shared state: it caps
 * selection, toggles the add-photo row and becomes the JSON string sent by doCommit.
 */
package com.velvitro.mobook.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.UploadUtil;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.MyBorrowInfo;
import com.velvitro.mobook.entity.ShopcartGoodsInfo;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退租（借阅订单退款）："bean" 为订单详情 MyBorrowInfo；选择原因、填写说明、最多三张图片后提交。
 */
public class BorrowReturnMoneyActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;

    /**
     * The picker's rows come from this fixed list and options1 indexes it, so reason is always one
     * of these strings.
     */
    private static final List<String> REASONS = Arrays.asList("不想借了", "书籍选错了", "信息填写错误", "其他原因");

    private MyBorrowInfo info;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_photo)
    View rlPhoto;
    /**
     * Stays empty until a reason is picked; doCommit refuses to submit while it is empty.
     */
    private String reason = "";
    private List<ShopcartGoodsInfo> books = new ArrayList<>();
    private List<String> pics = new ArrayList<>();
    private MyBaseAdapter<String> adapterPic;
    /**
     * Holds the picker's last result. It is passed back to PictureSelector as the preselection and
     * cleared once the uploads start.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_borrow_return_money;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "申请退租", this);
        // Precondition: the "bean" extra must be present, since getOrderInfo is called on it with
        // no null check.
        info = (MyBorrowInfo) getIntent().getSerializableExtra("bean");

        MyBorrowInfo.OrderInfoBean order = info.getOrderInfo();
        tvOrderSn.setText("订单编号：" + order.getOrder_sn());
        tvMoney.setText("退款金额：￥" + order.getOrder_amount());
        // A null book list leaves books empty and the list shows nothing.
        if (order.getBook_list() != null) {
            books.addAll(order.getBook_list());
        }
        rvBook.setAdapter(new MyBaseAdapter<ShopcartGoodsInfo>(context, books, R.layout.list_item_borrow_order) {
            @Override
            public void convert(MyViewHolder holder, ShopcartGoodsInfo goods, int position) {
                holder.setText(R.id.tv_name, goods.getBook_name())
                        .setImageURI(R.id.iv_pic, goods.getBook_img());
                // This list only displays the books, so the per-row tv_buy_book view is hidden.
                holder.getView(R.id.tv_buy_book).setVisibility(View.GONE);
            }
        });
        rvBook.setLayoutManager(new LinearLayoutManager(context));

        adapterPic = new MyBaseAdapter<String>(context, pics, R.layout.list_item_pic) {
            @Override
            public void convert(MyViewHolder holder, String url, final int position) {
                holder.setImageURI(R.id.siv, url);
                holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pics.remove(position);
                        // After a removal, the add-photo row shows again whenever fewer than three
                        // remain; for example, removing one of three brings it back.
                        rlPhoto.setVisibility(pics.size() < 3 ? View.VISIBLE : View.GONE);
                        adapterPic.notifyDataSetChanged();
                    }
                });
            }
        };
        rvPhoto.setAdapter(adapterPic);
        rvPhoto.setNestedScrollingEnabled(false);
        // Three columns, so a full set of three photos fits on one row.
        rvPhoto.setLayoutManager(new GridLayoutManager(context, 3));

    }

    private void showReason() {
        OptionsPickerView<String> pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                reason = REASONS.get(options1);
                tvReason.setText(reason);
            }
        }).setTitleText("退款原因").setDividerColor(Color.TRANSPARENT).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        pvOptions.setPicker(REASONS);
        pvOptions.show();
    }

    private void doCommit() {
        if (TextUtils.isEmpty(reason)) {
            Utils.showToast(context, "请选择退款原因");
            return;
        }
        String content = etContent.getText().toString().trim();
        // Photos are optional and go out as a JSON array string, as on the recycle shipping page.
        String picStr = pics.size() > 0 ? new Gson().toJson(pics) : "";
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        // Sends the order id from orderInfo, the chosen reason, the trimmed description (which may
        // be empty) and the picture string.
        VollayRequest.doRefundOrder(info.getOrderInfo().getId(), reason, content, picStr, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.showToast(context, o.toString());
                finish();
            }

            @Override
            public void onFiled(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(o.toString(), context);
            }
        });
    }

    private void doPhoto() {
        // Counts only finished uploads; uploads still running are not included in the limit.
        if (pics.size() >= 3) {
            Utils.showToast(context, "最多上传三张图片");
            return;
        }
        // On Android 6.0 and later without camera permission, this branch only requests camera and
        // storage permissions with code 100. The gallery opens here only when the permission is
        // already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request();
        } else {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).theme(R.style.picture_default_style)
                    .minSelectNum(1)
                    .maxSelectNum(3 - pics.size())
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(false)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .compressGrade(3)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .compressMode(2)
                    .glideOverride(160, 160)
                    .isGif(false)
                    .openClickSound(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only gallery results that carry data are handled; other request codes and results
        // without data are ignored.
        if (data == null || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        selectList = PictureSelector.obtainMultipleResult(data);
        for (LocalMedia media : selectList) {
            UploadUtil uploadUtil = UploadUtil.getInstance();
            // The listener is set to this activity before each upload, so every result reaches
            // onUploadDone.
            uploadUtil.setOnUploadProcessListener(this);
            // Each file goes out under the form field "head_pic" to an endpoint built on
            // HttpUtil.BASE_URL, with no extra parameters.
            uploadUtil.uploadFile(media.getPath(), "head_pic", HttpUtil.BASE_URL + "/api-more-appUploadImage", new HashMap<String, String>());
        }
        // Cleared so the next gallery opens with nothing preselected.
        selectList.clear();
    }

    /**
     * Upload results come back off the main thread: 1001 carries an uploaded image URL, 1002 a message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Each success appends one URL, so with several uploads pics follows the order in
                // which the results arrived.
                pics.add(msg.obj.toString());
                // The add-photo row hides as soon as three photos are in.
                rlPhoto.setVisibility(pics.size() < 3 ? View.VISIBLE : View.GONE);
                adapterPic.notifyDataSetChanged();
            } else if (msg.what == 1002) {
                Utils.showToast(context, msg.obj.toString());
            }
        }
    };

    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Defaults to failure with the text "失败"; only a parsed reply whose state is true becomes
        // 1001.
        Message msg = new Message();
        msg.what = 1002;
        msg.obj = "失败";
        // Any response code other than 1 skips parsing and is reported with the default failure
        // message.
        if (responseCode == 1) {
            try {
                // The "上传结果：" prefix and all spaces are removed before parsing. On success the
                // image URL is read from "data"; otherwise the server's "msg" becomes the toast.
                JSONObject ob = new JSONObject(message.replace("上传结果：", "").replaceAll(" ", ""));
                if (ob.getBoolean("state")) {
                    msg.what = 1001;
                    msg.obj = ob.getString("data");
                } else {
                    msg.obj = ob.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Posted to the handler, so pics and the views are touched only on the thread that created
        // handler.
        handler.sendMessage(msg);
    }

    @OnClick({R.id.rl_reason, R.id.rl_photo, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_reason:
                showReason();
                break;
            case R.id.rl_photo:
                doPhoto();
                break;
            case R.id.btn_commit:
                doCommit();
                break;
        }
    }
}
