/*
 * Drives an audio-lesson detail screen: it shows the title, cover images and HTML text of either a
 * single audio item (when from is "1") or one entry of a lesson list, and it controls playback
 * through a binder taken from MusicPlayerManager. The play, previous, next and download handlers
 * do nothing until setInfo has supplied info. Clicks call the binder, and broadcasts caught by
 * UpdateMusicInfoReceiver (registered in onResume, unregistered in onPause) drive the seek bar,
 * the spinning cover, a five-minute preview limit for ad_state 0 and saved progress. The chosen
 * lesson index is shared through the static MBApplication.POSITION, and the last started URL is
 * kept in preferences under "pre_url". Open listening spans go out through recordStudyTime, and
 * whole sessions go out through doRecord.
 */
package com.velvitro.mobook.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;

import com.alibaba.fastjson.JSONException;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MusicPlayerManager;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.service.DownloadService;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.entity.BookClassInfo;
import com.velvitro.mobook.service.PlayMusicService;
import com.velvitro.mobook.view.BSDialog;
import com.velvitro.mobook.view.DSDialog;
import com.velvitro.mobook.view.KCListDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * describe：语音详情
 */

public class VoiceInfoFragment extends BaseFragment implements Observer {

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(2131166012)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_play_num)
    TextView tvNum;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.BtnPlayorPause)
    ImageView ivPlay;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_curr_time)
    TextView tvCurrTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_bs)
    TextView tvBS;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.rl_kc_list)
    RelativeLayout rlKCList;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    /**
     * Player control taken from the MusicPlayerManager singleton in bindMusicService. Every
     * playback action on this screen goes through it, so initView must have run before any click,
     * broadcast or setInfo uses it.
     */
    protected PlayMusicService.MusicBinder musicBinder;
    /**
     * A new instance is created on each onResume and unregistered in onPause, so broadcasts are
     * handled only while the fragment is resumed.
     */
    private UpdateMusicInfoReceiver receiver;
    /**
     * Kept so that onDestroy can pass the same listener with LISTEN_NONE and stop the call-state
     * callbacks.
     */
    private MyPhoneStateListener myPhoneStateListener;
    private TelephonyManager mTelephonyManager;
    /**
     * Editor for the app-wide MBApplication.sp preferences. It stores "pre_url" and per-URL
     * progress strings, and each write is followed by commit.
     */
    private SharedPreferences.Editor editor;

    private ObjectAnimator mAnimator;//图片旋转动画
    public final static int STATE_PLAYING = 1;//播放中
    public final static int STATE_PAUSE = 2;//暂停
    public final static int STATE_STOP = 3;//停止

    /**
     * Set only when an off-hook call pauses playback, so that the return to idle resumes only
     * audio that the call paused.
     */
    private boolean isSystemPause = false;

    /**
     * Formats a millisecond count, wrapped in a Date, as minutes:seconds. It has no hours field,
     * so callers add a fixed "01:" prefix at an hour or more.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
    private SimpleDateFormat sdfH = new SimpleDateFormat("hh:mm:ss");

    /**
     * Current loading dialog. Each new track request replaces it, and ACTION_START_PLAY closes it.
     */
    private Dialog dialog;

    /**
     * True until a play tap starts a track for the current item. While it is true, the play button
     * loads a URL instead of toggling and the speed dialog is refused. setInfo and the preview
     * limit set it back to true when they stop playback.
     */
    private boolean isFrist = true;

    /**
     * Values above 1000 mark a running session; doRecord receives its length in whole seconds.
     */
    private long start_study_time = 0;//开始学习时间
    /**
     * URL of the audio last started. A lesson switch loads new audio only when the chosen lesson's
     * URL differs from it.
     */
    private String preUrl = "";
    /**
     * "1" means a single item that uses info's own fields; any other value uses
     * info.getLesson_list() at the current position.
     */
    private String from;
    /**
     * start_time 0 means no listening span is open; recordStudyTime checks this before sending.
     */
    private long start_time = 0, end_time = 0;//开始与结束时间

    /**
     * Sleep timer from the timing dialog. A new choice cancels the old timer, so at most one runs.
     */
    CountDownTimer timer;

    /**
     * When true at ACTION_START_PLAY, the new track is toggled once more. Every track switch on
     * this screen sets it to false.
     */
    private boolean isNext = false;
    /**
     * Speed as returned by the binder. It is passed to BSDialog when the dialog opens.
     */
    private float currBS = 1.0f;

    /**
     * Copy of the lesson list, refilled by setInfo, for the list dialog.
     */
    private List<BookClassInfo.LessonListBean> kcList = new ArrayList<>();//课程列表
    /**
     * The play, previous, next and download handlers reload it from MBApplication.POSITION before
     * use; setInfo sets it to -1.
     */
    private int currpostion = -1;

    /**
     * Item on screen, set by setInfo and null until then.
     */
    BookClassInfo info;

    /**
     * Any exception thrown while wiring listeners or setting up the WebView is swallowed, so a
     * failure leaves the screen partly set up without a crash.
     */
    @Override
    public void doFlow(View view) {
        try {
            initView(view);
            setupWebView();
        } catch (Exception ex) {
        }
    }

    /**
     * Gathers the call listener, the shared index, the preferences editor, the binder and the
     * cover animation. The binder is fetched before the seek listener can fire and before setInfo
     * reads it.
     */
    private void initView(View view) {
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        myPhoneStateListener = new MyPhoneStateListener();
        // Call-state callbacks pause audio during a call and resume it afterwards; onDestroy
        // undoes this registration.
        mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);


        currpostion = MBApplication.POSITION;
        editor = MBApplication.sp.edit();
        bindMusicService();
        initAnimator();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only user drags seek the player. setProgress from the progress broadcast arrives
                // with fromUser false, so it does not feed back into seekTo.
                if (b) {
                    Log.i("wrr",progress+"");
                    musicBinder.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Each branch changes both the binder and this screen's icon, animation or timing fields,
     * because the playback state itself lives in the binder.
     */
    @OnClick({R.id.BtnPlayorPause, R.id.iv_next, R.id.rl_download, R.id.iv_pre, R.id.tv_pay, R.id.rl_ds, R.id.rl_bs, R.id.rl_kc_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BtnPlayorPause:
                if (info == null) {
                    break;
                }
                //切换播放状态
                MBApplication.IS_PLAYING = false;

                Intent v_intent = new Intent("stopVideo");
                context.sendBroadcast(v_intent);

                // On the first tap a URL is loaded instead of toggled. The loading dialog stays up
                // until ACTION_START_PLAY closes it, and start_time is set there, not here.
                if (isFrist) {
                    currpostion = MBApplication.POSITION;

                    dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
                    start_study_time = System.currentTimeMillis();

                    // Reports the item as studied: type "1" for a single audio, "3" for a lesson.
                    setRecord();

                    //第一次
                    if ("1".equals(from)) {
                        musicBinder.playMusic(info.getAudio());
                        editor.putString("pre_url", info.getAudio());
                        editor.commit();
                    } else {
                        // For a lesson list the first tap plays the lesson shown, MBApplication.POSITION.
                        musicBinder.playMusic(info.getLesson_list().get(currpostion).getAudio());
                        editor.putString("pre_url", info.getLesson_list().get(currpostion).getAudio());
                        editor.commit();
                    }
                    isFrist = false;
                } else {
                    // The boolean from playOrPause gives the state after the toggle: true means
                    // playing, so the icon, animation and timestamps follow it.
                    if (musicBinder.playOrPause()) {
                        start_study_time = System.currentTimeMillis();
                        start_time = System.currentTimeMillis();
                        ivPlay.setImageResource(R.drawable.ic_pause);
                        playMusic(STATE_PLAYING);


                        setRecord();
                    } else {
                        ivPlay.setImageResource(R.drawable.ic_play);
                        playMusic(STATE_PAUSE);
                        end_time = System.currentTimeMillis();
                        // Listening time is sent in whole seconds, rounded up: a span of 2300
                        // milliseconds is sent as "3.0". start_time is set when ACTION_START_PLAY
                        // arrives or play resumes, and it is cleared to 0 after every report.
                        recordStudyTime(Math.ceil((end_time - start_time) / 1000.0) + "");
                        start_time = 0;
                        end_time = 0;

                        // A session over 1000 is sent in whole seconds and then reset so that it
                        // is not sent twice. For example, 95,400 ms sends 95.
                        if (start_study_time > 1000) {
                            doRecord((int) (System.currentTimeMillis() - start_study_time) / 1000);
                            start_study_time = 0;
                        }
                    }
                }
                break;
            case R.id.iv_pre:
                if (info == null) {
                    break;
                }
                // For a single item only the play_pre broadcast is sent; the previous entry is
                // chosen by whoever receives it.
                if ("1".equals(from)) {//切换上一条
                    Intent intent = new Intent("play_pre");
                    context.sendBroadcast(intent);
                } else {
                    currpostion = MBApplication.POSITION;
                    Log.i("wrr", "currposition:" + currpostion);
                    // Inside the list the index steps back by one and is published through
                    // MBApplication.POSITION. At index 0 the play_pre broadcast goes out instead.
                    if (currpostion > 0) {
                        currpostion--;
                        Log.i("wrr", "currposition:" + currpostion);
                        MBApplication.POSITION = currpostion;
                        // Audio reloads only if this lesson's URL differs from the last one
                        // started. The text, images and title change in the same branch.
                        if (!preUrl.equals(info.getLesson_list().get(MBApplication.POSITION).getAudio())) {
                            musicBinder.Next(info.getLesson_list().get(MBApplication.POSITION).getAudio());
                            dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");

                            preUrl = info.getLesson_list().get(MBApplication.POSITION).getAudio();
                            editor.putString("pre_url", preUrl).commit();
                            isNext = false;
                            isFrist = false;
                            Utils.setWebView(context, webView, info.getLesson_list().get(MBApplication.POSITION).getContent(), "");
                            Utils.showImgUrl(context, info.getLesson_list().get(MBApplication.POSITION).getImage(), ivPic);
                            Utils.showImgUrl(context, info.getLesson_list().get(MBApplication.POSITION).getImage(), rivPic);
                            tvTitle.setText(info.getLesson_list().get(MBApplication.POSITION).getTitle());
                        }
                    } else {
                        Intent intent = new Intent("play_pre");
                        context.sendBroadcast(intent);
                    }
                }
                // The open span is closed and reported whichever branch ran; recordStudyTime skips
                // it when start_time is 0.
                end_time = System.currentTimeMillis();
                recordStudyTime(Math.ceil((end_time - start_time) / 1000.0) + "");
                start_time = 0;
                end_time = 0;
                break;
            case R.id.iv_next:
                if (info == null) {
                    break;
                }

                //设置下一条
                if ("1".equals(from)) {//切换下一条
                    Intent intent = new Intent("play_next");
                    context.sendBroadcast(intent);
                } else {
                    currpostion = MBApplication.POSITION;
                    Log.i("wrr", "currposition:" + currpostion);
                    // Advances only while a later lesson exists. With 4 lessons index 3 is the
                    // last, so a tap at 3 sends the play_next broadcast instead.
                    if (currpostion < info.getLesson_list().size() - 1) {
                        currpostion++;
                        Log.i("wrr", "currposition:" + currpostion);
                        MBApplication.POSITION = currpostion;
                        if (!preUrl.equals(info.getLesson_list().get(MBApplication.POSITION).getAudio())) {
                            musicBinder.Next(info.getLesson_list().get(MBApplication.POSITION).getAudio());
                            dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");

                            preUrl = info.getLesson_list().get(MBApplication.POSITION).getAudio();
                            editor.putString("pre_url", preUrl).commit();
                            isNext = false;
                            isFrist = false;
                            Utils.setWebView(context, webView, info.getLesson_list().get(MBApplication.POSITION).getContent(), "");
                            Utils.showImgUrl(context, info.getLesson_list().get(MBApplication.POSITION).getImage(), ivPic);
                            Utils.showImgUrl(context, info.getLesson_list().get(MBApplication.POSITION).getImage(), rivPic);
                            tvTitle.setText(info.getLesson_list().get(MBApplication.POSITION).getTitle());
                        }
                    } else {
                        Intent intent = new Intent("play_next");
                        context.sendBroadcast(intent);
                    }
                }
                end_time = System.currentTimeMillis();
                recordStudyTime(Math.ceil((end_time - start_time) / 1000.0) + "");
                start_time = 0;
                end_time = 0;
                break;
            case R.id.tv_pay://支付
                Utils.startActivity(context, NewVipPayActivity.class, "1");
                break;
            case R.id.rl_download:
                if (info == null) {
                    break;
                }
                //先判断是否是会员
                if (info.getAd_state() == 1 || info.getAd_state() == 2) {
                    if ("1".equals(from)) {
                        if (TextUtils.isEmpty(info.getAudio())) {
                            Utils.showToast(context, "文件地址为空不能下载");
                            return;
                        }
                        // The URL and the file name are set on static MBApplication fields before
                        // DownloadService is started.
                        MBApplication.APP_UPDATA_URL = info.getAudio();
                    } else {
                        currpostion = MBApplication.POSITION;
                        if (TextUtils.isEmpty(info.getLesson_list().get(currpostion).getAudio())) {
                            Utils.showToast(context, "文件地址为空不能下载");
                            return;
                        }
                        MBApplication.APP_UPDATA_URL = info.getLesson_list().get(currpostion).getAudio();
                    }
                    // For title "A" and lesson "B" the name is "A-B.mp3"; a single item gives
                    // "A.mp3".
                    MBApplication.DOWLOAD_FILE_NAME = info.getTitle() + ("1".equals(from) ? "" : "-" + info.getLesson_list().get(currpostion).getTitle()) + ".mp3";
                    Utils.showToast(context, "正在下载中...");
                    Intent startService2 = new Intent(context, DownloadService.class);

                    // The cover image download runs on a new thread with handler passed in, and
                    // the service start does not wait for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.downloadFMImg(context, info.getImage(), handler, info.getTitle());
                        }
                    }).start();


                    context.startService(startService2);
                } else {//如果不是会员提示开通会员
                    Utils.showToast(context, "成为VIP后才能下载哦");
                }


                break;
            case R.id.rl_ds://定时
                final DSDialog dsDialog = new DSDialog(context);
                dsDialog.show();
                dsDialog.setClicklistener(new DSDialog.ClickListenerInterface() {
                    @Override
                    public void doSelect(int minute) {
                        // Choosing 0 minutes cancels any running timer and resets the label.
                        if (minute == 0) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            tvTime.setText("定时");
                        } else {
                            if (timer != null) {
                                timer.cancel();
                            }
                            // Counts down minute × 60,000 ms with one tick per second. For
                            // example, 30 minutes starts at 1,800,000 ms.
                            timer = new CountDownTimer(minute * 60 * 1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    // At 3,600,000 ms or more the label is prefixed with "01:".
                                    // With 90 minutes left, mm:ss yields 30:00 and the label shows
                                    // 01:30:00.
                                    if (l >= 3600000) {
                                        tvTime.setText("01:" + sdf.format(new Date(l)));
                                    } else {
                                        tvTime.setText(sdf.format(new Date(l)));
                                    }
                                    if (l <= 0) {
                                        tvTime.setText("定时");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    //停止播放
                                    if (musicBinder.isPlaying()) {
                                        musicBinder.pause();
                                        ivPlay.setImageResource(R.drawable.ic_play);
                                        playMusic(STATE_PAUSE);
                                    }
                                }
                            }.start();
                        }
                    }
                });
                break;
            case R.id.rl_bs://倍速
                // Speed can change only after a track has started on this screen.
                if (isFrist) {
                    Utils.showToast(context, "还没有播放音频");
                } else {
                    final BSDialog bsDialog = new BSDialog(context, currBS);
                    bsDialog.show();
                    bsDialog.setClicklistener(new BSDialog.ClickListenerInterface() {
                        @Override
                        public void doSelect(float val) {
                            //切换倍速
                            currBS = musicBinder.changeplayerSpeed(val);
                            if (currBS == 1.0f) {
                                tvBS.setText("倍数");
                            } else {
                                tvBS.setText(currBS + "x");
                            }
                        }
                    });
                }
                break;
            case R.id.rl_kc_list://课程列表
                // The dialog receives the copied kcList and currpostion.
                final KCListDialog kcListDialog = new KCListDialog(context, kcList, currpostion);
                kcListDialog.show();
                kcListDialog.setClicklistener(new KCListDialog.ClickListenerInterface() {
                    @Override
                    public void doSelectKC(int position) {
                        kcListDialog.dismiss();
                        // Picking a lesson updates both the local and the shared index, even when
                        // its audio is already loaded.
                        currpostion = position;
                        MBApplication.POSITION = currpostion;
                        if (!preUrl.equals(info.getLesson_list().get(position).getAudio())) {
                            musicBinder.Next(info.getLesson_list().get(position).getAudio());
                            dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");

                            preUrl = info.getLesson_list().get(position).getAudio();
                            editor.putString("pre_url", preUrl).commit();
                            isNext = false;
                            isFrist = false;
                            Log.i("wrr", info.getLesson_list().get(position).getContent());
                            Utils.setWebView(context, webView, info.getLesson_list().get(position).getContent(), "");
                            Utils.showImgUrl(context, info.getLesson_list().get(position).getImage(), ivPic);
                            Utils.showImgUrl(context, info.getLesson_list().get(position).getImage(), rivPic);
                            tvTitle.setText(info.getLesson_list().get(position).getTitle());
                        }
                    }
                });
                break;
        }
    }

    /**
     * The report is sent without waiting, and both callbacks ignore the response.
     */
    private void setRecord() {
        String type = "1".equals(from) ? "1" : "3";
        VollayRequest.setRecord(type, MBApplication.ID, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object JSONObject) {

            }

            @Override
            public void onFiled(Object JSONObject) {

            }
        });
    }

    private void setupWebView() {
        // JavaScript is enabled so that the page-finished hook can measure the body height and
        // call back into resize.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Runs in the page after each load. MyApp is the bridge name registered below, so
                // resize receives the body height in CSS pixels.
                webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });

        // Exposes this fragment's @JavascriptInterface methods, here resize, to page scripts under
        // the name MyApp.
        webView.addJavascriptInterface(this, "MyApp");
    }

    /**
     * Sets the WebView to the full screen width and the page height scaled by density; for
     * example, 500 at density 2.0 gives 1000 px.
     */
    @JavascriptInterface
    public void resize(final float height) {
        // the JavaScript bridge runs off the UI thread, so the layout change is posted to it
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });

    }

    /**
     * Binds a new item and needs initView to have run, because it reads musicBinder. It uses the
     * binder and the stored "pre_url" to decide whether the playing audio belongs to this item. If
     * it does, the animation resumes and play taps toggle. If another item is playing, that audio
     * is stopped and its session time is sent. If nothing is playing, the next tap loads audio.
     */
    public void setInfo(final BookClassInfo bcinfo, String from) {
        currpostion = -1;
        this.info = bcinfo;
        this.from = from;

        tvDetail.setText(info.getSub_title());
        tvNum.setText(info.getPlay_times() + "收听");
        // rlTop is shown only for ad_state 1.
        if (bcinfo.getAd_state() == 1) {//vip
            rlTop.setVisibility(View.VISIBLE);
        } else {
            rlTop.setVisibility(View.GONE);
        }

        if ("1".equals(from)) {
            Log.i("wrr", info.getContent());
            Utils.setWebView(context, webView, info.getContent(), "");
            Utils.showImgUrl(context, info.getImage(), ivPic);
            Utils.showImgUrl(context, info.getImage(), rivPic);

            tvTitle.setText(info.getTitle());
            rlKCList.setVisibility(View.GONE);

            // "pre_url" in preferences holds the URL last started, and it outlives this fragment
            // instance.
            preUrl = MBApplication.sp.getString("pre_url", "");
            if (musicBinder.isPlaying()) {
                isFrist = false;
                if (preUrl.equals(info.getAudio())) {
                    playMusic(STATE_PLAYING);
                } else {
                    musicBinder.stop();
                    isFrist = true;
                    if (start_study_time > 1000) {
                        doRecord((int) (System.currentTimeMillis() - start_study_time) / 1000);
                    }
                }
            } else {
                isFrist = true;
                if (preUrl.equals(info.getAudio())) {
                }
            }
        } else {
            preUrl = MBApplication.sp.getString("pre_url", "");
            if (musicBinder.isPlaying()) {
                isFrist = false;
                if (preUrl.equals(info.getLesson_list().get(MBApplication.POSITION).getAudio())) {
                    playMusic(STATE_PLAYING);
                } else {
                    musicBinder.stop();
                    isFrist = true;
                    if (start_study_time > 1000) {
                        doRecord((int) (System.currentTimeMillis() - start_study_time) / 1000);
                    }
                }
            } else {
                isFrist = true;
                if (preUrl.equals(info.getLesson_list().get(MBApplication.POSITION).getAudio())) {
                }
            }
            Utils.setWebView(context, webView, info.getLesson_list().get(MBApplication.POSITION).getContent(), "");
            Utils.showImgUrl(context, info.getLesson_list().get(MBApplication.POSITION).getImage(), ivPic);
            Utils.showImgUrl(context, info.getLesson_list().get(MBApplication.POSITION).getImage(), rivPic);
            tvTitle.setText(info.getLesson_list().get(MBApplication.POSITION).getTitle());
            rlKCList.setVisibility(View.VISIBLE);

            // kcList is refilled here so the list dialog shows this item's lessons.
            kcList.clear();
            kcList.addAll(info.getLesson_list());
        }


    }

    /**
     * Registering here and unregistering in onPause limits broadcast handling to the resumed
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i("wrr", "onResume");
        registComponent();
    }

    /**
     * Sends a session length in seconds. Values over 3600 return without a request, so a two-hour
     * session is not sent.
     */
    private void doRecord(final int time) {
        if (time > 3600) {
            return;
        }
        VollayRequest.doRecordTime(MBApplication.ID, "" + time, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object JSONObject) {
                Log.i("wrr", "记录了" + time);
            }

            @Override
            public void onFiled(Object JSONObject) {
                Log.i("wrr", "记录了err" + JSONObject.toString());
            }
        });
    }

    /**
     * Shown when the preview limit stops playback; confirming opens the payment screen with "1".
     */
    private void doTS() {
        final MessageDialog messageDialog = new MessageDialog(context, "只能试听5分钟哦", "去充值", "取消");
        messageDialog.show();
        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                messageDialog.dismiss();
                Utils.startActivity(context, NewVipPayActivity.class, "1");
            }

            @Override
            public void doCancel() {
                messageDialog.dismiss();
            }
        });
    }

    //注册广播，接收音频播放信息
    private void registComponent() {
        //动态注册广播
        receiver = new UpdateMusicInfoReceiver();
        // Progress ticks, start of playback, stop, a notice that speed is unsupported, and
        // ACTION_START_PLAY2, which is handled like stop.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_START_PLAY");
        filter.addAction("ACTION_START_PLAY2");
        filter.addAction("ACTION_UPDATE_PROGRESS");
        filter.addAction("no");
        filter.addAction("stop");
        // From API 33 the receiver is registered as not exported, so only this app's broadcasts
        // reach it; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MBApplication.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            MBApplication.getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * The binder comes from the MusicPlayerManager singleton; no service is bound here.
     */
    private void bindMusicService() {
        musicBinder = MusicPlayerManager.getInstance().getBiner();
    }

    /**
     * All handling runs inside one try block that swallows exceptions, so a null info or a bad
     * index ends only that broadcast.
     */
    class UpdateMusicInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("ACTION_UPDATE_PROGRESS")) {//更新播放的进度和音乐总长度
                    ivPlay.setImageResource(R.drawable.ic_pause);
                    int time = intent.getIntExtra("current", 0);
                    int totalTime = intent.getIntExtra("total", 0);

                    // IS_PLAYING is set on each tick whose whole-second count is a multiple of 5
                    // (0 s, 5 s, 10 s) and at exactly 1000 ms.
                    if (((time / 1000) % 5 == 0) || time == 1000) {
                        MBApplication.IS_PLAYING = true;
                    }

                    Log.i("wrr", "ad_state:" + info.getAd_state());
                    // ad_state 0 gets a preview. Once progress passes 300,000 ms (five minutes)
                    // the track stops, the next play tap reloads it, the pay prompt appears, and
                    // time becomes 0 so the saved progress restarts.
                    if (info.getAd_state() == 0) {
                        if (time > 300000) {
                            musicBinder.stop();
                            ivPlay.setImageResource(R.drawable.ic_play);
                            playMusic(STATE_PAUSE);
                            isFrist = true;
                            doTS();
                            time = 0;
                        }
                    }

                    if (MBApplication.IS_STOP) {
                        MBApplication.IS_STOP = false;
                    }

                    // Progress equal to the duration is stored as 0.
                    if (time == totalTime) {
                        time = 0;
                    }
                    // When from is "1" progress is stored under the single audio's URL. Otherwise
                    // it is stored under the playing lesson's audio and video.
                    if ("1".equals(from)) {
                        editor.putString(info.getAudio(), "" + time);
                        JZUtils.saveProgress(context, info.getVideo(), time);
                    } else {
                        editor.putString(info.getLesson_list().get(MBApplication.POSITION).getAudio(), "" + time);
                        JZUtils.saveProgress(context, info.getLesson_list().get(MBApplication.POSITION).getVideo(), time);
                    }
                    editor.commit();
                    // The seek bar range is the track length in ms, so a drag passes milliseconds
                    // to seekTo.
                    seekBar.setMax((int) totalTime);
                    seekBar.setProgress((int) time);
                    tvCurrTime.setText(sdf.format(new Date(time)));
                    // As with the timer, durations of an hour or more get a "01:" prefix.
                    if (totalTime < 3600000) {
                        tvTotalTime.setText(sdf.format(new Date(totalTime)));
                    } else {
                        tvTotalTime.setText("01:" + sdf.format(new Date(totalTime)));
                    }
                } else if (action.equals("ACTION_START_PLAY")) {
                    // Start of playback closes the loading dialog and opens a listening span.
                    LoadingDialogUtils.closeDialog(dialog);
                    start_time = System.currentTimeMillis();
                    playMusic(STATE_PLAYING);
                    // A pending isNext toggles the new track once, and pauses the icon and
                    // animation if the toggle leaves it stopped.
                    if (isNext) {
                        if (!musicBinder.playOrPause()) {
                            ivPlay.setImageResource(R.drawable.ic_play);
                            playMusic(STATE_PAUSE);
                        }
                        isNext = false;
                    }
                } else if (action.equals("no")) {
                    Utils.showToast(context, "6.0系统才支持倍数播放");
                } else if (action.equals("stop")||action.equals("ACTION_START_PLAY2")) {
                    MBApplication.IS_PLAYING = false;
                    end_time = System.currentTimeMillis();
                    recordStudyTime(Math.ceil((end_time - start_time) / 1000.0) + "");
                    start_time = 0;
                    end_time = 0;

                    if (!isFrist) {
                        musicBinder.pause();
                        ivPlay.setImageResource(R.drawable.ic_play);
                        playMusic(STATE_PAUSE);
                    }
                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Stops call-state callbacks, reports any open span, and sends the session only when
     * start_study_time is above 10000.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("wrr", "onDestroy");
        if (mTelephonyManager != null) {
            mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        MBApplication.IS_PLAYING = false;
        if (start_time != 0) {
            end_time = System.currentTimeMillis();
            recordStudyTime(Math.ceil((end_time - start_time) / 1000.0) + "");
            start_time = 0;
            end_time = 0;
        }

        if (start_study_time > 10000) {
            doRecord((int) (System.currentTimeMillis() - start_study_time) / 1000);
        }
    }

    /**
     * Passed to the cover download; handleMessage only calls through to Handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Pauses when a call goes off-hook, and resumes at idle only if that pause came from here.
     */
    class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    System.out.print("响铃:" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.print("接听:");
                    try {
                        musicBinder.pause();
                        isSystemPause = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    System.out.print("挂断:");
                    try {
                        if (isSystemPause) {
                            // playOrPause toggles, so the resume depends on the player still being
                            // paused when the call ends.
                            musicBinder.playOrPause();
                            isSystemPause = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * One turn every 20 seconds at constant speed, repeating without end (repeat count -1).
     * playMusic starts and pauses it.
     */
    private void initAnimator() {
        mAnimator = ObjectAnimator.ofFloat(rivPic, "rotation", 0, 360);
        mAnimator.setDuration(20000);
        mAnimator.setRepeatCount(-1);
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Drives only the cover animation: STATE_PLAYING starts it and STATE_PAUSE pauses it; the
     * player itself is not touched.
     */
    public void playMusic(int type) {
        if (type == STATE_PLAYING) {
            mAnimator.start();
        } else if (type == STATE_PAUSE) {
            mAnimator.pause();
        } else if (type == STATE_PLAYING) {
            mAnimator.pause();
        }
    }

    /**
     * Sends a listening span in seconds as a string, and both callbacks ignore the result.
     */
    private void recordStudyTime(String time) {
        // start_time 0: nothing is being timed (not started, or paused), so there is no span to send.
        if (start_time == 0) {
            return;
        }
        VollayRequest.doRecordStudyTime(MBApplication.ID, time, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object JSONObject) {

            }

            @Override
            public void onFiled(Object JSONObject) {

            }
        });
    }

    /**
     * Unregisters the receiver from onResume, so register and unregister calls stay paired on the
     * application context.
     */
    @Override
    public void onPause() {
        MBApplication.getContext().unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_voice_info;
    }

    /**
     * Observer callback; a change in the observable has no effect here.
     */
    @Override
    public void update(Observable observable, Object o) {
    }
}
