package com.velvitro.mobook.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MainActivityTest;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.MusicPlayerManager;
import com.velvitro.mobook.fragment.GrowthFragment;
import com.velvitro.mobook.service.PlayMusicService;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.vollaydata.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the issue-8 job tests: a fresh server and app state, a fast sign-in, screen texts. */
final class Issue8 {
    private Issue8() {
    }

    /** The app keeps process-wide statics (sp, ids, the player binding): each test starts them afresh. */
    static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        HttpUtil.BASE_URL = server.baseUrl();
        MBApplication.sp.edit().clear().commit();
        MBApplication.ID = "";
        MBApplication.FROM = "";
        MBApplication.POSITION = 0;
        MBApplication.IS_PLAYING = false;
        java.lang.reflect.Field f = MusicPlayerManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // The player service binds as on a device (Robolectric hands a null binder otherwise).
        PlayMusicService service = Robolectric.setupService(PlayMusicService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayMusicService.class), service.onBind(null));
        return server;
    }

    /** Signs in through the server's SMS-code paths and keeps the token as BindPhoneActivity does. */
    static void signIn(StubServer server, String mobile) throws Exception {
        post(server, "/api-user-sendCode.app", "mobile=" + mobile);
        Matcher m = Pattern.compile("SMS " + mobile + " code (\\d+)").matcher(server.output());
        String code = "";
        while (m.find()) {
            code = m.group(1);
        }
        String reply = post(server, "/api-user-login.app", "mobile=" + mobile + "&verify_code=" + code);
        String token = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        MBApplication.sp.edit().putString("token", token).commit();
    }

    private static String post(StubServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static List<String> texts(View v) {
        return MainActivityTest.texts(v, new ArrayList<>());
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static boolean shows(Activity a, String text) throws InterruptedException {
        return MainLooperWait.until(() -> texts(a).contains(text), 10000);
    }

    static void click(View v) throws InterruptedException {
        v.performClick();
        MainLooperWait.until(() -> false, 50);
    }

    /** The next activity the app started, waiting for it up to 10 s. */
    static Intent started() throws InterruptedException {
        Intent[] got = new Intent[1];
        MainLooperWait.until(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        return got[0];
    }

    /** A page of the home tab: 0 books, 1 courses (GrowthFragment › BookClassFragment). */
    static View homePage(MainActivity a, int i) {
        GrowthFragment growth = (GrowthFragment) a.getSupportFragmentManager().getFragments().get(0);
        return growth.getChildFragmentManager().getFragments().get(i).getView();
    }

    /** Robolectric's MediaPlayer plays only what it is told of: each seed audio as a 30-minute track. */
    static void audio(StubServer server, String... names) {
        for (String n : names) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/" + n), new ShadowMediaPlayer.MediaInfo(1800000, 10));
        }
    }

    /** Lets time pass on the device's clock (the player's position and timers follow it). */
    static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Starts a screen whose pager pages are filled by the reply it asks for on resume. On a device the pages
     * come with the first frame, well before a reply; a loopback server can answer first, so here the window
     * is laid out before the screen resumes.
     */
    static <T extends Activity> T open(Class<T> cls, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(cls, i).create().start().postCreate(null).visible();
        play(100);
        return c.resume().topActivityResumed(true).get();
    }
}
