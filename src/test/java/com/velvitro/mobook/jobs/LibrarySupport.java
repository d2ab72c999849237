package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MainActivityTest;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BorrowBooksActivity;
import com.velvitro.mobook.entity.LoginInfo;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the library, order, return and deposit job tests. */
final class LibrarySupport {
    private LibrarySupport() {
    }

    /** A fresh server and no saved sign-in (MBApplication.sp is static and outlives a test). */
    static StubServer startServer() {
        StubServer server = StubServer.start(0);
        HttpUtil.BASE_URL = server.baseUrl();
        MBApplication.sp.edit().clear().commit();
        return server;
    }

    /** Signs mobile in through the server paths and keeps the token as BindPhoneActivity does. */
    static void signIn(StubServer server, String mobile) throws Exception {
        Object[] got = new Object[1];
        VollayRequest.getVCode(mobile, cb(got));
        assertTrue(MainLooperWait.until(() -> got[0] != null, 10000));
        Matcher m = Pattern.compile("SMS " + mobile + " code (\\d+)").matcher(server.output());
        assertTrue(m.find());
        got[0] = null;
        VollayRequest.UserLoginRegister(mobile, m.group(1), "", "", "", cb(got));
        assertTrue(MainLooperWait.until(() -> got[0] != null, 10000));
        MBApplication.sp.edit().putString("token", ((LoginInfo) got[0]).getToken()).commit();
    }

    /** Callback that keeps what a setup request answered (failures fail the test). */
    static VollayInterface.AsynCallBack cb(Object[] got) {
        return new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                got[0] = info == null ? "" : info;
            }

            @Override
            public void onFiled(Object info) {
                throw new AssertionError("request failed: " + info);
            }
        };
    }

    /** MainActivity's library button, then the library it starts. */
    static BorrowBooksActivity openLibrary() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb3));
        return follow(main, BorrowBooksActivity.class);
    }

    /** Builds the activity that from started last; it must be of class cls. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The view of the library's page of that fragment class. */
    static View page(BorrowBooksActivity lib, Class<?> cls) {
        for (Fragment f : lib.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + cls);
    }

    static List<String> texts(View v) {
        return MainActivityTest.texts(v, new ArrayList<>());
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static boolean shows(Activity a, String text) throws InterruptedException {
        return MainLooperWait.until(() -> texts(a).stream().anyMatch(t -> t.contains(text)), 10000);
    }

    static boolean toast(String text) throws InterruptedException {
        return MainLooperWait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text), 10000);
    }

    /** The showing dialog whose texts contain text. */
    static Dialog dialog(String text) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        MainLooperWait.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text))) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 10000);
        assertNotNull("no dialog " + text, found[0]);
        return found[0];
    }

    /** The visible row of group that shows text. */
    static View row(ViewGroup group, String text) throws InterruptedException {
        View[] found = new View[1];
        MainLooperWait.until(() -> {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (texts(group.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                    found[0] = group.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull("no row " + text + " in " + texts(group), found[0]);
        return found[0];
    }

    /** A click a second after the last one (the app drops fast double clicks), then the looper runs. */
    static void click(View v) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        MainLooperWait.until(() -> false, 50);
    }

    /** Waits until a row of table satisfies p; returns it. */
    static JsonObject held(StubServer server, String table, Predicate<JsonObject> p) throws InterruptedException {
        JsonObject[] found = new JsonObject[1];
        MainLooperWait.until(() -> {
            synchronized (server.store()) {
                for (JsonElement e : server.store().table(table)) {
                    if (p.test(e.getAsJsonObject())) {
                        found[0] = e.getAsJsonObject();
                    }
                }
            }
            return found[0] != null;
        }, 10000);
        assertNotNull("no such row in " + table, found[0]);
        return found[0];
    }

    /** Waits until table holds no row that satisfies p. */
    static boolean none(StubServer server, String table, Predicate<JsonObject> p) throws InterruptedException {
        return MainLooperWait.until(() -> {
            synchronized (server.store()) {
                for (JsonElement e : server.store().table(table)) {
                    if (p.test(e.getAsJsonObject())) return false;
                }
                return true;
            }
        }, 10000);
    }

    static Predicate<JsonObject> is(String key, String value) {
        return o -> o.has(key) && value.equals(o.get(key).getAsString());
    }
}
