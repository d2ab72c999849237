package com.velvitro.mobook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.vollaydata.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as Android would do it: starts the server stand-in, lets Robolectric create the
 * application from the manifest and start the launcher activity it names, pumps the main looper until
 * the screen settles, then writes a PNG of it and prints its texts top to bottom, those of a dialog on top of
 * it, and the server's output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick any free port; baseUrl reports the one chosen.
        StubServer server = StubServer.start(0);
        HttpUtil.BASE_URL = server.baseUrl();
        System.out.println("server stand-in: " + server.baseUrl());

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launcher intent is resolved from the manifest, so the run follows whichever activity
        // the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup drives the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();

        // pump until the texts stay the same for a second, at most 15 s
        List<String> last = new ArrayList<>();
        long stableSince = System.currentTimeMillis();
        long deadline = stableSince + 15000;
        // The loop ends once a whole second passes with no change in texts, or 15 s after it
        // starts. For example, with a last change at 2.3 s it stops at about 3.3 s.
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - stableSince < 1000) {
            // idle runs every task queued on the main looper, including callbacks posted by
            // background work.
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads such as network calls time to post their results
            // before the next idle.
            Thread.sleep(50);
            List<String> now = texts(root);
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            }
        }

        // The root's size comes from the w360dp-h720dp qualifier after layout.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property start.png can override where the PNG goes.
        File png = new File(System.getProperty("start.png", "target/start/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + launcher.getName() + " -> " + png);
        for (String t : last) {
            System.out.println("  " + t);
        }
        // Only the latest dialog is checked, and only when it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top:");
            for (String t : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + t);
            }
        }
        System.out.println("server output:");
        System.out.println(server.output());
        server.stop();
    }

    /** The texts of the visible views, top to bottom, then left to right. */
    private static List<String> texts(View root) {
        List<Object[]> found = new ArrayList<>();
        collect(root, found);
        // Each entry is {y, x, text}, so the sort orders by row first and by column within a row.
        found.sort((a, b) -> (int) a[0] != (int) b[0] ? Integer.compare((int) a[0], (int) b[0]) : Integer.compare((int) a[1], (int) b[1]));
        List<String> out = new ArrayList<>();
        for (Object[] f : found) {
            out.add((String) f[2]);
        }
        return out;
    }

    private static void collect(View v, List<Object[]> found) {
        // isShown also needs every ancestor to be visible, so views inside hidden containers are
        // skipped even when they are VISIBLE themselves.
        if (v.getVisibility() != View.VISIBLE || !v.isShown()) {
            return;
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0
                && at[1] < v.getRootView().getHeight() && at[0] < v.getRootView().getWidth()) {
            found.add(new Object[]{at[1], at[0], ((TextView) v).getText().toString()});
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }
}
