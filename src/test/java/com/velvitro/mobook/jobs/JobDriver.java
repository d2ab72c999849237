package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps shared by the job tests: the server stand-in, a quick sign-in, screens, taps, texts, waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobDriver {
    protected StubServer server;
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startServer() {
        // Saved preferences outlive a test in this host: each job starts signed out.
        MBApplication.sp.edit().clear().commit();
        server = StubServer.start(0);
        HttpUtil.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        MBApplication.sp.edit().clear().commit();
        server.stop();
    }

    /** Signs in through the app's sendCode and login requests and keeps the token as BindPhoneActivity does. */
    protected void signIn(String mobile) throws Exception {
        LoginInfo[] info = new LoginInfo[1];
        VollayRequest.getVCode(mobile, callback(null));
        Pattern p = Pattern.compile("SMS " + mobile + " code (\\d+)");
        waitFor(() -> p.matcher(server.output()).find());
        Matcher m = p.matcher(server.output());
        m.find();
        VollayRequest.UserLoginRegister(mobile, m.group(1), "", "", "", callback(info));
        waitFor(() -> info[0] != null);
        MBApplication.sp.edit().putString("token", info[0].getToken()).commit();
    }

    /** Becomes a member as a user does: the app's VIP order request, then the test's own markPaid. */
    protected void becomeVip() throws Exception {
        Object[] id = new Object[1];
        VollayRequest.buyNewVip("1001", callback(id));
        waitFor(() -> id[0] != null);
        assertTrue(server.markPaid(String.valueOf(id[0])));
    }

    private static VollayInterface.AsynCallBack callback(Object[] into) {
        return new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (into != null) into[0] = o;
            }

            @Override
            public void onFiled(Object o) {
            }
        };
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Laid out before onResume, as a device draws the first frame before a reply comes back.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).visible().resume().postResume();
        controllers.put(c.get(), c);
        SessionSupport.agree();
        return c.get();
    }

    /** Starts the screen that from asked for, as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("no start of " + cls.getSimpleName() + ": " + i, i != null && cls.getName().equals(i.getComponent().getClassName()));
        return open(cls, i);
    }

    /** The user leaves the screen and comes back to it. */
    protected void comeBack(Activity a) throws InterruptedException {
        controllers.get(a).pause().resume();
        pump(100);
    }

    /** The device hands the screen what it started for a result (a scan, a picked photo). */
    protected static void handBack(Activity a, Intent result) throws InterruptedException {
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        pump(100);
    }

    protected static Intent scanned(String code) {
        return new Intent().putExtra("SCAN_RESULT", code);
    }

    /** A picture file of the device, as the photo picker hands it back. */
    protected static Intent picked(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return new Intent().setData(Uri.fromFile(f));
    }

    /** The user has let the app use the camera and the pictures. */
    protected static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static List<String> texts(View v) {
        return MainActivityTest.texts(v, new ArrayList<>());
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static boolean shows(View v, String text) throws InterruptedException {
        return MainLooperWait.until(() -> String.join("|", texts(v)).contains(text), 8000);
    }

    protected static boolean shows(Activity a, String text) throws InterruptedException {
        return shows(a.getWindow().getDecorView(), text);
    }

    protected static void click(View v) throws InterruptedException {
        v.performClick();
        pump(100);
    }

    protected static void click(Activity a, int id) throws InterruptedException {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void send(EditText et, String text) throws InterruptedException {
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        pump(100);
    }

    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The view of a fragment of class c (with the "type" argument, when given) in a. */
    protected static View page(FragmentActivity a, Class<?> c, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f) && (type == null || type.equals(f.getArguments().getString("type")))) return f.getView();
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    protected static void clickText(View root, String text) throws InterruptedException {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        click(v);
    }

    /** Taps the row (of any list under root) that shows text. */
    protected static void clickRowWith(View root, String text) throws InterruptedException {
        assertTrue(shows(root, text));
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        click(v);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    protected static void pump(long ms) throws InterruptedException {
        MainLooperWait.until(() -> false, ms);
    }

    protected static void waitFor(BooleanSupplier c) throws InterruptedException {
        assertTrue(MainLooperWait.until(c, 8000));
    }

    protected List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store().table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) out.add(o);
        }
        return out;
    }
}
