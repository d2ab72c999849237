package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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
import com.velvitro.mobook.activity.MyBorrowOrderListActivity;
import com.velvitro.mobook.entity.CodeInfo;
import com.velvitro.mobook.entity.LoginInfo;
import com.velvitro.mobook.fragment.MyBorrowOrderListFragment;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Base of the library, cart, order, return and deposit job tests: a fresh server each, and shared steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class LibrarySupport {
    protected StubServer server;

    /** No saved sign-in either: MBApplication.sp is static and outlives a test. */
    @Before
    public void startServer() {
        server = StubServer.start(0);
        HttpUtil.BASE_URL = server.baseUrl();
        MBApplication.sp.edit().clear().commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A request made by the test itself (setup); returns what it answered, a failure fails the test. */
    static Object call(Consumer<VollayInterface.AsynCallBack> request) {
        Object[] got = new Object[1];
        request.accept(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                got[0] = info == null ? "" : info;
            }

            @Override
            public void onFiled(Object info) {
                got[0] = new AssertionError("request failed: " + info);
            }
        });
        Object out = await("answer", () -> got[0]);
        if (out instanceof AssertionError) throw (AssertionError) out;
        return out;
    }

    /** Signs mobile in through the server paths and keeps the token as BindPhoneActivity does. */
    void signIn(String mobile) {
        call(cb -> VollayRequest.getVCode(mobile, cb));
        Matcher m = Pattern.compile("SMS " + mobile + " code (\\d+)").matcher(server.output());
        assertTrue(m.find());
        LoginInfo login = (LoginInfo) call(cb -> VollayRequest.UserLoginRegister(mobile, m.group(1), "", "", "", cb));
        MBApplication.sp.edit().putString("token", login.getToken()).commit();
    }

    /** Becomes a member as a user does: the app's VIP order request, then the test's own markPaid. */
    void becomeVip() {
        assertTrue(server.markPaid((String) call(cb -> VollayRequest.buyNewVip("1001", cb))));
    }

    /** Orders the selected cart books through the app's order request and pays it by the test's own markPaid; the borrow order. */
    JsonObject paidBorrowOrder(String name, String phone, String province, String city, String county, String address) {
        CodeInfo made = (CodeInfo) call(cb -> VollayRequest.makeBorrowOrder(0, name, phone, province, city, county, address, "", cb));
        assertEquals("202", made.getCode());
        assertTrue(server.markPaid(made.getData()));
        return held("borrow_orders", "pay_order_id", made.getData(), "status", "1");
    }

    /** The warehouse's part: it ships the order with that tracking number. */
    void warehouseShips(JsonObject order, String shipNumber) {
        synchronized (server.store()) {
            order.addProperty("status", 2);
            order.addProperty("status_string", "待收货");
            order.addProperty("ship_number", shipNumber);
        }
    }

    /** MainActivity's library button, then the library it starts. */
    static BorrowBooksActivity openLibrary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SessionSupport.agree();
        click(main.findViewById(R.id.rb3));
        return follow(main, BorrowBooksActivity.class);
    }

    /** Builds the activity that from starts next (waiting for a reply that starts it); it must be of class cls. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = await("start from " + from, () -> shadowOf(from).getNextStartedActivity());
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

    /** Taps the status tab named text (the indicator holds its tabs in one row). */
    static void tab(MyBorrowOrderListActivity list, String text) {
        click(row((ViewGroup) ((ViewGroup) list.findViewById(R.id.moretab_indicator)).getChildAt(0), text));
    }

    /** The order list of the page of that status type ("-1" all, "1" to "5"), once the pager has scrolled there. */
    static ViewGroup orders(MyBorrowOrderListActivity list, String type) {
        return await("order page " + type, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyBorrowOrderListFragment && type.equals(f.getArguments().getString("type"))) {
                    return (ViewGroup) f.getView().findViewById(R.id.rv);
                }
            }
            return null;
        });
    }

    static List<String> texts(View v) {
        return MainActivityTest.texts(v, new ArrayList<>());
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static boolean has(View v, String text) {
        return texts(v).stream().anyMatch(t -> t.contains(text));
    }

    /** Pumps the main looper until get gives a value (at most 10 s). */
    static <T> T await(String what, Supplier<T> get) {
        Object[] found = new Object[1];
        try {
            MainLooperWait.until(() -> (found[0] = get.get()) != null, 10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertNotNull("no " + what, found[0]);
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }

    static void until(BooleanSupplier done) {
        await("change", () -> done.getAsBoolean() ? true : null);
    }

    static void see(Activity a, String text) {
        await(text, () -> has(a.getWindow().getDecorView(), text) ? true : null);
    }

    static void toast(String text) {
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }

    /** The showing dialog that shows text. */
    static Dialog dialog(String text) {
        return await("dialog " + text, () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && has(d.getWindow().getDecorView(), text)).findFirst().orElse(null));
    }

    /** The row (child) of group that shows text. */
    static View row(ViewGroup group, String text) {
        return await("row " + text, () -> {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (has(group.getChildAt(i), text)) return group.getChildAt(i);
            }
            return null;
        });
    }

    static void idle() {
        try {
            MainLooperWait.until(() -> false, 50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void longPress(View v) {
        assertTrue(v.performLongClick());
        idle();
    }

    /** A click a second after the last one (the app drops fast double clicks), then the looper runs. */
    static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    /** Waits until a row of table has these key, value pairs; returns it. */
    JsonObject held(String table, String... kv) {
        return await("row of " + table, () -> find(table, kv));
    }

    /** Waits until table holds no row with these key, value pairs. */
    void none(String table, String... kv) {
        until(() -> find(table, kv) == null);
    }

    private JsonObject find(String table, String... kv) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().table(table)) {
                JsonObject o = e.getAsJsonObject();
                boolean all = true;
                for (int i = 0; i < kv.length; i += 2) {
                    all &= o.has(kv[i]) && kv[i + 1].equals(o.get(kv[i]).getAsString());
                }
                if (all) return o;
            }
            return null;
        }
    }
}
