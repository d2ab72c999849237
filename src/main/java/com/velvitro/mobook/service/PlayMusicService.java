/*
 * Plays one audio track at a time for clients bound through MusicBinder, and reports to the app by
 * broadcasts limited to this package. play() discards any earlier player, prepares the new URL
 * asynchronously, and on prepare seeks to the saved position, starts and applies the chosen speed.
 * A main-thread Runnable then reposts itself every second and sends progress while the track
 * plays. release() is the single teardown path: it cancels that loop and frees the player, and
 * stop, errors, onDestroy and every new track all go through it.
 */
package com.velvitro.mobook.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.common.util.GlobalConsts;

/**
 * 音频播放服务（绑定使用）。Broadcasts (to this package): ACTION_START_PLAY when a track starts,
 * ACTION_UPDATE_PROGRESS every second while playing (int extras "current", "total" in ms),
 * ACTION_START_PLAY2 when a track ends, "stop" after stop() or a player error, "no" when the
 * speed can't be changed (before Android 6.0). A track resumes at the position saved in
 * MBApplication.sp under its url.
 */
public class PlayMusicService extends Service {
    private final MusicBinder binder = new MusicBinder();
    /**
     * Runs the progress loop on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String url;
    /**
     * Kept across tracks: onPrepared applies it to each new player, and playOrPause applies it
     * again after a resume.
     */
    private float speed = 1.0f;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            // While paused the loop keeps going without sending anything; only release() ends it.
            if (mediaPlayer.isPlaying()) {
                sendProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    public class MusicBinder extends Binder {

        public void playMusic(String url) {
            play(url);
        }

        /**
         * Does the same as playMusic; both start the given URL from its saved position.
         */
        public void Next(String url) {
            play(url);
        }

        /**
         * Returns true when the player is playing afterwards.
         */
        public boolean playOrPause() {
            if (mediaPlayer == null) {
                return false;
            }
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    return false;
                }
                // On Android 6.0 and later, start() on a paused player can reset the speed, so the
                // chosen speed is set again after it.
                mediaPlayer.start();
                applySpeed();
                return true;
            } catch (IllegalStateException e) {
                // A player that is not ready to start or pause, for example still preparing, gives
                // false here.
                return false;
            }
        }

        public void pause() {
            if (isPlaying()) {
                mediaPlayer.pause();
            }
        }

        public void stop() {
            if (mediaPlayer != null) {
                release();
                // "stop" is sent only when a player existed, so a stop with no player broadcasts
                // nothing.
                send(new Intent("stop"));
            }
        }

        public void seekTo(int ms) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.seekTo(ms);
                } catch (IllegalStateException ignored) {
                }
            }
        }

        public boolean isPlaying() {
            try {
                return mediaPlayer != null && mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                return false;
            }
        }

        /**
         * Returns the speed in use afterwards (unchanged before Android 6.0, with a "no" broadcast).
         */
        public float changeplayerSpeed(float newSpeed) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                send(new Intent("no"));
                return speed;
            }
            speed = newSpeed;
            // When not playing, only the field changes, and the new speed takes effect on the next
            // start or prepare.
            if (isPlaying()) {
                applySpeed();
            }
            return speed;
        }
    }

    private void play(String newUrl) {
        // Any earlier track's player and progress loop are torn down before the new player
        // replaces them.
        release();
        url = newUrl;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int saved = savedPosition(url);
                // Seeks only to a saved point inside the track, e.g. 120000 in a 3600000 ms track.
                // A value of 0 or one past the end starts from the beginning.
                if (saved > 0 && saved < mp.getDuration()) {
                    mp.seekTo(saved);
                }
                mp.start();
                if (speed != 1.0f) {
                    applySpeed();
                }
                send(new Intent(GlobalConsts.ACTION_START_PLAY));
                // Removing the loop before posting it keeps a single progress loop running.
                handler.removeCallbacks(progress);
                handler.post(progress);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                int total = mp.getDuration();
                // A final tick at total/total so listeners show the bar full before the end
                // broadcast.
                sendProgress(total, total);
                send(new Intent(GlobalConsts.ACTION_START_PLAY2));
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                send(new Intent("stop"));
                // Returning true marks the error as handled, so MediaPlayer doesn't go on to call
                // the completion listener as well.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(newUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad URL or a setup failure is reported like a playback error.
            release();
            send(new Intent("stop"));
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            } catch (Exception ignored) {
            }
        }
    }

    private static int savedPosition(String url) {
        if (MBApplication.sp == null || url == null) {
            return 0;
        }
        try {
            // A missing key reads as "0". A value that isn't an int, including a long outside int
            // range, also gives 0.
            return Integer.parseInt(MBApplication.sp.getString(url, "0"));
        } catch (Exception e) {
            return 0;
        }
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }

    private void sendProgress(int current, int total) {
        Intent intent = new Intent(GlobalConsts.ACTION_UPDATE_PROGRESS);
        intent.putExtra("current", current);
        intent.putExtra("total", total);
        send(intent);
    }

    private void send(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
