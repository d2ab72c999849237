/*
 * Shared base of the job tests. Before each test it resets the app's static state, binds the music
 * service, starts a StubServer and points HttpUtil.BASE_URL at it; after each test it cancels
 * queued Volley requests and stops the server. Helpers act as the user, or as the server's other
 * parties, through the app's own VollayRequest calls and real views. Every wait ends in until,
 * which idles the main looper in real time so Volley replies posted to that looper get delivered.
 * Server tables are read and changed under the store's lock.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MusicPlayerManager;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BorrowBooksActivity;
import com.velvitro.mobook.activity.MyBorrowOrderListActivity;
import com.velvitro.mobook.entity.CodeInfo;
import com.velvitro.mobook.entity.LoginInfo;
import com.velvitro.mobook.fragment.GrowthFragment;
import com.velvitro.mobook.fragment.MyBorrowOrderListFragment;
import com.velvitro.mobook.fragment.MyFragment;
import com.velvitro.mobook.service.PlayMusicService;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.view.YHXYDialog;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.velvitro.mobook.vollaydata.VollayResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Base of the job tests: the server stand-in, a sign-in through the app's requests, screens, taps, texts, waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobDriver {
    /**
     * A new server for each test, set in startServer.
     */
    protected StubServer server;
    /**
     * Controllers of the screens built by open, keyed by activity so comeBack can pause and resume
     * them. The map is static and is cleared before each test.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** The app's statics (sp, ids, the player) outlive a test in this host: each job starts afresh, signed out. */
    @Before
    public void startServer() throws Exception {
        // Clearing the shared prefs drops the token, so each test starts signed out.
        MBApplication.sp.edit().clear().commit();
        MBApplication.ID = "";
        MBApplication.FROM = "";
        MBApplication.POSITION = 0;
        MBApplication.IS_PLAYING = false;
        // The player singleton is nulled, so its next use builds a new one.
        declared(MusicPlayerManager.class, "instance").set(null, null);
        // ButterKnife turns clicks back on by a post to the looper; a test that ends right after a click leaves them off.
        declared(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs no real bind: from here, binding PlayMusicService hands back the binder
        // of a service set up here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayMusicService.class),
                Robolectric.setupService(PlayMusicService.class).onBind(null));
        controllers.clear();
        server = StubServer.start(0);
        // From here on, the app's requests go to this server.
        HttpUtil.BASE_URL = server.baseUrl();
    }

    /** Drops the requests still in flight, so no late reply reaches the next test's screens. */
    @After
    public void stopServer() throws Exception {
        // The queue belongs to the VollayResponse held in VollayRequest's static vollayInterface.
        // Both are read by reflection, and every request still queued is cancelled.
        Object response = declared(VollayRequest.class, "vollayInterface").get(null);
        ((RequestQueue) declared(VollayResponse.class, "queue").get(response)).cancelAll(r -> true);
        MBApplication.sp.edit().clear().commit();
        server.stop();
    }

    /** A request made by the test itself (setup); returns what it answered, a failure fails the test. */
    static Object call(Consumer<VollayInterface.AsynCallBack> request) {
        // A one-slot holder, since the callback cannot assign a local.
        Object[] got = new Object[1];
        request.accept(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                // A null answer becomes "", so await, which waits for a non-null value, still
                // ends.
                got[0] = info == null ? "" : info;
            }

            @Override
            public void onFiled(Object info) {
                // The failure is stored, not thrown. The wait then ends at once, and call raises
                // the error on the test's thread.
                got[0] = new AssertionError("request failed: " + info);
            }
        });
        // Waits at most 10 s; with no answer by then, await fails the test.
        Object out = await("answer", () -> got[0]);
        if (out instanceof AssertionError) throw (AssertionError) out;
        return out;
    }

    /** sendCode + login through the app's requests, keeping token and company fields as BindPhoneActivity does. */
    void signIn(String mobile) {
        // The server writes the code to its output, and lastCode reads it back.
        call(cb -> VollayRequest.getVCode(mobile, cb));
        String code = lastCode(mobile);
        LoginInfo info = (LoginInfo) call(cb -> VollayRequest.UserLoginRegister(mobile, code, "", "", "", cb));
        // Keeps the same keys the app keeps after login, since later screens read them from sp.
        MBApplication.sp.edit().putString("token", info.getToken()).putString("login_type", info.getCompany_user().getState())
                .putString("company_logo", info.getCompany_user().getLogo())
                .putString("company_name", info.getCompany_user().getName()).commit();
    }

    /** Becomes a member as a user does: the app's VIP order request, then the test's own markPaid. */
    void becomeVip() {
        // buyNewVip answers with the order id. String.valueOf turns that Object into the id
        // markPaid takes, and markPaid must report the order paid.
        assertTrue(server.markPaid(String.valueOf(call(cb -> VollayRequest.buyNewVip("1001", cb)))));
    }

    /** Orders the selected cart books through the app's order request and pays it by the test's own markPaid; the borrow order. */
    JsonObject paidBorrowOrder(String name, String phone, String province, String city, String county, String address) {
        // The answer must carry code "202", with the pay order id in data.
        CodeInfo made = (CodeInfo) call(cb -> VollayRequest.makeBorrowOrder(0, name, phone, province, city, county, address, "", cb));
        assertEquals("202", made.getCode());
        assertTrue(server.markPaid(made.getData()));
        // Waits until the server holds a borrow order with that pay order id in status "1".
        return held("borrow_orders", "pay_order_id", made.getData(), "status", "1");
    }

    /** The warehouse's part: it ships the order with that tracking number. */
    void warehouseShips(JsonObject order, String shipNumber) {
        // The row is changed in place under the store's lock, since the server's threads read it
        // too. Status is stored as a number, and find still matches it as "2".
        synchronized (server.store()) {
            order.addProperty("status", 2);
            order.addProperty("status_string", "待收货");
            order.addProperty("ship_number", shipNumber);
        }
    }

    /** The code the server last printed for this mobile, or null. */
    String lastCode(String mobile) {
        // Each "SMS <mobile> code <digits>" line in the server output matches. The loop keeps the
        // last one, so after codes 1111 then 2222 it gives 2222.
        Matcher m = Pattern.compile("SMS " + mobile + " code (\\d+)").matcher(server.output());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** The app from its launcher: every test that starts at MainActivity starts here. */
    static MainActivity main() {
        // A null intent opens the screen the way the launcher would.
        MainActivity main = open(MainActivity.class, null);
        agree();
        // Lets the first replies arrive before the test reads the screen.
        pump(300);
        return main;
    }

    /** The app on its Me tab. */
    static MainActivity meTab() {
        MainActivity main = main();
        click(main.findViewById(R.id.rb2));
        pump(200);
        return main;
    }

    /** Taps the bar's Me button (the fragments have their own rb ids) and gives the Me tab. */
    static View meTab(MainActivity main) throws Exception {
        // The bar's button is read from MainActivity's rb2 field, not found by id.
        click((View) field(main, "rb2"));
        pump(300);
        return me(main);
    }

    /** The view of the Me tab (MyFragment). */
    static View me(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        // Reached when no MyFragment has been added to the activity.
        throw new AssertionError("no MyFragment");
    }

    /** A view of the Me tab; ids like rl1 recur on other tabs. */
    static View me(MainActivity main, int id) {
        return me(main).findViewById(id);
    }

    /** A page of the home tab: 0 books, 1 courses (GrowthFragment › BookClassFragment). */
    static View homePage(MainActivity main, int i) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // i indexes GrowthFragment's child fragments; a page not yet created makes get(i)
            // throw.
            if (f instanceof GrowthFragment) return f.getChildFragmentManager().getFragments().get(i).getView();
        }
        throw new AssertionError("no GrowthFragment");
    }

    static View home(MainActivity main) {
        return homePage(main, 0);
    }

    static View home(MainActivity main, int id) {
        return home(main).findViewById(id);
    }

    /** Home › books › the first new book, in BookClassInfoActivity. */
    static BookClassInfoActivity openBook(MainActivity main) {
        assertTrue(shows(main, "西游记"));
        // Taps the first child of rv_new, whichever new book is laid out first.
        click(((RecyclerView) homePage(main, 0).findViewById(R.id.rv_new)).getChildAt(0));
        BookClassInfoActivity book = open(BookClassInfoActivity.class, started());
        assertTrue(shows(book, "四大名著有声书"));
        return book;
    }

    /** MainActivity's library button, then the library it starts. */
    static BorrowBooksActivity openLibrary() {
        MainActivity main = main();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the bar drops a second tap within a second
        click(main.findViewById(R.id.rb3));
        return next(main, BorrowBooksActivity.class);
    }

    /** A screen laid out before onResume, as a device draws the first frame before a reply comes back. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Stops short of resume: the screen is created, started and made visible, then 100 ms of
        // looper time run before resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).visible();
        play(100);
        // topActivityResumed marks the screen as the top one, as after a real start.
        c.resume().postResume().topActivityResumed(true);
        // Kept for comeBack; a screen not opened here is not in the map.
        controllers.put(c.get(), c);
        return c.get();
    }

    /** Waits for the start of cls from the screen from (a reply may come first), then starts it as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(cls, nextStarted(from, cls));
    }

    /** Waits for from to start target (passing other starts by); gives its intent. */
    static Intent nextStarted(Activity from, Class<?> target) {
        return await("start of " + target.getSimpleName(), () -> {
            // Each call takes one intent from the queue, so starts of other screens are used up
            // here and lost to later waits.
            Intent i = shadowOf(from).getNextStartedActivity();
            return i != null && target.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
    }

    /** The next activity the app started, waiting for it. */
    static Intent started() {
        // Starts recorded on the application, taken one at a time.
        return await("started activity", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Clicks v and starts the screen the click started. */
    static <T extends Activity> T click(Activity from, View v, Class<T> cls) {
        // No pump here; next waits until the start appears.
        v.performClick();
        return next(from, cls);
    }

    /** The user leaves the screen and comes back to it. */
    static void comeBack(Activity a) {
        // Works only for screens built by open; any other screen has no controller and fails here.
        controllers.get(a).pause().resume();
        pump(100);
    }

    /** The device hands the screen what it started for a result (a scan, a picked photo). */
    static void handBack(Activity a, Intent result) {
        // Answers the latest start-for-result with RESULT_OK and the given data; it fails if no
        // such start happened.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        pump(100);
    }

    static Intent scanned(String code) {
        // The SCAN_RESULT extra carries the scanned text.
        return new Intent().putExtra("SCAN_RESULT", code);
    }

    /** A picture file of the device, as the photo picker hands it back. */
    static Intent picked(String name) throws Exception {
        // The file is written to the app's cache dir and handed back as a file Uri in the intent's
        // data.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return new Intent().setData(Uri.fromFile(f));
    }

    /** The user has let the app use the camera and the pictures. */
    static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The shown texts under v, in order. */
    static List<String> texts(View v) {
        return texts(v, new ArrayList<>());
    }

    private static List<String> texts(View v, List<String> out) {
        // A hidden or gone view hides its whole subtree, so texts under it are skipped.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Every TextView counts, EditText and buttons included; empty ones are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        // Depth first with children in order, so comparing indexes follows the screen's order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static List<String> texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /** Whether a text under v holds text, now. */
    static boolean has(View v, String text) {
        // A substring match: has(v, "西游") is true for a view showing 西游记.
        return texts(v).stream().anyMatch(t -> t.contains(text));
    }

    /** Pumps the main looper until a text under v holds text (false after 10 s). */
    static boolean shows(View v, String text) {
        // Ends as soon as the text shows, and gives false after 10 s; callers assert it.
        return until(() -> has(v, text), 10000);
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** The user can reach v: it is shown, and it and every view around it have a height. */
    static View seen(View v) {
        // isShown covers v and all its ancestors being visible; the loop then needs each of them
        // to have a height.
        assertTrue(v + " not shown", v.isShown());
        // Climbs until the parent is no longer a View, which is past the window's root view.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            assertTrue(p + " has no height", p.getHeight() > 0);
        }
        return v;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap, not taken for a fast double tap (DoubleUtils drops a second tap within 800 ms), then the looper runs. */
    static void click(View v) {
        try {
            // Reflection errors become an AssertionError, so click needs no throws clause.
            declared(DoubleUtils.class, "lastApp").set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        v.performClick();
        pump(100);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void longPress(View v) {
        // Fails if no long-click listener handled the press.
        assertTrue(v.performLongClick());
        pump(50);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void send(EditText et, String text) {
        et.setText(text);
        // Sends the action the keyboard's send key would, so the editor-action listener runs.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        pump(100);
    }

    static void clickText(View root, String text) {
        View v = withText(root, text);
        // withText needs an exact match in a shown view.
        assertTrue("no " + text, v != null);
        click(v);
    }

    /** Taps the row (of any list under root) that shows text. */
    static void clickRowWith(View root, String text) {
        // shows matches part of a text, but withText needs the whole text, so text must equal what
        // a shown TextView displays.
        assertTrue(shows(root, text));
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // After the climb, v is the direct child of a RecyclerView: the row itself.
        click(v);
    }

    /** The first shown text view under v with exactly this text, or null. */
    static View withText(View v, String text) {
        // isShown is false for a detached view or one with a hidden ancestor, so those subtrees
        // are skipped.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The child of list (a RecyclerView scrolled to it) that shows text, once it does. */
    static View row(View list, String text) {
        return await("row " + text, () -> {
            ViewGroup g = (ViewGroup) list;
            // A RecyclerView with an adapter is searched position by position. Any other group is
            // looked at once, as it stands.
            int n = g instanceof RecyclerView && ((RecyclerView) g).getAdapter() != null ? ((RecyclerView) g).getAdapter().getItemCount() : 1;
            for (int p = 0; p < n; p++) {
                // Each position is scrolled to, and the list is measured and laid out at its own
                // size, so that row is bound now rather than on a later frame. For example, with
                // 30 items and 8 on screen, position 20 becomes a child.
                if (g instanceof RecyclerView && n > 1) {
                    ((RecyclerView) g).scrollToPosition(p);
                    g.measure(View.MeasureSpec.makeMeasureSpec(g.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(g.getHeight(), View.MeasureSpec.EXACTLY));
                    g.layout(g.getLeft(), g.getTop(), g.getRight(), g.getBottom());
                }
                // The first child whose texts match wins, and the whole search repeats in await
                // for up to 10 s.
                for (int i = 0; i < g.getChildCount(); i++) {
                    if (has(g.getChildAt(i), text)) return g.getChildAt(i);
                }
            }
            return null;
        });
    }

    /** The latest dialog's view. */
    static View dialog() {
        // Fails if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The showing dialog that shows text, once it does. */
    static Dialog dialog(String text) {
        // Only dialogs still showing count; the first whose texts hold text is returned.
        return await("dialog " + text, () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && has(d.getWindow().getDecorView(), text)).findFirst().orElse(null));
    }

    /** The newest showing dialog of that class, or null. */
    static <T extends Dialog> T dialog(Class<T> c) {
        T found = null;
        // The loop keeps the last match, the newest. There is no wait, so it gives null if the
        // dialog has not shown yet.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (c.isInstance(d) && d.isShowing()) found = c.cast(d);
        return found;
    }

    /** A first start of the app shows the user agreement: the user taps 同意. */
    static void agree() {
        YHXYDialog xy = dialog(YHXYDialog.class);
        // Nothing is tapped when the agreement dialog is absent.
        if (xy != null) click(xy.findViewById(R.id.tv_agree));
    }

    /** The latest toast once it holds text (the test fails when none does). */
    static String toast(String text) {
        // The wait's result is ignored because the assert below checks the toast either way.
        // String.valueOf makes a missing toast read as "null".
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text), 10000);
        String t = ShadowToast.getTextOfLatestToast();
        assertTrue("toast " + t, String.valueOf(t).contains(text));
        return t;
    }

    /** The view of a fragment of class c (with the "type" argument, when given) in a. */
    static View page(FragmentActivity a, Class<?> c, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A null type matches any fragment of class c; with a type, the fragment must have
            // arguments.
            if (c.isInstance(f) && (type == null || type.equals(f.getArguments().getString("type")))) return f.getView();
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    /** Taps the status tab named text (the indicator holds its tabs in one row). */
    static void tab(MyBorrowOrderListActivity list, String text) {
        // The indicator's first child is the row of tabs, and row finds the tab that holds text.
        click(row(((ViewGroup) list.findViewById(R.id.moretab_indicator)).getChildAt(0), text));
    }

    /** The order list of the page of that status type ("-1" all, "1" to "5"), once the pager has scrolled there. */
    static ViewGroup orders(MyBorrowOrderListActivity list, String type) {
        return await("order page " + type, () -> {
            // Each poll moves the clock on 100 ms, so the pager's scroll can reach the page.
            play(100);
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyBorrowOrderListFragment && type.equals(f.getArguments().getString("type"))) {
                    return (ViewGroup) f.getView().findViewById(R.id.rv);
                }
            }
            return null;
        });
    }

    /** Robolectric's MediaPlayer plays only known sources: each as a 30-minute track. */
    void audio(String... names) {
        for (String n : names) {
            // The data source must equal the URL the app plays, baseUrl + /media/ + name. Each
            // source gets a duration of 1800000 ms (30 minutes) and a 10 ms preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/" + n), new ShadowMediaPlayer.MediaInfo(1800000, 10));
        }
    }

    /** Lets time pass on the device's clock (the player's position and timers follow it). */
    static void play(long ms) {
        // idleFor moves the looper's clock on by ms, running each task as it comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Moves the clock on at once (what is due runs once, not at every step between). */
    static void jump(long ms) {
        // Sets the clock to now plus ms in one step: at uptime 5000, jump(2000) sets it to 7000,
        // then play(10) runs what is due.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + ms);
        play(10);
    }

    /** Pumps the main looper (at least once) until done, at most timeoutMs; background replies post to it. */
    static boolean until(BooleanSupplier done, long timeoutMs) {
        // The deadline is in real time, not looper time, because Volley replies come from real
        // threads.
        long deadline = System.currentTimeMillis() + timeoutMs;
        try {
            do {
                // Runs whatever is due on the main looper, replies included, before each check.
                shadowOf(Looper.getMainLooper()).idle();
                if (done.getAsBoolean()) return true;
                // Gives the background threads time to answer.
                Thread.sleep(10);
            } while (System.currentTimeMillis() <= deadline);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // One last check after the deadline, so a result that landed at the very end still counts.
        return done.getAsBoolean();
    }

    static void waitFor(BooleanSupplier done) {
        assertTrue(until(done, 10000));
    }

    /** Pumps the main looper until get gives a value (at most 10 s). */
    static <T> T await(String what, Supplier<T> get) {
        Object[] found = new Object[1];
        // The supplier's last value stays in the holder, and until ends once that value is
        // non-null.
        until(() -> (found[0] = get.get()) != null, 10000);
        // After 10 s with no value, fails with "no " followed by what.
        assertNotNull("no " + what, found[0]);
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }

    /** Runs what the looper holds, then keeps it running for ms. */
    static void pump(long ms) {
        // The condition never holds, so this pumps for the full ms of real time and returns false.
        until(() -> false, ms);
    }

    /** The rows of a server table whose key holds value. */
    List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.store()) {
            for (JsonElement e : server.store().table(table)) {
                JsonObject o = e.getAsJsonObject();
                // getAsString compares numbers as text, so a number 2 matches "2"; rows lacking
                // the key are skipped.
                if (o.has(key) && value.equals(o.get(key).getAsString())) out.add(o);
            }
        }
        return out;
    }

    /** The first row of a server table whose key holds value, or null. */
    JsonObject row(String table, String key, String value) {
        List<JsonObject> r = rows(table, key, value);
        // Gives null when no row matches.
        return r.isEmpty() ? null : r.get(0);
    }

    /** The newest row of a server table. */
    JsonObject last(String table) {
        // The last row by position; on an empty table, get(-1) throws.
        return server.store().table(table).get(server.store().table(table).size() - 1).getAsJsonObject();
    }

    /** Waits until a row of table has these key, value pairs; returns it. */
    JsonObject held(String table, String... kv) {
        // kv holds key, value pairs, as in held("borrow_orders", "pay_order_id", id, "status",
        // "1").
        return await("row of " + table, () -> find(table, kv));
    }

    /** Waits until table holds no row with these key, value pairs. */
    void none(String table, String... kv) {
        // Fails after 10 s if such a row is still there.
        waitFor(() -> find(table, kv) == null);
    }

    private JsonObject find(String table, String... kv) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().table(table)) {
                JsonObject o = e.getAsJsonObject();
                boolean all = true;
                // Steps through kv two at a time; an odd count ends in an index error at the last
                // key.
                for (int i = 0; i < kv.length; i += 2) {
                    // Every pair must match, and a row missing a key fails that pair.
                    all &= o.has(kv[i]) && kv[i + 1].equals(o.get(kv[i]).getAsString());
                }
                // Returns the first matching row in table order: the same object the server holds.
                if (all) return o;
            }
            return null;
        }
    }

    /** The field name of c or its superclasses, opened. */
    static Field declared(Class<?> c, String name) throws Exception {
        // Walks up from c through its superclasses until one declares name.
        for (; ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // Once past Object, the search stops and the NoSuchFieldException goes to the
                // caller.
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    static Object field(Object o, String name) {
        try {
            // Looks on the object's runtime class and its superclasses; any failure becomes an
            // AssertionError.
            return declared(o.getClass(), name).get(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
