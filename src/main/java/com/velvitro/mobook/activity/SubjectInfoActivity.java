/*
 * Shows one subject made of lessons and lets a buyer play each lesson as video or as audio, while
 * a non-buyer is sent to ordering and paying. getData fetches the subject, sets the purchase state
 * and picks the first lesson; getLessionData then loads that lesson's detail into bookClassInfo,
 * which setData shows in the counters, the cover and the video player. Audio plays in the bound
 * PlayMusicService, whose broadcasts drive the seek bar, the rotating cover, the saved positions
 * and the start_time/end_time pair that recordStudyTime turns into study seconds. Payment goes
 * from an order request to WeChat or Alipay, and sharing goes to WeChat or QQ; an Alipay success
 * leads back to getData, and a finished QQ share is reported to the server.
 */
package com.velvitro.mobook.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUserActionStd;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.MBaseActivity;
import com.velvitro.mobook.common.adapter.FragmentAdapter;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.entity.BookClassInfo;
import com.velvitro.mobook.entity.PayResult;
import com.velvitro.mobook.entity.SubjectLessionInfo;
import com.velvitro.mobook.entity.WXPayInfo;
import com.velvitro.mobook.fragment.KCMsgFragment;
import com.velvitro.mobook.fragment.KCPLFragment;
import com.velvitro.mobook.service.PlayMusicService;
import com.velvitro.mobook.view.MyJzvdStd;
import com.velvitro.mobook.view.PayDialog;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.ShareUtils;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SubjectInfoActivity extends MBaseActivity {

    @BindView(R.id.BtnPlayorPause)
    ImageView ivPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.rl_line1)
    RelativeLayout rlLine1;
    @BindView(R.id.rl_line2)
    RelativeLayout rlLine2;
    @BindView(R.id.jz_video)
    MyJzvdStd myJzvdStd;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.iv_nobuy)
    ImageView ivNoBuy;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVocie;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_curr_time)
    TextView tvCurrTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    /**
     * Pages for the ViewPager, in this order: index 0 is kcMsgFragment and index 1 is
     * kcplFragment. The radio buttons rb0/rb1 and the page-index switch in setListener rely on
     * this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private KCMsgFragment kcMsgFragment;
    private KCPLFragment kcplFragment;
    /**
     * Subject id from the "bean_id" intent extra. getData and doBuy send it to the server, so it
     * must be set before either runs.
     */
    private String id;

    @Override
    public void doFlow() {
        // Any exception thrown during setup is caught and logged under "wrr45", so the activity
        // keeps running with whatever part of initView had finished.
        try {
            initView();
        } catch (Exception e) {
            Log.i("wrr45", e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the subject again on every resume, so the buy button and the lesson list are
        // rebuilt each time the screen comes back. The fetch uses id, kcplFragment and
        // kcMsgFragment, which initView sets.
        getData();
    }

    private void initView() {
        // This QQ SDK instance is used by shareQQ and shareQZone, and listener receives their
        // results through onActivityResult.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        listener = new BaseUiListener();
        id = getIntent().getStringExtra("bean_id");
        editor = MBApplication.sp.edit();
        fragmentManager = getSupportFragmentManager();
        kcMsgFragment = new KCMsgFragment();
        // A lesson tap is acted on only when isBuy is true. It marks the lesson as clicked so
        // setData starts the video, resets isFrist so the next play press loads the new audio, and
        // then reloads both the lesson detail and the kcplFragment data for the new lesson id.
        kcMsgFragment.setClicklistener(new KCMsgFragment.ClickListenerInterface() {
            @Override
            public void doClick(String lession_id, String video, String audio) {
                if (isBuy) {
                    isClicked = true;
                    isFrist = true;
                    currLessionId = lession_id;
                    SubjectInfoActivity.this.video = video;
                    SubjectInfoActivity.this.audio = audio;
                    getLessionData();
                    kcplFragment.setData(currLessionId);
                    // The literal 2 is STATE_PAUSE's value, used here as the audio-mode seeType.
                    // In audio mode playOrPause toggles the service; a false result is taken as
                    // paused, so the cover animation stops and the elapsed listening time is sent.
                    if (seeType == 2) {
                        if (!musicBinder.playOrPause()) {
                            ivPlay.setImageResource(R.drawable.ic_play);
                            playMusic(2);
                            end_time = System.currentTimeMillis();
                            // The elapsed milliseconds are rounded up to whole seconds and sent as
                            // a double's text. For example, start 1000 and end 3200 give 2200 /
                            // 1000.0 = 2.2, and ceil makes that "3.0".
                            String duration = (Math.ceil((end_time - start_time) / 1000.0) + "");
                            recordStudyTime(duration);
                            start_time = 0;
                            end_time = 0;
                        }
                    }
                } else {
                    doBuyTs();
                }
            }
        });
        kcplFragment = new KCPLFragment();
        fragments.add(kcMsgFragment);
        fragments.add(kcplFragment);
        FragmentAdapter adapter = new FragmentAdapter(fragmentManager, fragments);
        vp.setAdapter(adapter);
        setListener();
        bindMusicService();
        registComponent();
        initAnimator();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only drags by the user seek the service. Progress set by the receiver also fires
                // this callback, but with b false. The bar's max is the track length in ms, so i
                // is already a position in ms: on a 300000 ms track, the midpoint gives 150000.
                if (b) {
                    Log.i("wrr", i + "");
                    musicBinder.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        myJzvdStd.setClicklistener(new MyJzvdStd.ClickListenerInterface() {
            @Override
            public void doPay() {
                // The player calls doPay to show the trial-limit prompt from doTS.
                doTS();
            }

            @Override
            public void playing() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void doRecordVideo(long currentpos) {
            }

            @Override
            public void doRecordViceo(long currentpos) {
                // Saves the audio position under the current lesson's audio URL as the key, the
                // same key the broadcast receiver writes, so bookClassInfo must already be loaded.
                editor.putString(bookClassInfo.getAudio(), currentpos + "");
                editor.commit();
            }
        });
    }

    private void getData() {
        VollayRequest.getSubjectInfo(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // info and isBuy are kept in fields because doShare, the lesson-click listener and
                // the iv_voice toggle all read them later.
                info = (SubjectLessionInfo) data;
                isBuy = info.isIs_buy();
                if (info.isIs_buy()) {
                    tvBuy.setVisibility(View.GONE);
                    llBtn.setVisibility(View.VISIBLE);
                    ivNoBuy.setVisibility(View.GONE);
                } else {
                    tvBuy.setVisibility(View.VISIBLE);
                    // Shows the buy bar with the "name" intent extra placed after a yuan sign. The
                    // same extra is passed to PayDialog in doBuy.
                    tvBuy.setText("立即购买    ￥" + getIntent().getStringExtra("name"));
                    llBtn.setVisibility(View.GONE);
                    ivNoBuy.setVisibility(View.VISIBLE);
                }
                // With an empty lesson list nothing is loaded, and kcMsgFragment is not given the
                // subject. Otherwise the first lesson becomes current, with its video and audio
                // URLs, and its detail and comments are fetched.
                if (info.getLesson_list().size() != 0) {
                    currLessionId = info.getLesson_list().get(0).getLesson_cid();
                    video = info.getLesson_list().get(0).getVideo();
                    audio = info.getLesson_list().get(0).getAudio();
                    getLessionData();
                    kcplFragment.setData(info.getLesson_list().get(0).getLesson_cid());
                    kcMsgFragment.setData(info);
                }
            }

            @Override
            public void onFiled(Object data) {

            }
        });
    }

    /**
     * True while no audio has been started for the current lesson. The play button then loads the
     * audio URL instead of toggling. A lesson tap or a mode switch sets it back to true.
     */
    private boolean isFrist = true;
    /**
     * Values passed to playMusic: 1 starts the cover rotation and 2 pauses it.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    private SharedPreferences.Editor editor;
    /**
     * URLs of the current lesson. setData hands video to the player, and the play button hands
     * audio to the music service. Both start empty and stay empty until a lesson is chosen.
     */
    private String video = "";
    private String audio = "";

    @OnClick({R.id.BtnPlayorPause, R.id.iv_close, R.id.rl2, R.id.rl3, R.id.rl4,
            R.id.tv_buy,R.id.iv_nobuy,R.id.iv_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BtnPlayorPause:
                if (isFrist) {
                    // An empty audio URL only shows an error toast and leaves isFrist true, so the
                    // next press tries again.
                    if (!TextUtils.isEmpty(audio)) {
                        // This loading dialog is closed by the receiver when the service sends
                        // ACTION_START_PLAY, which also starts the study-time clock.
                        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
                        musicBinder.playMusic(audio);
                        isFrist = false;
                    } else {
                        Utils.showToast(context, "播放地址无效");
                    }
                } else {
                    // A true result from playOrPause is treated as now playing, so the pause icon
                    // is shown. A false result shows the play icon, stops the rotation and reports
                    // the seconds since start_time.
                    if (musicBinder.playOrPause()) {
                        ivPlay.setImageResource(R.drawable.ic_pause);
                        playMusic(STATE_PLAYING);
                    } else {
                        ivPlay.setImageResource(R.drawable.ic_play);
                        playMusic(STATE_PAUSE);
                        end_time = System.currentTimeMillis();
                        String duration = (Math.ceil((end_time - start_time) / 1000.0) + "");
                        recordStudyTime(duration);
                        start_time = 0;
                        end_time = 0;
                    }
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.rl2:
                doSC();
                break;
            case R.id.rl3:
                doLike();
                break;
            case R.id.rl4:
                doShare();
                break;
            case R.id.tv_buy:
                doBuy();
                break;
            case R.id.iv_nobuy:
                doBuyTs();
                break;
            case R.id.iv_voice:
                // Toggles between video mode (seeType 1) and audio mode (seeType 2) for buyers
                // only; a non-buyer gets the purchase prompt. Both directions set isClicked, so
                // the next setData autostarts the video, and set isFrist, so the audio is reloaded
                // on the next play press.
                if(isBuy){
                    isClicked = true;
                    isFrist = true;
                    if(seeType==1){
                        seeType=2;
                        ivVoice.setImageResource(R.drawable.ic_video);
                        rlVideo.setVisibility(View.GONE);
                        rlVocie.setVisibility(View.VISIBLE);
                        // Entering audio mode pauses the current video through the player library.
                        Jzvd.goOnPlayOnPause();
                    }else{
                        seeType=1;
                        ivVoice.setImageResource(R.drawable.icon_listen);
                        rlVideo.setVisibility(View.VISIBLE);
                        rlVocie.setVisibility(View.GONE);
                        // Entering video mode toggles the music service. Only when the toggle
                        // reports not playing are the icon, the animation and the study time
                        // updated.
                        if(!musicBinder.playOrPause()){
                            ivPlay.setImageResource(R.drawable.ic_play);
                            playMusic(STATE_PAUSE);
                            end_time = System.currentTimeMillis();
                            String duration = (Math.ceil((end_time - start_time) / 1000.0) + "");
                            recordStudyTime(duration);
                            start_time = 0;
                            end_time = 0;
                        }
                    }
                }else{
                    doBuyTs();
                }
                break;
        }
    }

    /**
     * Prompts a user who has not bought the subject. Confirm closes the prompt and goes on to
     * doBuy; cancel only closes it.
     */
    private void doBuyTs() {
        MessageDialog dialog = new MessageDialog(context,"你还没有购买专题！","购买","取消");
        dialog.show();
        dialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                doBuy();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * A single loading-dialog field shared by every request in this screen. Each request replaces
     * it before it starts, and its callbacks close whatever the field holds at that time.
     */
    private Dialog dialog;

    private void doBuy() {
        // An empty stored token means the user is not logged in. In that case the code is passed
        // to needLogin and no order is created.
        if(TextUtils.isEmpty(MBApplication.sp.getString("token",""))){
            Utils.needLogin("999",context);
            return;
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        // On success the server returns the order number as data. That value is shown in PayDialog
        // and passed unchanged to the chosen payment request.
        VollayRequest.doSubjectOrder(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                PayDialog payDialog = new PayDialog(context,getIntent().getStringExtra("name"),data.toString());
                payDialog.show();
                payDialog.setClicklistener(new PayDialog.ClickListenerInterface() {
                    @Override
                    public void doPay(int payType,boolean isChecked) {
                        payDialog.dismiss();
                        // Pay type 1 selects WeChat; any other value goes to Alipay. The isChecked
                        // flag is not read here.
                        if(payType == 1){
                            doWXPay(data.toString());
                        }else {
                            doAliPay(data.toString());
                        }
                    }
                });
            }

            @Override
            public void onFiled(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(data.toString(),context);
            }
        });
    }

    /**
     * Asks the server for WeChat payment parameters for the order, then copies each field into a
     * PayReq and sends it through the app-wide WeChat API object. The payment outcome does not
     * come back to this method.
     */
    private void doWXPay(String order_num) {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.payByWX(order_num, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                // When WeChat is not installed the user only gets a toast, and no request is sent.
                if (MBApplication.api.isWXAppInstalled()) {
                    PayReq req = new PayReq();
                    WXPayInfo wxPayInfo = (WXPayInfo) data;
                    req.appId = wxPayInfo.getAppid();
                    req.partnerId = wxPayInfo.getPartnerid();
                    req.prepayId = wxPayInfo.getPrepayid();
                    req.nonceStr = wxPayInfo.getNoncestr();
                    req.timeStamp = wxPayInfo.getTimestamp();
                    req.packageValue = wxPayInfo.getPackageX();
                    req.sign = wxPayInfo.getSign();
                    req.extData = "app data";
                    Toast.makeText(context, "正常调起支付...", Toast.LENGTH_SHORT).show();
                    MBApplication.api.sendReq(req);
                } else {
                    Utils.showToast(context, "请先安装微信应用");
                }
            }

            @Override
            public void onFiled(Object data) {
                Utils.showToast(context, data.toString());
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    private void doAliPay(String order_num) {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.doAliPay(order_num, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                // result map is posted to handler as QQ_ALI_PAY and handled on the main thread.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(SubjectInfoActivity.this);
                        Map<String, String> result = alipay.payV2(data.toString(), true);

                        Message msg = new Message();
                        msg.what = QQ_ALI_PAY;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFiled(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.showToast(context, data.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The video player handles back first, for example to leave fullscreen. The activity
        // closes only when the player does not use the press.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void doLike() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        // Sends a like for the current lesson, then reloads the lesson detail so the count and
        // icon come from the server, not from local state.
        VollayRequest.doLike(currLessionId, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                getLessionData();
            }

            @Override
            public void onFiled(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(data.toString(),context);
            }
        });
    }

    private void setListener() {
        // Keeps the two tabs and the pager in step in both directions. A checked radio button
        // selects its page and underline, and a swiped page checks the matching button. Indices 0
        // and 1 must match the fragment order.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb0:
                        vp.setCurrentItem(0);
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        rb0.setChecked(true);
                        break;
                    case 1:
                        rb1.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void doSC() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        // Collects the current lesson, passing the type value "2", and on success reloads the
        // lesson detail to show the new collect state.
        VollayRequest.doSC(currLessionId, "2", new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                getLessionData();
            }

            @Override
            public void onFiled(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(data.toString(),context);
            }
        });
    }

    /**
     * Set only by a lesson tap or the mode toggle, so the first setData after getData shows the
     * video without starting it. setData clears it after each use.
     */
    private boolean isClicked = false;

    /**
     * Loads the detail of currLessionId into bookClassInfo and shows it with setData. A failure
     * only closes the loading dialog, so the previous lesson's data stays on screen.
     */
    private void getLessionData() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getBookClassInfo(currLessionId, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                bookClassInfo = (BookClassInfo) data;
                setData();
            }

            @Override
            public void onFiled(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    private void setData() {
        tv2.setText(bookClassInfo.getCollect_num());
        tv3.setText(bookClassInfo.getLike_num());
        // An is_collect of 0 means not collected and shows the first icon; any other value shows
        // the filled icon. is_like is read the same way below.
        if (bookClassInfo.getIs_collect() == 0) {
            iv2.setImageResource(R.drawable.shu_xiangqing_icon_shoucang);
        } else {
            iv2.setImageResource(R.drawable.shu_xiangqing_icon_shoucang2);
        }
        Utils.showImgUrl(context, bookClassInfo.getImage(), rivPic);

        if (bookClassInfo.getIs_like() == 0) {
            iv3.setImageResource(R.drawable.shu_xiangqing_icon_dianzan);
        } else {
            iv3.setImageResource(R.drawable.shu_xiangqing_icon_dianzan2);
        }
        // The player is set up again with the current video URL on every load. The lesson image is
        // reused as its thumbnail, and the user-action logger is registered again.
        myJzvdStd.setUp(video, "", 0);
        Utils.showImgUrl(context, bookClassInfo.getImage(), myJzvdStd.thumbImageView);
        Jzvd.setJzUserAction(new MyUserActionStd());
        if (isClicked) {
            myJzvdStd.startVideo();
        }
        isClicked = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // All video players are released whenever the activity pauses. onResume then runs getData,
        // which sets the player up again through setData.
        Jzvd.releaseAllVideos();
    }

    /**
     * Logs each video player user action under "USER_EVENT", with the first extra argument as the
     * title when one is given. Start and resume clicks are ignored, and any other type logs
     * "unknow".
     */
    class MyUserActionStd implements JZUserActionStd {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case JZUserActionStd.ON_CLICK_START_ICON:
                case JZUserActionStd.ON_CLICK_RESUME:
                    break;
                case JZUserActionStd.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                case JZUserActionStd.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION title is : "
                            + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url
                            + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    /**
     * Shown when the video player asks for payment during a trial. Confirm opens NewVipPayActivity
     * with the value "1"; cancel only closes the dialog.
     */
    private void doTS() {
        MessageDialog dialog = new MessageDialog(context, "只能试听5分钟哦", "去充值", "取消");
        dialog.show();
        dialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                Utils.startActivity(context, NewVipPayActivity.class, "1");
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }


    private UpdateMusicInfoReceiver receiver;
    /**
     * Stays null until onServiceConnected runs. Every play, seek and toggle call goes through it,
     * so these need the service to be bound first.
     */
    protected PlayMusicService.MusicBinder musicBinder;
    private ServiceConnection conn;

    private void registComponent() {
        // 注册个广播接收者
        receiver = new UpdateMusicInfoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // 接收者要响应service的通知，所以是service的标识
        intentFilter.addAction("ACTION_START_PLAY");
        // The receiver handles only these five actions, each one matched by name in
        // UpdateMusicInfoReceiver.onReceive.
        intentFilter.addAction("ACTION_START_PLAY2");
        intentFilter.addAction("ACTION_UPDATE_PROGRESS");
        intentFilter.addAction("no");
        intentFilter.addAction("stop");
        context.registerReceiver(receiver, intentFilter);
    }

    private void bindMusicService() {
        Intent bindIntent = new Intent(context, PlayMusicService.class);
        conn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                musicBinder = (PlayMusicService.MusicBinder) service;
            }
        };
        // BIND_AUTO_CREATE starts PlayMusicService if it is not running. The binder arrives later,
        // on the connection callback.
        context.bindService(bindIntent, conn, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("wrr", "onDestroy");
        // Audio is stopped before unbinding, because the binder can no longer be used after
        // unbindService. The receiver is removed so that no later broadcast reaches this destroyed
        // activity.
        musicBinder.stop();
        context.unbindService(conn);
        context.unregisterReceiver(receiver);
        MBApplication.IS_PLAYING = false;
        if (thread != null) {
            thread = null;
        }
        // A non-zero start_time means listening was still being timed, so the remaining seconds
        // are sent before the screen goes away.
        if (start_time != 0) {
            end_time = System.currentTimeMillis();
            String duration = (Math.ceil((end_time - start_time) / 1000.0) + "");
            recordStudyTime(duration);
            start_time = 0;
            end_time = 0;
        }
    }

    private long start_study_time = 0;

    /**
     * Reports listening seconds for currLessionId. Both results are ignored, so a failed report is
     * not retried.
     */
    private void recordStudyTime(String timelength) {
        VollayRequest.doRecordStudyTime(currLessionId, timelength, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFiled(Object data) {
            }
        });
    }

    /**
     * 1 shows the video layout and 2 shows the audio layout. It starts in video mode and only the
     * iv_voice toggle changes it.
     */
    private int seeType = 1;

    /**
     * Receives the music service broadcasts and turns them into UI updates, saved positions and
     * study-time reports. Every branch except "no" reads bookClassInfo, dialog or musicBinder, so
     * these must already be set.
     */
    class UpdateMusicInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_UPDATE_PROGRESS")) {
                ivPlay.setImageResource(R.drawable.ic_pause);
                // Both extras are in milliseconds and default to 0 when missing.
                int currentTime = intent.getIntExtra("current", 0);
                int duration = intent.getIntExtra("total", 0);
                int currSec = currentTime / 1000;
                // Runs about every five seconds of position: 15000 ms gives currSec 15, and 15 % 5
                // is 0. Exactly 1000 ms is also accepted, and positions under 1000 ms give currSec
                // 0, which also passes.
                if(currSec%5 == 0||currentTime== 1000){
                    doRecord(currSec);
                    MBApplication.IS_PLAYING = true;
                }
                Log.i("wrr", "ad_state:" + bookClassInfo.getAd_state());
                if (MBApplication.IS_STOP) {
                    MBApplication.IS_STOP = false;
                }
                // A position equal to the total is saved as 0, so a finished track is stored as
                // starting over rather than at its end.
                if(currentTime == duration){
                    currentTime = 0 ;
                }
                // The audio position is stored under the audio URL in shared preferences, and the
                // same value is saved as the video URL's progress in the JZ player, so both modes
                // resume from one place.
                editor.putString(bookClassInfo.getAudio(), currentTime + "");
                JZUtils.saveProgress(context, bookClassInfo.getVideo(), currentTime);
                editor.commit();
                // Max and progress are both set in ms, which makes the seek bar's values direct
                // positions for seekTo.
                seekBar.setMax(duration);
                seekBar.setProgress(currentTime);
                tvCurrTime.setText(sdf.format(new Date(currentTime)));
                if (duration < 60 * 60 * 1000) {
                    tvTotalTime.setText(sdf.format(new Date(duration)));
                } else {
                    // Durations of 60 * 60 * 1000 ms or more get a fixed "01:" in front of the
                    // mm:ss text.
                    tvTotalTime.setText("01:" + sdf.format(new Date(duration)));
                }
            } else if (action.equals("ACTION_START_PLAY") ) {
                // ACTION_START_PLAY means the service has begun playing: the loading dialog from
                // the play button closes, timing starts and the cover starts turning.
                LoadingDialogUtils.closeDialog(dialog);
                start_time = System.currentTimeMillis();
                playMusic(STATE_PLAYING);
            } else if (action.equals("no")) {
                Utils.showToast(context, "6.0系统才支持倍数播放");
            } else if (action.equals("stop")||action.equals("ACTION_START_PLAY2")) {
                MBApplication.IS_PLAYING = false;
                if (start_time != 0) {
                    end_time = System.currentTimeMillis();
                    String duration = (Math.ceil((end_time - start_time) / 1000.0) + "");
                    recordStudyTime(duration);
                    start_time = 0;
                    end_time = 0;
                }
                if (!isFrist) {
                    musicBinder.pause();
                    ivPlay.setImageResource(R.drawable.ic_play);
                    playMusic(STATE_PAUSE);
                }
            }
        }
    }

    private String cid;

    private void doRecord(int currentpos) {
    }

    private String currLessionId = "";
    BookClassInfo bookClassInfo;
    /**
     * Formats millisecond positions as minutes and seconds for the time labels.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
    private SimpleDateFormat sdfH = new SimpleDateFormat("hh:mm:ss");

    /**
     * start_time is 0 while nothing is being timed. Each report resets both values to 0, so a
     * later report starts from a new ACTION_START_PLAY.
     */
    private long start_time = 0;
    private long end_time = 0;

    /**
     * Drives the cover rotation: 1 starts it, 2 pauses it, and other values such as 3 leave it
     * unchanged.
     */
    public void playMusic(int type) {
        if (type == 1) {
            mAnimator.start();
        } else if (type == 2) {
            mAnimator.pause();
        } else if (type == STATE_PLAYING) {
            mAnimator.pause();
        }
    }

    private ObjectAnimator mAnimator;

    private void initAnimator() {
        // Spins the cover image one full turn every 20 seconds at constant speed, repeating
        // without end until playMusic pauses it.
        mAnimator = ObjectAnimator.ofFloat(rivPic, "rotation", 0f, 360.0f);
        mAnimator.setDuration(20 * 1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
    }

    private SubjectLessionInfo info;
    private boolean isBuy = false;

    /**
     * Does nothing until getData has stored info. The dialog receives the share image and whether
     * the user is logged out, which is judged by an empty stored token.
     */
    private void doShare() {
        if (info == null) {
            return;
        }
        boolean isEmpty = TextUtils.isEmpty(MBApplication.sp.getString("token",""));
        ShareDialog shareDialog = new ShareDialog(context,info.getShare_image(),isEmpty);
        shareDialog.show();
        shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
            @Override
            public void doClick() {
            }

            @Override
            public void doClick1() {
                //微信好友
                shareDialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String link = info.getShare_icon();
                            final Context context = SubjectInfoActivity.this.getApplicationContext();
                            // Glide's submit().get() blocks while loading the share icon, which is
                            // why it runs on a new thread. A load failure lands in the catch, and
                            // then no share is sent.
                            final Bitmap[] myBitmap = {Glide.with(context).asBitmap().load(link).submit().get()};
                            // The WeChat share itself is started back on the UI thread. The last
                            // argument, 1 here and 2 in the next option, picks the share target.
                            SubjectInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareUtils.shareWeb(context, info.getShare_url(),
                                            info.getShare_desc(), info.getShare_desc(), null, 1);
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
                //微信朋友圈
                shareDialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String link = info.getShare_icon();
                            final Context context = SubjectInfoActivity.this.getApplicationContext();
                            final Bitmap[] myBitmap = {Glide.with(context).asBitmap().load(link).submit().get()};
                            SubjectInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareUtils.shareWeb(context, info.getShare_url(),
                                            info.getShare_desc(), info.getShare_desc(),
                                            null, 2);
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
                //QQ好友
                shareDialog.dismiss();
                shareQQ();
            }

            @Override
            public void doClick4() {
                //QQ空间
                shareDialog.dismiss();
                shareQZone();
            }

            @Override
            public void doSavePic() {
                // The download runs on a thread kept in the thread field and gets handler to post
                // its messages to.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadImg(context, info.getShare_image(), handler);
                    }
                });
                thread.start();
            }
        });
    }

    private Tencent mTencent;
    private final static int QQ_ALI_PAY = 1003;

    /**
     * Created when the activity is constructed, so messages are handled on that thread's looper.
     * Only QQ_ALI_PAY is acted on; other message codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QQ_ALI_PAY:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" shows the success toast and calls getData again, so
                    // the now-bought subject unlocks its lessons. Any other status shows the
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast(context, "支付成功");
                        getData();
                    } else {
                        Utils.showToast(context, "支付失败");
                    }
                    break;
            }
        }
    };
    BaseUiListener listener;

    public void shareQZone() {
        // Builds the QZone share bundle from the subject's description, which is used for both
        // text fields, its URL and its icon. The result comes back to listener.
        final Bundle params = ShareUtils.shareQzone(info.getShare_desc(), info.getShare_desc(), info.getShare_url(), info.getShare_icon());
        mTencent.shareToQzone(this, params, listener);
    }

    public void shareQQ() {
        final Bundle params = ShareUtils.shareQQ(info.getShare_url(),
                info.getShare_desc(), info.getShare_icon(), info.getShare_desc());
        mTencent.shareToQQ(this, params, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share results come back as an activity result. Passing them to the SDK with listener
        // is what triggers BaseUiListener's callbacks.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        // For request code 10100, the result data is also handed to the SDK's handleResultData,
        // but only with one of these three result codes.
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

    /**
     * Tells the server that a share finished and shows the server's reply as a toast; a failure is
     * ignored.
     */
    private void doShareSuccess() {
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


    /**
     * Handles QQ share results. Each outcome closes the shared loading dialog, and only onComplete
     * reports the share to the server.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.i("wrr", "成功" + o.toString());
            LoadingDialogUtils.closeDialog(dialog);
            //分享成功，请求后台分享成功接口
            doShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            Log.i("wrr", "失败" + uiError.toString());
            LoadingDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onCancel() {
            Log.i("wrr", "取消");
            LoadingDialogUtils.closeDialog(dialog);
        }

        protected void doComplete(JSONObject values) {
        }
    }

    /**
     * The image-saving thread started in doShare. onDestroy clears the field but does not stop the
     * thread.
     */
    Thread thread;

    /**
     * Layout used for this screen, which holds every view bound by the BindView fields above.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subject_info;
    }
}
