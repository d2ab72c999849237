/*
 * Extends the JZ video player so the lesson page hears about playback. A tap on start with no URL
 * goes to doPay instead of playing. State changes call playing and pause, and a pause also reports
 * the position to resume from. onProgress reports the position at most once per RECORD_STEP of
 * movement through doRecordVideo. Reaching the end resets that step and stores 0 as the resume
 * point, so the next play starts over.
 */
package com.velvitro.mobook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * Lesson video player. Reports playing / paused, the position every five seconds of playback
 * (doRecordVideo) and the resume point when paused or finished (doRecordViceo, 0 at the end).
 * Pressing play on a lesson without a video URL (not bought) calls doPay instead.
 */
public class MyJzvdStd extends JzvdStd {

    private static final long RECORD_STEP = 5000;

    private ClickListenerInterface clickListenerInterface;
    /**
     * Position of the last doRecordVideo report, or -1 when the next progress tick must report.
     */
    private long lastRecorded = -1;

    public interface ClickListenerInterface {
        void doPay();

        void playing();

        void pause();

        void doRecordVideo(long currentpos);

        void doRecordViceo(long currentpos);
    }

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        // Intercepts only the start button, and only when a listener exists; other clicks keep the
        // player's normal handling.
        if (v == startButton && clickListenerInterface != null && noUrl()) {
            clickListenerInterface.doPay();
            return;
        }
        super.onClick(v);
    }

    private boolean noUrl() {
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) {
            return true;
        }
        // A URL of only spaces counts as missing, just like null.
        return jzDataSource.getCurrentUrl().toString().trim().isEmpty();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (clickListenerInterface != null) {
            clickListenerInterface.playing();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (clickListenerInterface != null) {
            clickListenerInterface.pause();
            // pause runs before the position is stored, so the watch time is sent and then the
            // resume point is saved.
            clickListenerInterface.doRecordViceo(getCurrentPositionWhenPlaying());
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // After the end, the next playback reports on its first progress tick.
        lastRecorded = -1;
        if (clickListenerInterface != null) {
            clickListenerInterface.doRecordViceo(0);
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // The absolute difference makes a jump either way count. E.g. reports at 0 and 5000,
        // silence at 4900, and a seek back from 5000 to 0 also reports.
        if (clickListenerInterface != null && (lastRecorded < 0 || Math.abs(position - lastRecorded) >= RECORD_STEP)) {
            lastRecorded = position;
            clickListenerInterface.doRecordVideo(position);
        }
    }
}
