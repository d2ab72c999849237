/*
 * Shows the server's list of check logs and lets the user scan a code to submit a new check. After
 * doFlow builds the list and loads it, the scan button runs a camera-permission check. On API 23
 * and above that check shows an explanatory dialog and a PermissionGen request before the ZXing
 * scanner opens with CaptureActivity. The scanned text comes back in onActivityResult and is
 * posted to the Handler, which uploads it through VollayRequest.checkerScan. A successful upload
 * reloads the logs. The list field is the adapter's backing data, so each reload clears and
 * refills it before notifying the adapter.
 */
package com.velvitro.mobook.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.CheckerLogInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 扫码核销记录
 */

public class ScanActivityActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Built over the same list object, so changing list and then calling notifyDataSetChanged is
     * how the rows update.
     */
    private MyBaseAdapter<CheckerLogInfo.LogsBean> adapter;
    private List<CheckerLogInfo.LogsBean> list = new ArrayList<>();
    @BindView(R.id.nullview)
    NullView nullView;

    /**
     * initView must run first, because getData's success callback calls notifyDataSetChanged on
     * the adapter that initView creates.
     */
    @Override
    public void doFlow() {
        initView();
        getData();
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "活动核销", this);
        // Each row shows the saloon name, cost name, user name and phone joined by three spaces,
        // and the check time.
        adapter = new MyBaseAdapter<CheckerLogInfo.LogsBean>(context, list, R.layout.list_item_hxjl) {
            @Override
            public void convert(MyViewHolder holder, CheckerLogInfo.LogsBean item, int position) {
                holder.setText(R.id.tv_title, item.getSaloon_name())
                        .setText(R.id.tv_type, item.getCost_name())
                        .setText(R.id.tv_writename, item.getUser_name() + "   " + item.getUser_phone())
                        .setText(R.id.tv_time, item.getCheck_time());
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
    }

    /**
     * The binding class wires only btn_scan to this method, so the switch has a single case.
     */
    @OnClick(R.id.btn_scan)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                doStartScan();
                break;
        }
    }


    private void doStartScan() {
        // Below API 23 runtime permissions do not exist, so scanning starts at once.
        if (Build.VERSION.SDK_INT < 23) {
            doScan();
        } else {
            int CAMERA = checkSelfPermission(Manifest.permission.CAMERA);
            if (CAMERA != PackageManager.PERMISSION_GRANTED) {
                // If the user confirms, camera and both storage permissions are requested under
                // code 100, which onRequestPermissionsResult checks for. If the user cancels, the
                // dialog just closes and no scan starts.
                final MessageDialog messageDialog = new MessageDialog(context, "为了方便您上传个人头像我们会获取摄像头和文件的读取权限", "确定", "取消");
                messageDialog.show();
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        messageDialog.dismiss();
                        final int CODE = 100;
                        PermissionGen.with(ScanActivityActivity.this)
                                .addRequestCode(CODE)
                                .permissions(Manifest.permission.CAMERA,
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
                // Camera permission is already held, so no dialog is shown.
                doScan();
            }
        }
    }

    /**
     * 开始扫描
     */
    public void doScan() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(ScanActivityActivity.this);  // 必须
        intentIntegrator.setDesiredBarcodeFormats();  // 设置监听的格式
        intentIntegrator.setCaptureActivity(CaptureActivity.class); // 重载扫码类
        intentIntegrator.setPrompt("请将摄像头对准"); // 提示语
        intentIntegrator.setCameraId(0);  // 前后摄像头
        intentIntegrator.setBeepEnabled(true); // 扫完是否有提示声音
        intentIntegrator.setBarcodeImageEnabled(true);// 扫完是否保存图片
        // Opens the capture screen for a result under IntentIntegrator.REQUEST_CODE, which
        // onActivityResult matches.
        intentIntegrator.initiateScan();
    }

    /**
     * Marks a scan-result message; the handler ignores messages with any other what value.
     */
    private static final int SCAN_RESULT = 1011;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored. A result with null contents, such as a scan
        // that read nothing, sends no message.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null && intentResult.getContents() != null) {
                String scanContent = intentResult.getContents();
                Message msg = new Message();
                msg.what = SCAN_RESULT;
                msg.obj = scanContent;
                // The upload starts from the handler and not directly here; the handler was built
                // with the no-argument constructor, so it runs on the looper of the thread that
                // created the activity.
                handler.sendMessage(msg);
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCAN_RESULT) {
                String key = (String) msg.obj;
                uploadScanResult(key);
            }
        }
    };

    /**
     * On success the server's message is shown and the logs are reloaded so the new check appears.
     * On failure only the message is shown and the list is left unchanged.
     */
    private void uploadScanResult(String key) {
        VollayRequest.checkerScan(key, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                Utils.showToast(context, obj.toString());
                getData();
            }

            @Override
            public void onFiled(Object obj) {
                Utils.showToast(context, obj.toString());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches CODE in doStartScan. Only grantResults[0] is checked, which is CAMERA
        // because it was listed first, so the storage results do not decide whether scanning
        // starts.
        if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doScan();
            } else {
                Utils.showToast(context, "没有授予相机权限");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scan_activity;
    }

    /**
     * Replaces the list with the server's logs and shows nullView when none come back. The failure
     * callback does nothing, so the previous rows and the nullView state stay.
     */
    private void getData() {
        VollayRequest.getCheckerLogs(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Clearing happens inside the success callback, so a failed request keeps the rows
                // already on screen.
                list.clear();
                CheckerLogInfo checkerLogInfo = (CheckerLogInfo) obj;
                list.addAll(checkerLogInfo.getLogs());
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFiled(Object obj) {

            }
        });
    }
}
