/*
 * Keeps one process-wide binding to PlayMusicService and hands out its binder. getInstance creates
 * the singleton lazily. initialize binds once through the application context, and the
 * ServiceConnection callbacks fill or clear binder as the system connects or drops the service.
 * unInitialize unbinds with that same stored context and clears both fields, so a later initialize
 * can bind again.
 */
package com.velvitro.mobook;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velvitro.mobook.service.PlayMusicService;

/**
 * Keeps the app-wide binding to PlayMusicService: MainActivity binds it on create and unbinds on
 * destroy; screens take the binder with getBiner() (null until the service is connected).
 */
public class MusicPlayerManager {
    private static MusicPlayerManager instance;
    private PlayMusicService.MusicBinder binder;
    private Context bound;

    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a MusicBinder is kept; any other IBinder leaves binder unchanged, so getBiner
            // keeps returning null.
            if (service instanceof PlayMusicService.MusicBinder) {
                binder = (PlayMusicService.MusicBinder) service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    public static synchronized MusicPlayerManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayerManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        // A second initialize while bound is ignored, so the service is never bound twice through
        // this manager.
        if (bound != null) {
            return;
        }
        // The application context is stored and used for binding, so the binding does not depend
        // on which activity called.
        bound = context.getApplicationContext();
        bound.bindService(new Intent(bound, PlayMusicService.class), conn, Context.BIND_AUTO_CREATE);
    }

    public void unInitialize(Context context) {
        if (bound == null) {
            return;
        }
        // The context argument is not used; unbinding goes through the stored context, which is
        // the one that did the binding.
        bound.unbindService(conn);
        bound = null;
        binder = null;
    }

    public PlayMusicService.MusicBinder getBiner() {
        return binder;
    }
}
