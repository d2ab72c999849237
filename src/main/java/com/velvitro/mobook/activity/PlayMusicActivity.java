/*
 * Shows the title and description from MBApplication statics, binds PlayMusicService and asks its
 * binder to play the path once connected. The receiver turns broadcasts into the play/pause icon,
 * the seek bar and the time labels. The play button and the seek bar talk to the binder directly.
 * start_time marks when listening began, and recordStudyTime turns the elapsed span into a report
 * on every stop, every pause and on destroy.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.service.PlayMusicService;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 音频播放：plays MBApplication.LOCAL_PATH (url or local file) titled LOCAL_TITLE with LOCAL_DESC,
 * through PlayMusicService. Listening time is reported for STUDY_ID when it is set. Playback
 * stops when the screen closes.
 */
public class PlayMusicActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Static handle to the live screen; it is set in doFlow and cleared in onDestroy only if it
     * still points to this instance.
     */
    public static PlayMusicActivity playMusicActivity;

    @BindView(R.id.BtnPlayorPause)
    ImageView ivPlay;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_curr_time)
    TextView tvCurrTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    private PlayMusicService.MusicBinder musicBinder;
    private ServiceConnection conn;
    private UpdateMusicInfoReceiver receiver;
    private Dialog dialog;
    private String path;
    /**
     * 0 means no timing is running; it is set when playback starts and reset to 0 once a span is
     * reported.
     */
    private long start_time = 0;
    private SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_play_music;
    }

    @Override
    public void doFlow() {
        playMusicActivity = this;
        path = MBApplication.LOCAL_PATH;
        Utils.setTitleStyle(titleView, MBApplication.LOCAL_TITLE, this);
        tvTitle.setText(MBApplication.LOCAL_TITLE);
        tvDesc.setText(MBApplication.LOCAL_DESC);
        ivPlay.setImageResource(R.drawable.ic_play);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. Progress set from the progress broadcast
                // arrives with fromUser false, so it isn't sent back to the service.
                if (fromUser && musicBinder != null) {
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
        // Registered before binding, so the receiver is in place before playMusic can run.
        registComponent();
        bindMusicService();
    }

    private void registComponent() {
        receiver = new UpdateMusicInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_START_PLAY");
        filter.addAction("ACTION_START_PLAY2");
        filter.addAction("ACTION_UPDATE_PROGRESS");
        filter.addAction("stop");
        // From Android 13 the flag is passed, so the receiver doesn't take broadcasts from other
        // apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void bindMusicService() {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A binder of another type leaves musicBinder null, so the play button and the
                // seek bar stay inert.
                if (!(service instanceof PlayMusicService.MusicBinder)) {
                    return;
                }
                musicBinder = (PlayMusicService.MusicBinder) service;
                // The binder is kept even for an empty path, but nothing is played and no loading
                // dialog is shown.
                if (TextUtils.isEmpty(path)) {
                    Utils.showToast(context, "播放地址无效");
                    return;
                }
                // This loading dialog is closed by the receiver when playback starts or stops, or
                // else in onDestroy.
                dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
                musicBinder.playMusic(path);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                musicBinder = null;
            }
        };
        bindService(new Intent(context, PlayMusicService.class), conn, BIND_AUTO_CREATE);
    }

    private String formatTime(int ms) {
        // Minutes and seconds come from SimpleDateFormat over the millisecond count. Any span of
        // an hour or more gets a fixed "01:" prefix; for example, 3,725,000 ms shows as
        // "01:02:05".
        return (ms >= 3600000 ? "01:" : "") + sdf.format(new Date(ms));
    }

    private void recordStudyTime() {
        // Nothing is reported unless timing was running, so repeated stops report only once.
        if (start_time == 0) {
            return;
        }
        // Rounds up to whole seconds but sends the double's text; for example, 11,200 ms elapsed
        // gives "12.0".
        String time = Math.ceil((System.currentTimeMillis() - start_time) / 1000.0) + "";
        // Reset before the STUDY_ID check, so the time is dropped rather than kept when no study
        // id is set.
        start_time = 0;
        if (TextUtils.isEmpty(MBApplication.STUDY_ID)) {
            return;
        }
        // Both callbacks are empty, so a failed report is neither retried nor shown.
        VollayRequest.doRecordStudyTime(MBApplication.STUDY_ID, time, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
            }

            @Override
            public void onFiled(Object info) {
            }
        });
    }

    class UpdateMusicInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_UPDATE_PROGRESS".equals(action)) {
                int current = intent.getIntExtra("current", 0);
                int total = intent.getIntExtra("total", 0);
                ivPlay.setImageResource(R.drawable.ic_pause);
                // The max is set before the progress because SeekBar clamps progress to the
                // current max.
                seekBar.setMax(total);
                seekBar.setProgress(current);
                tvCurrTime.setText(formatTime(current));
                tvTotalTime.setText(formatTime(total));
            } else if ("ACTION_START_PLAY".equals(action)) {
                LoadingDialogUtils.closeDialog(dialog);
                ivPlay.setImageResource(R.drawable.ic_pause);
                start_time = System.currentTimeMillis();
            } else {
                // Every other registered action, ACTION_START_PLAY2 and stop, ends timing and
                // shows the play icon.
                LoadingDialogUtils.closeDialog(dialog);
                ivPlay.setImageResource(R.drawable.ic_play);
                recordStudyTime();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Recorded first, while start_time still holds the current span.
        recordStudyTime();
        LoadingDialogUtils.closeDialog(dialog);
        unregisterReceiver(receiver);
        if (musicBinder != null) {
            musicBinder.stop();
        }
        unbindService(conn);
        // Avoids clearing a reference that a newer PlayMusicActivity has already taken over.
        if (playMusicActivity == this) {
            playMusicActivity = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.BtnPlayorPause)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BtnPlayorPause:
                if (musicBinder == null) {
                    return;
                }
                // A true result is taken as now playing and starts timing; false ends the span and
                // reports it.
                if (musicBinder.playOrPause()) {
                    ivPlay.setImageResource(R.drawable.ic_pause);
                    start_time = System.currentTimeMillis();
                } else {
                    ivPlay.setImageResource(R.drawable.ic_play);
                    recordStudyTime();
                }
                break;
        }
    }
}
