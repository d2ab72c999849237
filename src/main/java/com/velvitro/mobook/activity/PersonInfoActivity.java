/*
 * Shows the signed-in user's profile and lets the user edit it, change the avatar and sign out.
 * onResume fetches the profile through VollayRequest.getUserInfo and fills the views, and the info
 * rows open EditMsgActivity with that value. An avatar change runs from a permission check to
 * PhotoDialog, then to the camera or gallery. The result arrives in onActivityResult, where a
 * camera shot is cropped first, and the file is sent through UploadUtil. onUploadDone parses the
 * reply and posts it to the handler, which shows it and reloads the profile. The fields iconUrl,
 * iconCrop, dialog and editor carry state between these callbacks, and initView must run before
 * any listener or dialog that uses editor.
 */
package com.velvitro.mobook.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.UIUtils;
import com.velvitro.mobook.common.util.UploadUtil;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.PhotoDialog;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.UserInfo;
import com.velvitro.mobook.view.SrcScrollFrameLayout;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadUtil.OnUploadProcessListener so that UploadUtil reports back to this activity;
 * onUploadDone is the only callback that acts on the result.
 */
public class PersonInfoActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener{
    /**
     * Used both as the camera request code and as the permission request code, so onActivityResult
     * and onRequestPermissionsResult each check for this value.
     */
    private static final int CAPTURE_IMAGE_CAMERA = 100;
    /**
     * Request code of the crop screen; its result decodes and uploads the file at iconCrop.
     */
    private static final int CROP_CHOOSE = 10;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.riv_header)
    RoundImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_private_xy)
    RelativeLayout rlPrivateXY;
    @BindView(R.id.rl_user_xy)
    RelativeLayout rlUserXY;
    @BindView(R.id.sb)
    SwitchButton sb;
    /**
     * Request code of the gallery picker; the picked image is uploaded directly, without cropping.
     */
    private static final int IMAGE_STORE = 200;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_jop)
    TextView tvJop;
    /**
     * Uri of the cache file the camera writes into; getPicFrom sets it before the launch and
     * onActivityResult reads it when the camera returns.
     */
    private Uri iconUrl;
    /**
     * File Uri that startPhotoZoom makes as the crop output; the CROP_CHOOSE branch decodes and
     * uploads its getPath().
     */
    private Uri iconCrop;
    /**
     * Loading dialog from the latest getUserInfo call; the fetch callbacks close it and so do both
     * handler cases after an upload.
     */
    private Dialog dialog;
    @BindView(R.id.tv_version_name)
    TextView tvVersion;
    private UserInfo userInfo;
    /**
     * Set in initView and used by the push switch and the logout and close-account dialogs, so
     * those need initView to have run.
     */
    private SharedPreferences.Editor editor;
    @Override
    public void doFlow() {
        // Only builds view state here; the profile data is loaded in onResume, so it is fetched
        // again each time the screen returns.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes edits saved in EditMsgActivity appear when the user
        // comes back.
        getUserInfo();
    }

    /**
     * Delivers upload results to the looper of the thread that created the activity, so toasts and
     * dialogs are not handled on whatever thread UploadUtil calls onUploadDone from.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 0 means the server replied with state true: show its message, close the
                // dialog and reload the profile so that the new avatar URL is displayed.
                case 0:
                    Utils.showToast(context, msg.obj.toString());
                    LoadingDialogUtils.closeDialog(dialog);
                    getUserInfo();
                    break;

                // what 1 means state false: the server message is shown and nothing is reloaded.
                case 1:
                    Utils.showToast(context, msg.obj.toString());
                    LoadingDialogUtils.closeDialog(dialog);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initView() {
        // Prefixes the version name, so a version name of 1.2.0 displays as V1.2.0.
        tvVersion.setText("V"+Utils.getAppVersionName(context));
        editor = MBApplication.sp.edit();
        Utils.setTitleStyle(titleView, "个人资料", this);
        // The teenager-mode switch is found with findViewById rather than through a ButterKnife
        // binding.
        SwitchButton teenagerSwitch=(SwitchButton)findViewById(R.id.sb_teenager);
        // The stored value is the reverse of the switch: 0 means checked and 1 means unchecked. A
        // missing "isclose" key reads as 0, so the switch starts checked.
        if(MBApplication.sp.getInt("isclose",0)==0){
            sb.setChecked(true);
        }else{
            sb.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not send a request to the server.
        sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle tells the server through getTake and then saves the same code
                // locally; commit writes it synchronously.
                if (isChecked){
                    getTake(0);
                    editor.putInt("isclose",0);
                    editor.commit();

                }else{
                    getTake(1);
                    editor.putInt("isclose",1);
                    editor.commit();
                }
            }
        });
        // Teenager mode is kept only in local preferences and is never sent to the server.
        boolean teenager_mode=MBApplication.sp.getBoolean("teenager_mode",false);
        // Only the true case calls setChecked; when false, the switch keeps whatever state the
        // layout gave it.
        if(teenager_mode){
            teenagerSwitch.setChecked(teenager_mode);
        }
        teenagerSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    MBApplication.sp.edit().putBoolean("teenager_mode",true).commit();
                }else{
                    MBApplication.sp.edit().putBoolean("teenager_mode",false).commit();
                }
            }
        });
    }

    /**
     * Sends closeState through doCloseTS, 0 when the switch is checked and 1 when not; both
     * callbacks are empty, so the local preference is written whatever the server answers.
     */
    private void getTake(int closeState) {
        VollayRequest.doCloseTS(closeState,new VollayInterface.AsynCallBack(){

            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFiled(Object object) {

            }
        });
    }
    /**
     * All rows and buttons on the screen come through here and are dispatched by view id.
     */
    @OnClick({R.id.rl_alter_header, R.id.rl_name, R.id.rl_sex, R.id.rl_email, R.id.rl_company, R.id.rl_jop,R.id.rl_address,R.id.rl_private_xy,R.id.rl_user_xy,R.id.tv_loginout,R.id.tv_close_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //地址管理
            case R.id.rl_address:
                Utils.startActivity(context,AddressListActivity.class);
                break;

            // From API 23 onward, if CAMERA is not yet granted, an explanation comes first and its
            // confirm button requests camera and storage permissions under CAPTURE_IMAGE_CAMERA.
            // Only CAMERA is checked, so once it is granted the photo dialog opens directly.
            case R.id.rl_alter_header:
                if(Build.VERSION.SDK_INT>=23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        final MessageDialog messageDialog = new MessageDialog(context, "为了方便您上传个人头像我们会获取摄像头和文件的读取权限", "确定", "取消");
                        messageDialog.show();
                        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                messageDialog.dismiss();
                                PermissionGen.with(PersonInfoActivity.this)
                                        .addRequestCode(CAPTURE_IMAGE_CAMERA)
                                        .permissions(
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .request();
                            }

                            @Override
                            public void doCancel() {
                                messageDialog.dismiss();
                            }
                        });
                    } else {
                        showPhotoDialog();
                    }
                }else{
                    showPhotoDialog();
                }
                break;
            case R.id.rl_name:
                // Each edit row needs a loaded profile; until getUserInfo succeeds, userInfo is
                // null and the tap does nothing.
                if (userInfo == null) {
                    break;
                }
                // bean_id tells EditMsgActivity which field to edit: 1 name, 2 sex, 3 email, 4
                // company, 5 job. The current value always goes in the "name" extra.
                Intent intent1 = new Intent(context, EditMsgActivity.class);
                intent1.putExtra("bean_id", "1");
                intent1.putExtra("name", userInfo.getUser_realname());
                startActivity(intent1);
                break;
            case R.id.rl_sex:
                if (userInfo == null) {
                    break;
                }
                Intent intent2 = new Intent(context, EditMsgActivity.class);
                intent2.putExtra("bean_id", "2");
                intent2.putExtra("name", userInfo.getUser_sex());
                startActivity(intent2);
                break;
            case R.id.rl_email:
                if (userInfo == null) {
                    break;
                }
                Intent intent3 = new Intent(context, EditMsgActivity.class);
                intent3.putExtra("bean_id", "3");
                intent3.putExtra("name", userInfo.getUser_email());
                startActivity(intent3);
                break;
            case R.id.rl_company:
                if (userInfo == null) {
                    break;
                }
                Intent intent4 = new Intent(context, EditMsgActivity.class);
                intent4.putExtra("bean_id", "4");
                intent4.putExtra("name", userInfo.getUser_company());
                startActivity(intent4);
                break;
            case R.id.rl_jop:
                if (userInfo == null) {
                    break;
                }
                Intent intentInfo = new Intent(context, EditMsgActivity.class);
                intentInfo.putExtra("bean_id", "5");
                intentInfo.putExtra("name", userInfo.getUser_job());
                startActivity(intentInfo);
                break;
            case R.id.rl_private_xy:
                Intent intent5=new Intent(context, WebViewActivity.class);
                intent5.putExtra("title","隐私政策");
                // Both policy pages are served from the app server, for example BASE_URL +
                // "/privacy_rule.html".
                intent5.putExtra("path_url", HttpUtil.BASE_URL +"/privacy_rule.html");
                startActivity(intent5);
                break;
            case R.id.rl_user_xy:
                Intent intent6=new Intent(context, WebViewActivity.class);
                intent6.putExtra("title","用户协议");
                intent6.putExtra("path_url", HttpUtil.BASE_URL +"/app_rule.html");
                startActivity(intent6);
                break;
            case R.id.tv_loginout:
                final MessageDialog msgLogOut = new MessageDialog(context, "退出登录吗？", "退出", "取消");
                msgLogOut.show();
                msgLogOut.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        msgLogOut.dismiss();
                        // Logging out clears the token, resets login_type to "0" and hands the
                        // code "999" to Utils.needLogin.
                        editor.putString("token", "");
                        editor.putString("login_type", "0");
                        editor.commit();
                        Utils.needLogin("999", context);
                    }
                    @Override
                    public void doCancel() {
                        msgLogOut.dismiss();
                    }
                });
                break;
            // The close-account confirm runs the same local steps as logout: clear the token,
            // reset login_type and call needLogin with "999".
            case R.id.tv_close_account:
                final MessageDialog closeAccount = new MessageDialog(context, "注销账户吗？", "注销", "取消");
                closeAccount.show();
                closeAccount.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        closeAccount.dismiss();
                        editor.putString("token", "");
                        editor.putString("login_type", "0");
                        editor.commit();
                        Utils.needLogin("999", context);
                    }
                    @Override
                    public void doCancel() {
                        closeAccount.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Offers camera, gallery or cancel; each choice dismisses the dialog after starting its
     * action.
     */
    private void showPhotoDialog() {
        final PhotoDialog photoDialog = new PhotoDialog(this, this);
        photoDialog.setClicklistener(new PhotoDialog.ClickListenerInterface() {
            @Override
            public void doCamera() {
                getPicFrom(CAPTURE_IMAGE_CAMERA);
                photoDialog.dismiss();
            }

            @Override
            public void doPiclb() {
                getPicFrom(IMAGE_STORE);
                photoDialog.dismiss();
            }

            @Override
            public void doCancel() {
                photoDialog.dismiss();
            }
        });
        photoDialog.show();
    }

    private void getPicFrom(int flag) {
        // The camera branch passes iconUrl as EXTRA_OUTPUT so the full-size image goes into that
        // file. The gallery branch also sets iconUrl, but the picked image comes back in the
        // result Intent's data.
        switch (flag) {
            case CAPTURE_IMAGE_CAMERA://相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//创建Action为Media Store的Intent
                //存储路径
                iconUrl = createCoverUri("_icon", 2);//MediaStore.EXTRA_OUTPUT参数不能少
                intent.putExtra(MediaStore.EXTRA_OUTPUT, iconUrl);
                startActivityForResult(intent, CAPTURE_IMAGE_CAMERA);
                break;
            case IMAGE_STORE://相册
                iconUrl = createCoverUri("_select_icon", 2);
                Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);//ACTION_GET_CONTENT意图获取相册
                intent2.setType("image/*");//相片类型
                startActivityForResult(intent2, IMAGE_STORE);
                break;
        }
    }
    private Uri createCoverUri(String type, int flag) {
        String filename = "qmds" + type + ".jpg";
        File file = new File(getExternalCacheDir(), filename);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24 && flag != 1) {
            uri = FileProvider.getUriForFile(this, "com.velvitro.mobook.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    //拍照、相册、裁剪返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera, gallery or crop result stops here, so nothing is shown or
        // uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAPTURE_IMAGE_CAMERA:
                // A camera shot is cropped first, using the iconUrl saved before the camera
                // started.
                startPhotoZoom(iconUrl);
                break;
            case CROP_CHOOSE:
                // The crop is shown as the header at once and then uploaded; the display does not
                // wait for the server's answer.
                Bitmap bitmap = BitmapFactory.decodeFile(iconCrop.getPath());
                rivHeader.setImageBitmap(bitmap);
                toUploadFile(iconCrop.getPath());//上传
                break;
            case IMAGE_STORE:
                // UIUtils.getPath turns the returned content Uri into a file path; when it gives
                // null, the pick is ignored. The upload uses that path directly.
                String realPath = UIUtils.getPath(this, data.getData());//使用工具类为我们解决相册图片的路径
                if (realPath != null) {
                    File file = new File(getExternalCacheDir(), realPath);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(this, "com.velvitro.mobook.FileProvider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    toUploadFile(realPath);
                }
                break;
        }
    }

    /**
     * Size and progress callbacks are left empty, so the user sees no progress during an upload.
     */
    @Override
    public void initUpload(int fileSize) {

    }

    @Override
    public void onUploadProcess(int uploadSize) {

    }

    /**
     * Removes the "上传结果：" prefix and every space, then reads a boolean "state" and a string "msg".
     * For example, 上传结果：{"state": true, "msg": "ok"} becomes {"state":true,"msg":"ok"} and posts
     * what 0. Spaces inside msg are removed as well. If parsing fails, the stack trace is printed
     * and no message reaches the handler.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        Log.i("wrr",message.toString());
        try {
            String res = message.replace("上传结果：", "");
            res = res.replaceAll(" ","");
            JSONObject obj = new JSONObject(res);
            if (obj.getBoolean("state")) {
                Message msg = new Message();
                msg.obj=obj.getString("msg");
                msg.what=0;
                handler.sendMessage(msg);

            }else{
                Message msg = new Message();
                msg.obj=obj.getString("msg");
                msg.what=1;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Registers this activity on the shared UploadUtil instance before each upload, then sends the
     * file under the field "head_pic" with the stored token. The token is null if none was saved.
     */
    private void toUploadFile(String file){
        String url=HttpUtil.BASE_URL+"/api-user-uploadpic.app";
        String token = MBApplication.sp.getString("token",null);
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        uploadUtil.uploadFile(file,"head_pic", url, params);
    }
    /**
     * Starts the crop action with a 1:1 aspect ratio and a 300×300 output. With return-data false,
     * the JPEG is written to iconCrop instead of being returned as a bitmap.
     */
    public void startPhotoZoom(Uri uri) {
        // Flag 1 makes this a file Uri, so the crop result can be decoded from its path later.
        iconCrop = createCoverUri("_icon_crop", 1);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The grant flags let the crop app read the camera's content Uri and write its output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加读取权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加写入权限
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, iconCrop);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CHOOSE);
    }
    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Each call makes a new loading dialog and replaces the field, so later closeDialog calls
        // act on this one.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getUserInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                LoadingDialogUtils.closeDialog(dialog);
                // The callback object is cast to UserInfo, so the success path expects that type.
                userInfo=(UserInfo)object;
                Utils.showImgUrl(context, userInfo.getUser_avatar(), rivHeader);
                tvName.setText(userInfo.getUser_realname());
                // A null or empty value shows the "未填写" placeholder; the name row has no
                // placeholder.
                if(!TextUtils.isEmpty(userInfo.getUser_email())){
                    tvEmail.setText(userInfo.getUser_email());
                }else{
                    tvEmail.setText("未填写");
                }
                if(!TextUtils.isEmpty(userInfo.getUser_sex())){
                    tvSex.setText(userInfo.getUser_sex());
                }else{
                    tvSex.setText("未填写");
                }
                if(!TextUtils.isEmpty(userInfo.getUser_company())){
                    tvCompany.setText(userInfo.getUser_company());
                }else{
                    tvCompany.setText("未填写");
                }
                if(!TextUtils.isEmpty(userInfo.getUser_job())){
                    tvJop.setText(userInfo.getUser_job());
                }else{
                    tvJop.setText("未填写");
                }
            }

            @Override
            public void onFiled(Object object) {
                LoadingDialogUtils.closeDialog(dialog);
                // The failure object is passed to needLogin as a code string, the same helper that
                // logout calls with "999".
                Utils.needLogin(object.toString(),context);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAPTURE_IMAGE_CAMERA) {
            // Only grantResults[0] is checked, which is CAMERA, the first permission requested;
            // the storage results do not decide whether the photo dialog opens.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoDialog();
            } else {
                Utils.showToast(context,"没有授予拍照权限");
            }
        }
    }
    @Override
    protected int getLayoutResId() {
        return  R.layout.activity_person_info;
    }
    /**
     * Builds a JVerify one-tap screen config. It hides the logo, nav bar and privacy checkbox,
     * styles the number, button and privacy text, and adds custom views: a scrolling background, a
     * link to bind another number, a WeChat button, a caption, a title and a hint.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig() {

        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();

        builder.setSloganTextColor(0xFFD0D0D9);
        builder.setLogoOffsetY(103);
        builder.setLogoHidden(true);//隐藏logo；

        builder.setNumFieldOffsetY(190);//本机号码
        builder.setPrivacyState(true);//隐私协议
        builder.setNavHidden(true);//导航栏
        builder.setNumberColor(context.getResources().getColor(R.color.black)); //手机号码颜色
        builder.setNumberSize(25); //手机号码字体大小
        builder.setNumberTextBold(true);// 设置号码为粗体
        builder.setLogBtnImgPath("btn_phone_login_seletor");//登录按钮图标
        builder.setLogBtnTextColor(Color.WHITE);//登陆按钮字体颜色
        builder.setLogBtnText("本机号码一键登录");//登陆按钮文字
        builder.setLogBtnText("本机号码一键绑定");//登陆按钮文字
        builder.setLogBtnOffsetY(300);//登录按钮偏移量 Y
        builder.setLogBtnWidth(300); //设置登录按钮宽度
        builder.setLogBtnHeight(45);//登录按钮高度
        //用户协议
        builder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        builder.setPrivacyText("登录即同意《","");
        builder.setPrivacyText("绑定即同意《","");
        builder.setPrivacyCheckboxHidden(true);//隐藏复选框

        //设置隐私条款文字居中显示
        builder.setPrivacyTextCenterGravity(true);
        //设置隐私条款文字大小
        builder.setPrivacyTextSize(12);

        //背景
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // The full-screen background scrolls the pic_dl bitmap with orientation 0; scrolling
        // starts before the view is added to the builder.
        SrcScrollFrameLayout backImg = new SrcScrollFrameLayout(context);
        backImg.setScrollOrientation(0);
        backImg.setSrcBitmap(((BitmapDrawable)context.getResources().getDrawable(R.drawable.pic_dl)).getBitmap());
        backImg.startScroll();
        backImg.setLayoutParams(lp);
        builder.addCustomView(backImg,false,null);

        //绑定
        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Custom view offsets are given in dp and converted with Utils.dp2px. Top-aligned views
        // sit at 70, 110 and 370 dp; bottom-aligned views sit at 120 dp for the WeChat icon and
        // 180 dp for the caption, so the caption appears above the icon.
        blp.setMargins(0, Utils.dp2px(370), 0, 0);
        blp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        blp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView tvBand =new TextView(context);
        tvBand.setText("绑定其他手机号 >");
        tvBand.setLayoutParams(blp);
        builder.addCustomView(tvBand, false, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View view) {
                // Tapping this link only closes the loading dialog and dismisses the auth screen.
                LoadingDialogUtils.closeDialog(dialog);
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        //微信登录
        RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        wlp.setMargins(0, 0, 0, Utils.dp2px(120));
        wlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        wlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        ImageView ivWchat = new ImageView(context);
        ivWchat.setImageResource(R.drawable.login_icon_weixin);
        ivWchat.setLayoutParams(wlp);
        builder.addCustomView(ivWchat, false, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View view) {
                LoadingDialogUtils.closeDialog(dialog);
                JVerificationInterface.dismissLoginAuthActivity();
                // Without WeChat installed the user only gets a toast. Otherwise a SendAuth
                // request with scope snsapi_userinfo and state "mobook_android" goes out through
                // MBApplication.api, after the auth screen has already been dismissed.
                if (!MBApplication.api.isWXAppInstalled()) {
                    Utils.showToast(context, "请安装微信应用");
                }else{
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo" ;
                    req.state = "mobook_android" ;
                    MBApplication.api.sendReq(req);
                }
            }
        });

        //描述
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dlp.setMargins(0, 0, 0, Utils.dp2px(180));
        dlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        dlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView thirdLoginText =new TextView(context);
        thirdLoginText.setText("第三方账号登录");
        thirdLoginText.setTextSize(12);
        thirdLoginText.setTextColor(context.getResources().getColor(R.color.colorGray4));
        thirdLoginText.setLayoutParams(dlp);
        builder.addCustomView(thirdLoginText, false, null);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(25, 0, 25, 0);

        //一键绑定
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, Utils.dp2px(70), 0, 0);
        llp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        llp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // A bold 25-size title, "一键绑定", placed 70 dp from the top, with the hint below it at 110
        // dp.
        TextView tvLogin =new TextView(context);
        tvBand.setText("绑定其他手机号 >");
        tvLogin.setText("一键绑定");
        tvLogin.setTextColor(context.getResources().getColor(R.color.black));
        Utils.setTextBold(tvLogin,true);//加粗
        tvLogin.setTextSize(25);
        tvLogin.setLayoutParams(llp);
        builder.addCustomView(tvLogin, false, null);
        RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        hlp.setMargins(0, Utils.dp2px(110), 0, 0);
        hlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        hlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView tvHint =new TextView(context);
        tvHint.setText("一键登录或帐号出现异常时，可通过手机号找回");
        tvHint.setTextColor(context.getResources().getColor(R.color.colorGray5));
        tvHint.setTextSize(13);
        tvHint.setLayoutParams(hlp);
        builder.addCustomView(tvHint, false, null);
        return builder.build();
    }
}
