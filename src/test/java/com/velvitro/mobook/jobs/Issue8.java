package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MainActivityTest;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.MusicPlayerManager;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.fragment.GrowthFragment;
import com.velvitro.mobook.service.PlayMusicService;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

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

    /** Process-wide statics (sp, ids, the player binding) start afresh; the player service binds. */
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

    /** Becomes a member as a user does: the app's VIP order request, then the test's own markPaid. */
    static void becomeVip(StubServer server) throws Exception {
        Object[] id = new Object[1];
        VollayRequest.buyNewVip("1001", new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                id[0] = o;
            }

            @Override
            public void onFiled(Object o) {
                id[0] = "";
            }
        });
        assertTrue(MainLooperWait.until(() -> id[0] != null, 10000));
        assertTrue(server.markPaid(String.valueOf(id[0])));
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

    /** Home › books › the first new book, in BookClassInfoActivity; returns its audio page. */
    static BookClassInfoActivity openBook(MainActivity a) throws Exception {
        assertTrue(shows(a, "西游记"));
        click(((RecyclerView) homePage(a, 0).findViewById(R.id.rv_new)).getChildAt(0));
        BookClassInfoActivity book = open(BookClassInfoActivity.class, started());
        assertTrue(shows(book, "四大名著有声书"));
        return book;
    }

    /** Robolectric's MediaPlayer plays only known sources: each as a 30-minute track. */
    static void audio(StubServer server, String... names) {
        for (String n : names) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/" + n), new ShadowMediaPlayer.MediaInfo(1800000, 10));
        }
    }

    /** Lets time pass on the device's clock (the player's position and timers follow it). */
    static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Moves the clock on at once (what is due runs once, not at every step between). */
    static void jump(long ms) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + ms);
        play(10);
    }

    /** The first row of a server table whose key holds value. */
    static JsonObject row(StubServer server, String table, String key, String value) {
        for (JsonElement e : server.store().table(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The last shown dialog of a kind (a loading dialog may have opened over it). */
    static <T extends Dialog> T dialog(Class<T> kind) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(d)) found = kind.cast(d);
        }
        return found;
    }

    /** A screen whose pager pages its resume reply fills: laid out first, as a device's first frame beats a reply. */
    static <T extends Activity> T open(Class<T> cls, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(cls, i).create().start().postCreate(null).visible();
        play(100);
        return c.resume().topActivityResumed(true).get();
    }
}
