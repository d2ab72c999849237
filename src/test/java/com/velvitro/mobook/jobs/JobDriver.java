package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivityTest;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.entity.LoginInfo;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the job tests: the server stand-in, a quick sign-in, screens, texts and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobDriver {
    protected StubServer server;

    @Before
    public void startServer() {
        // The saved preferences outlive a test in this host: each job starts signed out.
        MBApplication.sp.edit().clear().commit();
        server = StubServer.start(0);
        HttpUtil.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        MBApplication.sp.edit().clear().commit();
        server.stop();
    }

    /** Signs in through the app's sendCode + login requests and keeps the token as BindPhoneActivity does. */
    protected void signIn(String mobile) throws Exception {
        VollayRequest.getVCode(mobile, callback(null));
        Pattern p = Pattern.compile("SMS " + mobile + " code (\\d+)");
        assertTrue(MainLooperWait.until(() -> p.matcher(server.output()).find(), 5000));
        Matcher m = p.matcher(server.output());
        m.find();
        LoginInfo[] info = new LoginInfo[1];
        VollayRequest.UserLoginRegister(mobile, m.group(1), "", "", "", callback(o -> info[0] = (LoginInfo) o));
        assertTrue(MainLooperWait.until(() -> info[0] != null, 5000));
        MBApplication.sp.edit().putString("token", info[0].getToken()).commit();
    }

    private static VollayInterface.AsynCallBack callback(java.util.function.Consumer<Object> ok) {
        return new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (ok != null) ok.accept(o);
            }

            @Override
            public void onFiled(Object o) {
            }
        };
    }

    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Laid out before onResume, as a device draws the first frame before a reply comes back.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).visible().resume().postResume();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** The user leaves the screen and comes back to it (onPause, onResume). */
    protected void comeBack(Activity a) throws InterruptedException {
        controllers.get(a).pause().resume();
        pump(100);
    }

    /** Starts the screen the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("no start of " + cls.getSimpleName() + ": " + i, i != null && cls.getName().equals(i.getComponent().getClassName()));
        return open(cls, i);
    }

    protected static List<String> texts(Activity a) {
        return MainActivityTest.texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    protected static List<String> texts(View v) {
        return MainActivityTest.texts(v, new ArrayList<>());
    }

    protected static boolean shows(Activity a, String text) throws InterruptedException {
        return MainLooperWait.until(() -> String.join("|", texts(a)).contains(text), 8000);
    }

    protected static boolean shows(View v, String text) throws InterruptedException {
        return MainLooperWait.until(() -> String.join("|", texts(v)).contains(text), 8000);
    }

    protected static void click(View v) throws InterruptedException {
        v.performClick();
        MainLooperWait.until(() -> false, 100);
    }

    protected static void click(Activity a, int id) throws InterruptedException {
        click(a.findViewById(id));
    }

    /** Taps the visible text view showing text under root. */
    protected static void clickText(View root, String text) throws InterruptedException {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        click(v);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps row i of a list once it is laid out. */
    protected static void clickRow(RecyclerView rv, int i) throws InterruptedException {
        assertTrue(MainLooperWait.until(() -> rv.findViewHolderForAdapterPosition(i) != null, 8000));
        click(rv.findViewHolderForAdapterPosition(i).itemView);
    }

    protected static void pump(long ms) throws InterruptedException {
        MainLooperWait.until(() -> false, ms);
    }

    protected static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        assertTrue(MainLooperWait.until(c, 8000));
    }

    /** Rows of a store table whose key holds value. */
    protected List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store().table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) out.add(o);
        }
        return out;
    }
}
