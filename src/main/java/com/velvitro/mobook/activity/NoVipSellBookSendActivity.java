/*
 * Drives the screen where a non-VIP user records shipping sold books back: it shows the receiving
 * address, the user's own sender address and the book list, lets them pick an express company and
 * add up to three uploaded photos, then submits the tracking number. doFlow builds both lists and
 * then starts the init-data and express-company requests without ordering them, so either may
 * finish first. Photos travel picker → onActivityResult → toUploadFile → onUploadDone → handler,
 * and only the handler adds to the photo list. initInfo, gsCode and the photo URL list are the
 * shared state that doCommit reads.
 */
package com.velvitro.mobook.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.NewReturnBookInfo;
import com.velvitro.mobook.entity.ReturnBookInitInfo;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as UploadUtil's listener in toUploadFile, so every upload result arrives
 * through onUploadDone.
 */
public class NoVipSellBookSendActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {


    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_my_phone)
    TextView tvMyPhone;
    @BindView(R.id.tv_ssq)
    TextView tvSSQ;
    @BindView(R.id.tv_my_ssq)
    TextView tvMySSQ;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;

    /**
     * Null until getInitData succeeds; doCommit and the address button both check for null. The
     * address result edits it in place, so doCommit submits the edited sender.
     */
    private NewReturnBookInfo initInfo;
    private String orderId;
    private MyBaseAdapter<ShopcartGoodsInfo> adapter;
    List<ShopcartGoodsInfo> books = new ArrayList<>();
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_gs)
    TextView tvGS;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.rl_photo)
    LinearLayout rlPhoto;
    /**
     * Server URLs of uploaded photos, newest first. It backs adapterPic, and doCommit serializes
     * it.
     */
    List<String> list = new ArrayList<>();
    private MyBaseAdapter<String> adapterPic;
    private void initView() {

        Utils.setTitleStyle(titleView, "回收快递寄出", this);
        orderId =getIntent().getStringExtra("bean_id");
        // One row per returned book, showing its name and cover; setinfo fills books.
        adapter = new MyBaseAdapter<ShopcartGoodsInfo>(context, books, R.layout.list_item_borrow_order) {
            @Override
            public void convert(MyViewHolder holder, final ShopcartGoodsInfo goodsInfo, int position) {
                holder.setText(R.id.tv_name, goodsInfo.getBook_name())
                        .setImageURI(R.id.iv_pic, goodsInfo.getBook_img());

            }
        };
        rvBook.setAdapter(adapter);
        rvBook.setLayoutManager(new LinearLayoutManager(context));



        adapterPic = new MyBaseAdapter<String>(context, list, R.layout.list_item_pic) {
            @Override
            public void convert(MyViewHolder holder, String itemData, int position) {
                holder.setImageURI(R.id.siv,itemData);
                // The position is the one captured at bind time. notifyDataSetChanged rebinds
                // every row, so later taps use fresh positions. Removing the last photo shows
                // rlPhoto again as the add button.
                holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        list.remove(position);
                        if (list.size()==0){
                            rlPhoto.setVisibility(View.VISIBLE);
                        }
                        adapterPic.notifyDataSetChanged();
                    }
                });
            }
        };
        rvPhoto.setAdapter(adapterPic);
        // Three columns, so the three-photo cap fits in one row. Nested scrolling is off so the
        // grid scrolls with the outer page.
        GridLayoutManager manager = new GridLayoutManager(context,3);
        rvPhoto.setNestedScrollingEnabled(false);
        rvPhoto.setLayoutManager(manager);
        // Tapping any photo opens the picker just as the add button does, under the same cap.
        adapterPic.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                doPhoto();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * The cap is checked first. On Android 6 and later, a missing camera permission triggers a
     * request for camera and storage with code 100 and returns without opening the picker, so the
     * user must tap again. Below Android 6 the picker opens directly.
     */
    private void doPhoto(){
        if (list.size()>=3){
            Utils.showToast(context, "最多上传三张图片");
            return;
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int readContactsPermission = checkSelfPermission(Manifest.permission.CAMERA);
                if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    PermissionGen.with(this)
                            .addRequestCode(100)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .request();
                } else {
                    showPhotoDialog();
                }
            } else {
                showPhotoDialog();
            }
        }
    }

    private void getInitData() {
        // The result is cast to NewReturnBookInfo. On failure nothing happens, initInfo stays null
        // and the screen keeps its layout defaults.
        VollayRequest.getNoVipSellBookReturnInitData(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                initInfo = (NewReturnBookInfo) info;
                setinfo();
            }

            @Override
            public void onFiled(Object err) {

            }
        });
    }

    /**
     * Fills the receiver labels and the sender labels, then appends the returned books to books,
     * which starts empty.
     */
    private void setinfo() {
        tvName.setText(initInfo.getReceiveAddress().getNameX());
        tvPhone.setText(initInfo.getReceiveAddress().getPhoneX());
        tvSSQ.setText(initInfo.getReceiveAddress().getFullAddress());
        setMyAddress();
        books.addAll(initInfo.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty or null name shows placeholder prompts. Otherwise the four address parts are joined
     * with no separators, e.g. "P" + "C" + "X" + "St 1" gives "PCXSt 1".
     */
    private void setMyAddress() {
        if (TextUtils.isEmpty(initInfo.getName())){
            tvMyName.setText("寄件人信息");
            tvMyPhone.setText("");
            tvMySSQ.setText("请输入真实信息");
        }else {
            tvMyName.setText(initInfo.getName());
            tvMyPhone.setText(initInfo.getPhone());
            tvMySSQ.setText(initInfo.getProvince()+initInfo.getCity()+initInfo.getCounty()+initInfo.getAddress());
        }
    }
    /**
     * Views and adapters must exist before the requests start, because their callbacks write into
     * books and the labels.
     */
    @Override
    public void doFlow() {
        initView();
        getInitData();
        getGsInfo();
    }

    /**
     * Stays empty until a company is picked, and doCommit refuses to submit while it is empty.
     */
    private String gsCode ="";
    @OnClick({R.id.btn_commit, R.id.rl_gs, R.id.btn_vip, R.id.rl_photo, R.id.rl_my_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                doCommit();
                break;
            case R.id.btn_vip:
                Utils.startActivity(context,NewVipPayActivity.class);
                break;
            case R.id.rl_photo:
                doPhoto();
                break;
            case R.id.rl_gs:
                showGS();
                break;
            case R.id.rl_my_address:
                // The result for code 1001 writes into initInfo, so the address list opens only
                // after the init data has arrived.
                if (initInfo!=null){
                    Intent intent = new Intent(context, AddressListActivity.class);
                    intent.putExtra("type",1);
                    startActivityForResult(intent,  1001);

                }
                break;
        }
    }
    /**
     * Stays empty until getGsInfo succeeds, so the picker may open with no items.
     */
    private List<ReturnBookInitInfo.ExpressCompanyBean> gss = new ArrayList<>();
    private void showGS() {

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Ignores a selection index that falls outside gss, for example when the picker
                // was opened while gss was still empty.
                if (options1 < 0 || options1 >= gss.size()) {
                    return;
                }
                tvGS.setText(gss.get(options1).getName());
                gsCode = gss.get(options1).getCode();
            }
        }).setTitleText("选择延期天数").setDividerColor(Color.TRANSPARENT).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();

        pvOptions.setPicker(gss);
        pvOptions.show();
    }

    private void getGsInfo() {
        VollayRequest.getGSInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Replaces gss as a whole. A failed request leaves the empty list in place.
                ReturnBookInitInfo info = (ReturnBookInitInfo) o;
                gss = info.getExpressCompany();
            }

            @Override
            public void onFiled(Object err) {

            }
        });
    }
    /**
     * Created during field initialization, so it uses the looper of the thread that builds the
     * activity. what 1001 carries a photo URL and 1002 carries toast text.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    // Inserts at the front: after uploads A then B the list is [B, A].
                    list.add(0, msg.obj.toString());
                    if (list.size()>0){
                        rlPhoto.setVisibility(View.GONE);
                    }else{
                        rlPhoto.setVisibility(View.VISIBLE);
                    }
                    adapterPic.notifyDataSetChanged();
                    break;
                case 1002:
                    Utils.showToast(context,msg.obj.toString());
                    break;
            }
        }
    };
    /**
     * The checks run in order: company, loaded data, tracking number. The first one that fails
     * shows a toast and stops.
     */
    private void doCommit() {
        if (TextUtils.isEmpty(gsCode)){
            Utils.showToast(context,"请选择快递公司");
            return;
        }
        if (initInfo == null) {
            return;
        }
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)){
            Utils.showToast(context,"请填写快递单号");
            return;
        }
        // Empty string when there are no photos, otherwise a JSON array such as ["u1","u2"].
        String picStr = "";
        if (list.size()>0){

            Gson gson = new Gson();
            picStr = gson.toJson(list);
        }
        // The sender fields come from initInfo, so they reflect any address chosen in
        // AddressListActivity.
        VollayRequest.doNoVipSendSellBook(code,gsCode,picStr,initInfo.getName(),initInfo.getPhone(),initInfo.getProvince(),initInfo.getCity(),initInfo.getCounty(),initInfo.getAddress(),new VollayInterface.AsynCallBack(){
            @Override
            public void onSuccess(Object info) {
                Utils.showToast(context, info.toString());

                // Closes this screen, then opens the order list, passing the order number from the
                // init data.
                finish();
                Utils.startActivity(context, BookRecycleOrderListActivity.class,initInfo.getOrder_sn());

            }

            @Override
            public void onFiled(Object err) {
                Utils.showToast(context, err.toString());

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches read the returned intent, so a result without one is dropped.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片、视频选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() != 0) {
                    for (int i = 0; i < selectList.size(); i++) {
                        Log.i("wrr", selectList.get(i).getPath());
                        toUploadFile(selectList.get(i).getPath());
                    }
                }
                // Cleared so the next showPhotoDialog passes an empty preselection.
                selectList.clear();
                break;
            // initInfo is non-null here because the address list is launched only after the init
            // data arrives.
            case 1001:
                if (data != null) {
                    initInfo.setName(data.getStringExtra("name"));
                    initInfo.setPhone(data.getStringExtra("phone"));
                    initInfo.setCity(data.getStringExtra("city"));
                    initInfo.setProvince(data.getStringExtra("province"));
                    initInfo.setCounty(data.getStringExtra("county"));
                    initInfo.setAddress(data.getStringExtra("address"));
                    setMyAddress();
                }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Opens an image-only gallery allowing one to three picks per session, with camera capture and
     * compression on; selectList is passed as the preselected items.
     */
    private void showPhotoDialog() {
        PictureSelector.create(this).openGallery(
                PictureMimeType.ofImage()).theme(R.style.picture_default_style)
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(3)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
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
                .forResult(188);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_return_book_no_vip;
    }


    /**
     * Reuses the shared UploadUtil instance and reattaches this activity as the listener on every
     * call. The file goes under the form field "head_pic" with no extra parameters.
     */
    private void toUploadFile(String path) {
        final String fileKey = "head_pic";
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态

        Map<String, String> params = new HashMap<>();

        String requestURL = HttpUtil.BASE_URL + "/api-more-appUploadImage";
        uploadUtil.uploadFile(path, fileKey, requestURL,params);

    }

    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {
    }

    /**
     * responseCode 1 is the only path that parses the reply. A text prefix is removed and every
     * space is stripped before JSON parsing. state true sends "data" as a 1001 message and false
     * sends "msg" as 1002. Any other code sends a fixed 1002 text, and a JSON error is only
     * printed.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        try {
            if (responseCode == 1) {
                String replace = message.replace("上传结果：","");
                String r= replace.replaceAll(" ","");
                JSONObject ob = new JSONObject(r);
                Log.i("wrr",message);

                boolean state = ob.getBoolean("state");
                if (state) {

                    Message msg = new Message();
                    msg.obj = ob.getString("data");
                    msg.what = 1001;
                    handler.sendMessage(msg);
                } else {


                    Message msg = new Message();
                    msg.obj =ob.getString("msg");
                    msg.what = 1002;
                    handler.sendMessage(msg);

                }

            } else {

                Message msg = new Message();
                msg.obj = "失败";
                msg.what = 1002;
                handler.sendMessage(msg);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
