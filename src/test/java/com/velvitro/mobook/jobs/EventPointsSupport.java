package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import androidx.fragment.app.Fragment;

import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.fragment.GrowthFragment;
import com.velvitro.mobook.MainActivityTest;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helpers for the events, tickets, check-in, sign-in, points, shop, invite and ranking jobs. */
final class EventPointsSupport {
    private EventPointsSupport() {
    }

    /**
     * ButterKnife's click debouncing is re-enabled by a post to the main looper; a test that ends right after a
     * click leaves it off for the next test (the looper is reset), so each test starts with it on.
     */
    static void clicksOn() throws Exception {
        Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    static List<String> texts(View v) {
        return MainActivityTest.texts(v, new ArrayList<>());
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Pumps the main looper until the view shows the text (false after 10 s). */
    static boolean shows(View v, String text) throws InterruptedException {
        return MainLooperWait.until(() -> texts(v).contains(text), 10000);
    }

    static boolean shows(Activity a, String text) throws InterruptedException {
        return shows(a.getWindow().getDecorView(), text);
    }

    static void pump() throws InterruptedException {
        MainLooperWait.until(() -> false, 300);
    }

    /** The toast once it says text, else the latest one. */
    static String toast(String text) throws InterruptedException {
        MainLooperWait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /** The shown text view (searched last child first) with exactly this text, or null. */
    static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SessionSupport.agree();
        pump();
        return main;
    }

    /** The first row of the server's table with key = value, or null. */
    static JsonObject row(StubServer server, String table, String key, String value) {
        for (JsonElement e : server.store().table(table)) {
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The newest row of the server's table. */
    static JsonObject last(StubServer server, String table) {
        return server.store().table(table).get(server.store().table(table).size() - 1).getAsJsonObject();
    }

    /** The home page's books tab (GrowthFragment › BookClassFragment "0"). */
    static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GrowthFragment) return f.getChildFragmentManager().getFragments().get(0).getView();
        }
        throw new AssertionError("no GrowthFragment");
    }

    /** The Me tab after the bar's rb2 (the fragments have their own rb ids). */
    static View me(MainActivity main) throws Exception {
        ((View) field(main, "rb2")).performClick();
        pump();
        return SessionSupport.meTab(main);
    }
}
