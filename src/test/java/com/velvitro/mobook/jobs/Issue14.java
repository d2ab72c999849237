package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MainActivityTest;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.R;
import com.velvitro.mobook.entity.LoginInfo;
import com.velvitro.mobook.service.PlayMusicService;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.velvitro.mobook.vollaydata.VollayResponse;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Base of the issue 14 job tests: the server stand-in, sign-in through its paths, the tabs, started screens. */
abstract class Issue14 {
    final StubServer server = StubServer.start(0);

    @Before
    public void startServer() {
        HttpUtil.BASE_URL = server.baseUrl();
        MBApplication.sp.edit().clear().commit(); // sp is static: a new test's app still has the last test's
    }

    /** Drops the requests still in flight, so no late reply reaches the next test's screens. */
    @After
    public void stopServer() throws Exception {
        Field f = VollayRequest.class.getDeclaredField("vollayInterface");
        f.setAccessible(true);
        Field q = VollayResponse.class.getDeclaredField("queue");
        q.setAccessible(true);
        ((RequestQueue) q.get(f.get(null))).cancelAll(r -> true);
        server.stop();
    }

    /** sendCode + login as BindPhoneActivity does, keeping token and company fields in sp. */
    static void signIn(StubServer server, String mobile) throws Exception {
        VollayRequest.getVCode(mobile, cb(new Object[1]));
        assertTrue(MainLooperWait.until(() -> server.output().contains("SMS " + mobile), 5000));
        Matcher m = Pattern.compile("SMS " + mobile + " code (\\d+)").matcher(server.output());
        String code = null;
        while (m.find()) code = m.group(1);
        Object[] got = new Object[1];
        VollayRequest.UserLoginRegister(mobile, code, "", "", "", cb(got));
        assertTrue(MainLooperWait.until(() -> got[0] != null, 5000));
        LoginInfo info = (LoginInfo) got[0];
        MBApplication.sp.edit().putString("token", info.getToken()).putString("login_type", info.getCompany_user().getState())
                .putString("company_logo", info.getCompany_user().getLogo())
                .putString("company_name", info.getCompany_user().getName()).commit();
    }

    /** Becomes a member as a user does: the app's VIP order request, then the test's own markPaid. */
    static void becomeVip(StubServer server) throws Exception {
        Object[] id = new Object[1];
        VollayRequest.buyNewVip("1001", cb(id));
        assertTrue(MainLooperWait.until(() -> id[0] != null, 10000));
        assertTrue(server.markPaid(String.valueOf(id[0])));
    }

    static VollayInterface.AsynCallBack cb(Object[] into) {
        return new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                into[0] = o;
            }

            @Override
            public void onFiled(Object o) {
                into[0] = "fail:" + o;
            }
        };
    }

    /** Starts the app (its music service bound as a device would) and shows the Me tab. */
    static MainActivity meTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayMusicService.class),
                Robolectric.setupService(PlayMusicService.class).onBind(null));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        SessionSupport.agree();
        a.findViewById(R.id.rb2).performClick();
        pump(200);
        return a;
    }

    /** Runs what is due on the main looper (always, even when the machine is slow), then keeps pumping for ms. */
    static void pump(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        MainLooperWait.until(() -> false, ms);
    }

    /** A view of the Me tab (MyFragment); ids like rl1 recur on other tabs. */
    static View me(MainActivity main, int id) {
        return main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(id);
    }

    /** A view of the home tab's first page (GrowthFragment › BookClassFragment). */
    static View home(MainActivity main, int id) {
        return main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    /** Clicks v, pumps, and starts the activity the click started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T click(Activity from, View v, Class<T> expected) throws Exception {
        v.performClick();
        Intent[] got = new Intent[1];
        MainLooperWait.until(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
        Intent i = got[0];
        assertTrue("started " + i, i != null && expected.getName().equals(i.getComponent().getClassName()));
        T a = Robolectric.buildActivity(expected, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The newest shown dialog of that class, or null. */
    static <T extends Dialog> T dialog(Class<T> c) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (c.isInstance(d) && d.isShowing()) found = c.cast(d);
        return found;
    }

    /** The shown child of a list whose texts contain text (a RecyclerView is scrolled to it). */
    static View row(View list, String text) {
        ViewGroup g = (ViewGroup) list;
        int n = g instanceof RecyclerView ? ((RecyclerView) g).getAdapter().getItemCount() : 1;
        for (int p = 0; p < n; p++) {
            if (g instanceof RecyclerView) {
                ((RecyclerView) g).scrollToPosition(p);
                g.measure(View.MeasureSpec.makeMeasureSpec(g.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(g.getHeight(), View.MeasureSpec.EXACTLY));
                g.layout(g.getLeft(), g.getTop(), g.getRight(), g.getBottom());
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                for (String t : MainActivityTest.texts(c, new ArrayList<>())) if (t.contains(text)) return c;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    static boolean shows(Activity a, String text) {
        for (String t : texts(a)) if (t.contains(text)) return true;
        return false;
    }

    static List<String> texts(Activity a) {
        return MainActivityTest.texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    static List<String> texts(Dialog d) {
        return MainActivityTest.texts(d.getWindow().getDecorView(), new ArrayList<>());
    }

    static boolean waitShows(Activity a, String text) throws InterruptedException {
        return MainLooperWait.until(() -> shows(a, text), 8000);
    }
}
