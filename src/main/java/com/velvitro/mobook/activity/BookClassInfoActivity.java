/*
 * Shows the detail page of one book course and lets the user collect, like, comment on, share and
 * pay for a chosen quantity of "sugar" items. onResume reads the course id, title and source from
 * static MBApplication fields on every resume, then reloads data and registers a receiver for
 * "play_next" and "play_pre" broadcasts, which switch to a neighbouring course in place. getData
 * fills `info` and `shareImgInfo`; setData pushes `info` into the voice and video fragments and
 * the counters. Purchases run tv_send → sendSugar (order id) → doPay (PayDialog) → doWXPay or
 * doAliPay. The single `dialog` field is reused by every loading flow, so each new loading dialog
 * replaces the one that later callbacks close.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.FragmentAdapter;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.BookClassInfo;
import com.velvitro.mobook.entity.PayResult;
import com.velvitro.mobook.entity.ShareImgInfo;
import com.velvitro.mobook.entity.WXPayInfo;
import com.velvitro.mobook.fragment.VideoInfoFragment;
import com.velvitro.mobook.fragment.VoiceInfoFragment;
import com.velvitro.mobook.view.PayDialog;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.ShareUtils;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Depends on the static MBApplication fields ID, TITLE_NAME and FROM being set before the activity
 * resumes, and writes ID, POSITION, JF_NUM and IS_BOOK back to them.
 */
public class BookClassInfoActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.rl_line1)
    RelativeLayout rlLine1;
    @BindView(R.id.rl_line2)
    RelativeLayout rlLine2;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    /**
     * Index 0 is the voice fragment and index 1 the video fragment, matching rb0/rb1 and the page
     * indexes used in setListener.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Quantity of items to buy; it starts at 1 and the minus button never takes it below 1.
     */
    private int sendNum = 1;
    private FragmentManager fragmentManager;
    private VoiceInfoFragment voiceInfoFragment;
    private VideoInfoFragment videoInfoFragment;
    private String from = "";
    /**
     * Stays 0.0 until setData parses the course price, so a total computed before the first load
     * is "0.00".
     */
    private double sugarPrice = 0.0;
    private String id;
    private BookClassInfo info;
    private Dialog dialog;
    /**
     * Formatted by doCalculate with two decimals and read by doPay, which also copies it into
     * MBApplication.JF_NUM for the payment toast.
     */
    private String total; //充值的金额
    private playNextOrPreReceiver receiver;
    private ShareImgInfo shareImgInfo;
    public static BookClassInfoActivity bookClassInfoActivity;
    private Tencent mTencent;
    /**
     * Holds only the most recent save-picture download thread; onDestroy clears the reference.
     */
    Thread thread;
    BaseUiListener listener;
    /**
     * Created with the no-argument constructor during field initialisation, so messages are
     * handled on the thread that builds the activity, which lets worker threads post UI work here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                    // Message 2001 carries display text in obj and also closes the shared loading
                    // dialog.
                    Utils.showToast(context, msg.obj.toString());
                    LoadingDialogUtils.closeDialog(dialog);
                    break;
                case 1003:
                    // Message 1003 is posted only by the Alipay worker in doAliPay, with the
                    // result map from PayTask.payV2 in obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; any other status, including a missing
                    // one, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast(context, "支付成功,获取" + MBApplication.JF_NUM + "积分");
                    } else {
                        Utils.showToast(context, "支付失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_book_class_info;
    }

    @Override
    public void doFlow() {
        // Any exception thrown during setup is caught here and not rethrown.
        try {
            initView();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("wrr", "activity->onResume()");

        // Re-reading the shared fields on every resume means the page shows whatever course
        // MBApplication.ID names at that moment, including one changed by the broadcast receiver.
        id = MBApplication.ID;
        Utils.setTitleStyle(titleView, MBApplication.TITLE_NAME);
        from = MBApplication.FROM;

        getData();

        // Pairs with the unregister in onPause, so a fresh receiver is registered on each resume.
        registComponent();
    }

    private void initView() {
        // Publishes this instance through a static field so other code can reach the live page.
        bookClassInfoActivity = this;
        mTencent =  Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        // One listener instance serves both QQ share calls and the results forwarded in
        // onActivityResult.
        listener = new BaseUiListener();
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        long currentTime = System.currentTimeMillis();
        Log.i("wrr","时间："+ currentTime);
        // The share icon and its click handler are added only when the current time is past a
        // fixed epoch-millisecond threshold; before that the title bar has no right action.
        if(System.currentTimeMillis()>1627291385000L) {
            titleView.setRightIcon(R.drawable.huodongxiangqing_tab_icon_fenxiang2);
            titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
                @Override
                public void rightClick() {
                    doShare();
                }
            });
        }
        // Shows the starting quantity before any course data arrives.
        tvNum.setText(sendNum + "");
        voiceInfoFragment = new VoiceInfoFragment();
        videoInfoFragment = new VideoInfoFragment();
        fragmentManager = getSupportFragmentManager();
        fragments.add(voiceInfoFragment);
        fragments.add(videoInfoFragment);
        // Adding the fragments first fixes their order, which the pager indexes and the radio
        // buttons depend on.
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager, fragments);
        vp.setAdapter(adapter);
        setListener();
    }

    private void doShare(){
        // The flag is set to true when no token is stored, and is passed to ShareDialog under that
        // meaning.
        boolean isLogin = false;
        String token = MBApplication.sp.getString("token", "");
        if(TextUtils.isEmpty(token)){
            isLogin = true;
        }
        // Sharing does nothing until getBookClassInfoShareImg has delivered share image info.
        if (shareImgInfo == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(context, shareImgInfo.getShare_image(),isLogin);
        shareDialog.show();
        shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
            @Override
            public void doSavePic() {
                // The download runs off the main thread and receives `handler`, so any result
                // message it sends is handled on the main thread.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadImg(context, shareImgInfo.getShare_image(), handler);
                    }
                });
                thread.start();
            }

            @Override
            public void doClick1() {
                shareDialog.dismiss();
                //分享地址：info.getShare_url()  icon图标：info.getShare_icon()  title标题：info.getTitle()  描述：info.getShare_desc()

                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Both web-share options build the thumbnail URL by appending the
                            // suffix from Utils.addImgSuffix(200, 200) to the course share icon.
                            String imgPath = info.getShare_icon() + Utils.addImgSuffix(200,200);
                            // submit().get() blocks until Glide has loaded the bitmap, so this
                            // must stay on the worker thread. Any failure is printed and the share
                            // is skipped.
                            Bitmap imageFile = Glide.with(getApplicationContext()).asBitmap().load(imgPath).submit().get();
                            // The share call is posted back to the main thread. The last argument,
                            // 1 here and 2 in doClick2, is the only difference between the two
                            // web-share options.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareUtils.shareWeb(getApplicationContext(), info.getShare_url(),
                                            info.getTitle(), info.getShare_desc(),imageFile,1);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void doClick2() {
                shareDialog.dismiss();

                new Thread(new Runnable() {
                    public void run() {
                        try {
                            String imgPath = info.getShare_icon() + Utils.addImgSuffix(200,200);
                            Bitmap imageFile = Glide.with(getApplicationContext()).asBitmap().load(imgPath).submit().get();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareUtils.shareWeb(getApplicationContext(), info.getShare_url(),
                                            info.getTitle(), info.getShare_desc(),imageFile,2);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void doClick3() {
                // QQ and Qzone sharing go through the Tencent SDK with `listener`; their outcome
                // arrives in BaseUiListener.
                shareDialog.dismiss();
                shareQQ();
            }

            @Override
            public void doClick4() {
                shareDialog.dismiss();
                shareQZone();
            }

            @Override
            public void doClick() {

            }
        });
    }

    /**
     * 分享到Q空间
     */
    public void shareQZone() {
        // Reads `info`, so it relies on getData having already delivered the course.
        Bundle bundle = ShareUtils.shareQzone(info.getTitle(),info.getShare_desc(),info.getShare_url(),info.getShare_icon());
        mTencent.shareToQzone(this, bundle, listener);
    }

    /**
     * 分享到QQ好友
     */
    public void shareQQ() {
        Bundle bundle = ShareUtils.shareQQ(info.getShare_url(),info.getTitle(),info.getShare_icon(),info.getShare_desc());
        mTencent.shareToQQ(this, bundle, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the Tencent SDK so `listener` gets the outcome of a QQ
        // share.
        Tencent.onActivityResultData(requestCode,resultCode,data,listener);
        // request and result codes returned by the Tencent SDK
        if(requestCode == 10100) {
            // Only these result codes under this request code are passed on to handleResultData.
            if(resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

    private void setListener() {

        // Keeps the tabs and pager in step both ways. Selecting a tab pages the ViewPager, and
        // paging checks the tab. setChecked on a button that is already checked does not fire
        // onCheckedChanged again, so the two listeners do not loop.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb0:
                        vp.setCurrentItem(0);
                        // The underline under the selected tab is shown and the other one hidden,
                        // keeping its space with INVISIBLE.
                        rlLine1.setVisibility(View.VISIBLE);
                        rlLine2.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb1:
                        vp.setCurrentItem(1);
                        rlLine2.setVisibility(View.VISIBLE);
                        rlLine1.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        });

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        rb0.setChecked(true);
                        break;
                    case 1:
                        rb1.setChecked(true);
                        break;
                }
            }
        });
    }

    /**
     * Two independent requests whose replies can arrive in either order. Each reply fills only its
     * own field, and a failure leaves the previous value in place.
     */
    private void getData() {
        VollayRequest.getBookClassInfo(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                info = (BookClassInfo) data;
                // setData runs only after `info` is assigned, which is why it can dereference
                // `info` freely.
                setData();
            }

            @Override
            public void onFiled(Object data) {

            }
        });
        VollayRequest.getBookClassInfoShareImg(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                shareImgInfo = (ShareImgInfo) data;
            }

            @Override
            public void onFiled(Object data) {

            }
        });
    }

    @OnClick({R.id.iv_show, R.id.iv_hide, R.id.tv_sub, R.id.tv_add, R.id.tv_send, R.id.rl1, R.id.rl2, R.id.rl3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show:
                showSend();
                break;
            case R.id.iv_hide:
                hideSend();
                break;
            case R.id.rl1:
                // Opening the comment list needs the course title, so the click is ignored until
                // data has loaded.
                if (info == null) {
                    break;
                }
                Intent intent = new Intent(context, PLListActivity.class);
                intent.putExtra("title", info.getTitle());
                intent.putExtra("bean_id", id);
                startActivity(intent);
                break;
            case R.id.rl2:
                doSC();
                break;
            case R.id.rl3:
                doLike();
                break;
            case R.id.tv_add:
                sendNum++;
                doCalculate();
                break;
            case R.id.tv_sub:
                // Keeps the quantity at least 1; at 1 the total is still recomputed and
                // redisplayed.
                if (sendNum != 1) {
                    sendNum--;
                }
                doCalculate();
                break;
            case R.id.tv_send:
                doSendSugar();
                break;
        }
    }

    private void doSendSugar() {
        // The loading dialog stays up until the server answers sendSugar.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.sendSugar(sendNum, MBApplication.ID, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The server returns the created order id. This local shadows the course id field
                // only within this callback.
                String id = data.toString();
                doPay(id);
                LoadingDialogUtils.closeDialog(dialog);
            }

            @Override
            public void onFiled(Object data) {
                // The failure text is handed to Utils.needLogin together with the context.
                Utils.needLogin(data.toString(), context);
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    private void doPay(String id) {
        // Saves the current total for the Alipay success toast and sets the IS_BOOK flag before
        // either payment starts.
        MBApplication.JF_NUM = total;
        MBApplication.IS_BOOK = true;
        // The dialog shows `total` as computed by the last doCalculate, so the amount matches the
        // quantity on screen.
        PayDialog payDialog = new PayDialog(context, total, id);
        payDialog.show();
        payDialog.setClicklistener(new PayDialog.ClickListenerInterface() {
            @Override
            public void doPay(int payType, boolean isUseInteger) {
                payDialog.dismiss();
                // Only payType 1 selects WeChat; any other value goes to Alipay. isUseInteger is ignored.
                if (payType == 1) {
                    doWXPay(id);
                } else {
                    doAliPay(id);
                }
            }
        });
    }

    private void doWXPay(String id) {
        // The server call for WeChat prepay parameters comes first; whether WeChat is installed is
        // checked only after it succeeds.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.payByWX(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                if (!MBApplication.api.isWXAppInstalled()) {
                    Utils.showToast(context, "请先安装微信应用");
                } else {
                    // Every signing field comes straight from the server's WXPayInfo. This method
                    // does not handle the payment result.
                    PayReq request = new PayReq();
                    WXPayInfo wxPayInfo = (WXPayInfo) data;
                    request.appId = wxPayInfo.getAppid();
                    request.partnerId = wxPayInfo.getPartnerid();
                    request.prepayId= wxPayInfo.getPrepayid();
                    request.nonceStr= wxPayInfo.getNoncestr();
                    request.timeStamp= wxPayInfo.getTimestamp();
                    request.packageValue= wxPayInfo.getPackageX();
                    request.sign= wxPayInfo.getSign();
                    request.extData= "app data"; // optional
                    Toast.makeText(context,"正常调起支付...",Toast.LENGTH_SHORT).show();
                    MBApplication.api.sendReq(request);
                }
            }

            @Override
            public void onFiled(Object data) {
                Utils.showToast(context, data.toString());
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    private void doAliPay(String id) {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中");
        VollayRequest.doAliPay(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {

                // The loading dialog closes before the Alipay UI opens, because payV2 shows its
                // own screens.
                LoadingDialogUtils.closeDialog(dialog);
                final Object success = data;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(BookClassInfoActivity.this);
                        // The server's order string is passed unchanged to payV2. The true
                        // argument tells the SDK to show its loading UI. The call blocks until the
                        // user finishes, which is why it runs on its own thread.
                        Map<String, String> result = alipay.payV2(success.toString(), true);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = result;
                        // Hands the result map to the main-thread handler as message 1003.
                        handler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFiled(Object data) {
                // On failure the dialog closes without any message to the user.
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    private void doCalculate() {
        tvNum.setText(sendNum + "");
        // Multiplication uses BigDecimal and then rounds half up to two places. Example: sendNum 3
        // and sugarPrice 9.9 give new BigDecimal(9.9), the exact binary value slightly above 9.9.
        // Times 3 this is slightly above 29.7, which rounds to "29.70". A price of 0.0 gives
        // "0.00".
        BigDecimal bigDecimal_1 = new BigDecimal(sendNum);
        BigDecimal bigDecimal_2 = new BigDecimal(sugarPrice);
        total = bigDecimal_1.multiply(bigDecimal_2).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        // The amount is coloured through an HTML font tag, so the text must go through
        // Html.fromHtml.
        tvTotalPrice.setText(Html.fromHtml("合计 ￥<font color='#E7C986'>" + total + "</font>"));
    }

    private void showSend() {
        ivShow.setVisibility(View.GONE);
        llSend.setVisibility(View.VISIBLE);
        // Slides the panel up from one panel height below its place over 300 ms. The panel is made
        // visible first so the animation is drawn.
        TranslateAnimation animation = new TranslateAnimation(0, 0, llSend.getHeight(), 0);
        animation.setDuration(300);
        llSend.startAnimation(animation);
    }

    private void hideSend() {
        ivShow.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the panel laid out, so getHeight still returns its real
        // height for this slide-down animation and the next showSend.
        llSend.setVisibility(View.INVISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, llSend.getHeight());
        animation.setDuration(300);
        llSend.startAnimation(animation);
    }

    private void doSC() {
        // After a successful collect toggle the whole course is reloaded, so the counter and icon
        // come from the server and are not updated locally.
        VollayRequest.doSC(id, from, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                getData();
            }

            @Override
            public void onFiled(Object data) {
                Utils.needLogin(data.toString(), context);
            }
        });
    }

    private void doLike() {
        // Liking also reloads the course afterwards, which refreshes the like count and icon.
        VollayRequest.doLike(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                getData();
            }

            @Override
            public void onFiled(Object data) {
                Utils.needLogin(data.toString(), context);
            }
        });
    }

    private void setData() {
        // Both fragments get the same course and source, whichever tab is showing.
        voiceInfoFragment.setInfo(info, from);
        videoInfoFragment.setInfo(info, from);
        tv1.setText(info.getComment_num());
        tv2.setText(info.getCollect_num());
        tv3.setText(info.getLike_num());

        // A flag of 0 selects the outline icon; any other value selects the filled one.
        if (info.getIs_collect() == 0) {
            iv2.setImageResource(R.drawable.shu_xiangqing_icon_shoucang);
        } else {
            iv2.setImageResource(R.drawable.shu_xiangqing_icon_shoucang2);
        }
        if (info.getIs_like() == 0) {
            iv3.setImageResource(R.drawable.shu_xiangqing_icon_dianzan);
        } else {
            iv3.setImageResource(R.drawable.shu_xiangqing_icon_dianzan2);
        }
        // The price is parsed into a double and concatenated directly, so the unit price label
        // shows forms like "9.9" rather than "9.90".
        sugarPrice = Double.valueOf(info.getSugar_price());
        tvPrice.setText(Html.fromHtml("单价 ￥<font color='#E7C986'>" + sugarPrice + "</font>"));
        tvTotalPrice.setText(Html.fromHtml("合计 ￥<font color='#E7C986'>" + sugarPrice + "</font>"));
        // sendNum is not reset here, so after a reload doCalculate recomputes the total for the
        // count on screen, formatted with cents ("9.90" rather than "9.9").
        total = sugarPrice + "";
        doCalculate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped here; a download that is still running continues.
        if (thread != null) {
            thread = null;
        }
    }

    @Override
    protected void onPause() {
        // Unregistering on pause means course-switch broadcasts are handled only while this page
        // is in the foreground.
        if(receiver != null){
            unregisterReceiver(receiver);
        }
        super.onPause();
    }

    /**
     * Every outcome closes the shared loading dialog. Only a completed share reports back to the
     * server through doShareSuccess.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Log.i("wrr","成功"+ o.toString());
            LoadingDialogUtils.closeDialog(dialog);
            doShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            Log.i("wrr","失败"+ uiError.toString());
            LoadingDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onCancel() {
            Log.i("wrr","取消");
            LoadingDialogUtils.closeDialog(dialog);
        }

        protected void doComplete(JSONObject values) {

        }
    }

    private void doShareSuccess(){
        // Shows the server's reply text on success; a failure is ignored.
        VollayRequest.shareSuccess(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                Utils.showToast(context, data.toString());
            }

            @Override
            public void onFiled(Object data) {

            }
        });
    }

    private void registComponent(){
        // A new receiver replaces the field on every call, so onPause unregisters the one
        // registered by the most recent resume.
        receiver = new playNextOrPreReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("play_next");
        filter.addAction("play_pre");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Reacts to the two registered actions only, and uses the neighbour ids stored in the current
     * `info`.
     */
    class playNextOrPreReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Moving to another course updates the shared ID and resets POSITION to 0 before
            // reloading, so the next screen and player start at that course's first item. A
            // broadcast received before the first load finishes is ignored.
            if (info == null) {
                return;
            }
            if (action.equals("play_next")) {
                // An empty next id means this is the last course, so a toast is shown and nothing
                // reloads.
                if (TextUtils.isEmpty(info.getNext_id())) {
                    Utils.showToast(context, "暂时没有课程了！");
                } else {
                    MBApplication.ID = info.getNext_id();
                    id = MBApplication.ID;
                    Log.i("wrr", "下一个课程：" + id);
                    from = MBApplication.FROM;
                    MBApplication.POSITION = 0;
                    getData();
                }
            } else if (action.equals("play_pre")) {
                // Logs the id of the course being left before it is replaced.
                Log.i("wrr",MBApplication.ID);
                // An empty previous id means this is the first course, so it is handled the same
                // way as the end of the list.
                if (TextUtils.isEmpty(info.getPrevious_id())) {
                    Utils.showToast(context, "暂时没有课程了！");
                } else {
                    MBApplication.ID = info.getPrevious_id();
                    id = MBApplication.ID;
                    from = MBApplication.FROM;
                    MBApplication.POSITION = 0;
                    getData();
                }
            }

        }
    }
}
