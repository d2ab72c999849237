/*
 * Plays a course's video, or one lesson of it, on the course detail page, and keeps the audio page
 * in step. The course can arrive through setInfo before or after doFlow wires the player listener,
 * and whichever runs second draws the screen. show() decides what is on screen and reuses the
 * player when the URL hasn't changed. The lesson dialog switches lessons and writes the choice to
 * MBApplication.POSITION, which later reloads read back. Watch time runs from the player's playing
 * callback until a pause, a lesson switch or onPause sends it. The "stop" and "stopVideo"
 * broadcasts keep video and audio from playing at once.
 */
package com.velvitro.mobook.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.entity.BookClassInfo;
import com.velvitro.mobook.view.KCListDialog;
import com.velvitro.mobook.view.MyJzvdStd;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：视频详情（BookClassInfoActivity 第二页，与 VoiceInfoFragment 对应）
 * from "1" plays the course's own video; any other value plays the lesson at MBApplication.POSITION.
 */
public class VideoInfoFragment extends BaseFragment {

    @BindView(R.id.jz_video)
    MyJzvdStd myJzvdStd;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_play_num)
    TextView tvNum;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rl_kc_list)
    RelativeLayout rlKCList;

    private BookClassInfo info;
    private String from;
    private List<BookClassInfo.LessonListBean> kcList = new ArrayList<>();
    /**
     * Index into kcList of the lesson on screen. It mirrors MBApplication.POSITION after a pick
     * from the dialog.
     */
    private int currpostion = 0;
    /**
     * Audio URL of what is shown. It is the key under which the resume point is stored in
     * MBApplication.sp, the same key PlayMusicService.savedPosition reads.
     */
    private String audioUrl = "";
    /**
     * Millisecond time of the last start of playback. 0 means no watch time is pending, which lets
     * recordStudyTime be called more than once without counting twice.
     */
    private long start_time = 0;
    /**
     * Makes setRecord run once for the life of this fragment, however often playback restarts.
     */
    private boolean recorded = false;
    private StopVideoReceiver receiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_info;
    }

    @Override
    public void doFlow(View view) {
        myJzvdStd.setClicklistener(new MyJzvdStd.ClickListenerInterface() {
            @Override
            public void doPay() {
                // No video URL: locked for non-VIP users, otherwise the lesson has no video.
                if (info != null && info.getAd_state() == 0) {
                    doTS("开通VIP后才能观看哦");
                } else {
                    Utils.showToast(context, "暂无视频");
                }
            }

            @Override
            public void playing() {
                // Only one player at a time: the audio page pauses itself on "stop", as it does
                // when the music service stops.
                MBApplication.IS_PLAYING = false;
                context.sendBroadcast(new Intent("stop").setPackage(context.getPackageName()));
                // Every start, including a resume, opens a new timing span that the next pause or
                // onPause closes.
                start_time = System.currentTimeMillis();
                if (!recorded) {
                    recorded = true;
                    setRecord();
                }
            }

            @Override
            public void pause() {
                recordStudyTime();
            }

            @Override
            public void doRecordVideo(long currentpos) {
                // Non-VIP users may watch five minutes, like the audio preview.
                if (info != null && info.getAd_state() == 0 && currentpos > 300000) {
                    Jzvd.goOnPlayOnPause();
                    doTS("只能试看5分钟哦");
                }
            }

            @Override
            public void doRecordViceo(long currentpos) {
                // The audio page resumes from the position stored under the audio URL.
                if (info != null && audioUrl != null && !audioUrl.isEmpty()) {
                    // Stores a long in text form, e.g. "95000". The service parses it as an int
                    // and falls back to 0 if that fails.
                    MBApplication.sp.edit().putString(audioUrl, currentpos + "").commit();
                }
            }
        });
        // The course may have loaded before this page was built.
        if (info != null) {
            setInfo(info, from);
        }
    }

    /**
     * setInfo must be called after doFlow; it may run again on every reload of the course.
     */
    public void setInfo(BookClassInfo bcinfo, String from) {
        this.info = bcinfo;
        this.from = from;
        // Before doFlow has bound the views, only the fields are kept; doFlow calls back here once
        // the player exists.
        if (myJzvdStd == null || info == null) {
            return;
        }
        tvDetail.setText(info.getSub_title());
        tvNum.setText(info.getPlay_times() + "观看");
        // Cleared on every call so a reload doesn't stack a second copy of the lessons.
        kcList.clear();
        // The course's own media is used when from is "1" or there are no lessons. Otherwise the
        // lesson picker is shown.
        if ("1".equals(from) || info.getLesson_list() == null || info.getLesson_list().isEmpty()) {
            rlKCList.setVisibility(View.GONE);
            show(info.getTitle(), info.getVideo(), info.getImage(), info.getContent(), info.getAudio());
        } else {
            kcList.addAll(info.getLesson_list());
            rlKCList.setVisibility(View.VISIBLE);
            // A stale global index falls back to the first lesson, e.g. POSITION 5 with 3 lessons
            // gives 0.
            currpostion = MBApplication.POSITION < kcList.size() ? MBApplication.POSITION : 0;
            showLesson(currpostion);
        }
    }

    private void showLesson(int position) {
        BookClassInfo.LessonListBean lesson = kcList.get(position);
        show(lesson.getTitle(), lesson.getVideo(), lesson.getImage(), lesson.getContent(), lesson.getAudio());
    }

    private void show(String title, String video, String image, String content, String audio) {
        audioUrl = audio;
        tvTitle.setText(title);
        Utils.setWebView(context, webView, content, "");
        // The URL the player already holds, or null if it was never set up.
        Object current = myJzvdStd.jzDataSource == null ? null : myJzvdStd.jzDataSource.getCurrentUrl();
        // A null video becomes "". The player then holds an empty URL, so MyJzvdStd sends the
        // start button to doPay.
        String url = video == null ? "" : video;
        // A reload of the same course must not restart the video that is already set up.
        if (current == null || !url.equals(current.toString())) {
            myJzvdStd.setUp(url, title, Jzvd.SCREEN_WINDOW_NORMAL);
            Utils.showImgUrl(context, image, myJzvdStd.thumbImageView);
        }
    }

    private void showKCList() {
        final KCListDialog kcListDialog = new KCListDialog(context, kcList, currpostion);
        kcListDialog.show();
        kcListDialog.setClicklistener(new KCListDialog.ClickListenerInterface() {
            @Override
            public void doSelectKC(int position) {
                kcListDialog.dismiss();
                // Picking the lesson already playing only closes the dialog and keeps playback and
                // timing as they are.
                if (position == currpostion) {
                    return;
                }
                // Watch time for the old lesson is sent before the player is released, while
                // start_time still belongs to it.
                recordStudyTime();
                Jzvd.releaseAllVideos();
                currpostion = position;
                // Kept globally so setInfo, on a reload of the course, reopens the lesson picked
                // here.
                MBApplication.POSITION = position;
                showLesson(position);
            }
        });
    }

    private void doTS(String msg) {
        final MessageDialog messageDialog = new MessageDialog(context, msg, "去开通", "取消");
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

    private void setRecord() {
        // The course itself is recorded as type "1" and a lesson as "3"; these are the values the
        // request is given.
        String type = "1".equals(from) ? "1" : "3";
        VollayRequest.setRecord(type, MBApplication.ID, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFiled(Object o) {

            }
        });
    }

    /**
     * Sends the seconds watched since the last start (rounded up) and clears the start time.
     */
    private void recordStudyTime() {
        if (start_time == 0) {
            return;
        }
        // Elapsed seconds rounded up and sent as a double's text, e.g. 61200 ms gives "62.0".
        String time = Math.ceil((System.currentTimeMillis() - start_time) / 1000.0) + "";
        start_time = 0;
        VollayRequest.doRecordStudyTime(MBApplication.ID, time, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFiled(Object o) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The audio page sends "stopVideo" when it starts playing.
        receiver = new StopVideoReceiver();
        IntentFilter filter = new IntentFilter("stopVideo");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MBApplication.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            MBApplication.getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onPause() {
        // The receiver is removed first, then pending watch time is sent, and then the player is
        // released.
        MBApplication.getContext().unregisterReceiver(receiver);
        recordStudyTime();
        Jzvd.releaseAllVideos();
        super.onPause();
    }

    class StopVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a playing video is paused; any other state is left untouched.
            if (myJzvdStd != null && myJzvdStd.currentState == Jzvd.CURRENT_STATE_PLAYING) {
                Jzvd.goOnPlayOnPause();
            }
        }
    }

    @OnClick(R.id.rl_kc_list)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_kc_list:
                showKCList();
                break;
        }
    }
}
