/*
 * Checks what the app does as it starts: the first-start agreement, the update check for optional
 * and forced versions, the signed-in coupon and now-playing bar, the ad popup, the teenager-mode
 * dialog and the double back to exit. Each test seeds or edits the test server's tables before
 * starting MainActivity, then waits for the dialogs the start shows and clicks through them.
 * Preferences in MBApplication.sp carry over between starts within a test, so a once-only dialog
 * is checked by starting a second time. Started activities and services are read back from
 * Robolectric's shadows rather than run, except the update service, which is built and run by
 * hand.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BookInfoActivity;
import com.velvitro.mobook.activity.LoginActivity;
import com.velvitro.mobook.common.service.UpdataService;
import com.velvitro.mobook.common.util.Constants;
import com.velvitro.mobook.common.view.TeenagerModeDialog;
import com.velvitro.mobook.view.SYDialog;
import com.velvitro.mobook.view.UpDataDialog;
import com.velvitro.mobook.view.YHQDialog;
import com.velvitro.mobook.view.YHXYDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The app's start (first-start agreement, update check, coupon, ad popup, teenager dialog, now-playing bar, exit). */
public class StartJobsTest extends JobDriver {
    /**
     * Adds a version 2 row whose download lives on the test server; force decides whether the
     * update dialog stays up after confirming.
     */
    private void newVersion(boolean force) {
        server.store().table("versions").add(JsonParser.parseString("{\"version_code\":2,\"url\":\"" + server.baseUrl()
                + "/media/mobook_2.apk\",\"desc\":[\"1. 新功能\",\"2. 修复\"],\"force\":" + force + "}"));
    }

    private MainActivity start() {
        return main();
    }

    @Test
    public void firstStartAsksForTheAgreementAndDisagreeingClosesTheApp() throws Exception {
        // Opened without the helper, the first start shows the agreement dialog with its two
        // document links and its two buttons.
        MainActivity main = open(MainActivity.class, null);
        YHXYDialog xy = dialog(YHXYDialog.class);
        assertNotNull(xy);
        assertEquals(Arrays.asList("《用户协议》", "《隐私政策》", "不同意", "同意"), texts(xy));
        xy.findViewById(R.id.tv_xy).performClick();
        // The user-agreement link starts a web screen whose path_url is the server's rule page.
        assertEquals(server.baseUrl() + "/app_rule.html", shadowOf(main).getNextStartedActivity().getStringExtra("path_url"));

        xy.findViewById(R.id.tv_disagree).performClick();
        assertTrue(main.isFinishing());
        // Disagreeing closes the main screen without recording that the agreement was shown, so
        // the next start asks again.
        assertFalse(MBApplication.sp.contains(Constants.IS_FIRST_SHOW_USER_XY));
        // A second of waiting shows the teenager dialog never follows a refusal.
        pump(1000);
        assertNull(dialog(TeenagerModeDialog.class));

        open(MainActivity.class, null);
        assertNotNull(dialog(YHXYDialog.class));
    }

    @Test
    public void optionalUpdateShowsStartupDialogsAndDownloadsFromServer() throws Exception {
        newVersion(false);
        MainActivity main = start();
        View root = main.getWindow().getDecorView();
        // The home page's content and the ad popup come first; the update and teenager dialogs are
        // then expected on top of them.
        assertTrue(until(() -> texts(root).contains("西游记")
                && dialog(SYDialog.class) != null, 10000));
        UpDataDialog update = dialog(UpDataDialog.class);
        assertNotNull(update);
        assertNotNull(dialog(TeenagerModeDialog.class));
        // The two description lines are joined in the dialog with no separator between them.
        assertTrue(texts(update.getWindow().getDecorView()).contains("1. 新功能2. 修复"));

        update.findViewById(R.id.tv_comfire).performClick();
        assertEquals("进入后台下载", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        // Other services may start at launch, so started services are drained until the update
        // service's intent turns up.
        while (service != null && !UpdataService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        assertEquals(UpdataService.class.getName(), service.getComponent().getClassName());

        // The service is run by hand with the captured intent, which downloads the apk from the
        // server.
        Robolectric.buildService(UpdataService.class, service).create().startCommand(0, 1);
        // The apk goes to the external cache when there is one, otherwise to the internal cache.
        File apk = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "mobook_update.apk");
        assertTrue(until(() -> apk.length() > 0, 10000));
        Intent install = null;
        // Polls for up to five seconds, pumping between tries, until the service starts the
        // installer.
        for (long end = System.currentTimeMillis() + 5000; install == null && System.currentTimeMillis() < end; ) {
            install = shadowOf(app).getNextStartedActivity();
            pump(20);
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void forcedUpdateShowsNoStartupDialogs() throws Exception {
        newVersion(true);
        start();
        // A forced update holds the other start dialogs back; the extra second shows they stay
        // away.
        assertTrue(until(() -> dialog(UpDataDialog.class) != null, 10000));
        pump(1000);
        UpDataDialog update = dialog(UpDataDialog.class);
        update.findViewById(R.id.tv_comfire).performClick();
        // Confirming a forced update starts the download but leaves the dialog showing.
        assertTrue(update.isShowing());
        assertEquals("正在下载，安装新版本后可继续使用", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(SYDialog.class));
        assertNull(dialog(TeenagerModeDialog.class));
    }

    @Test
    public void signedInUserGetsTheCouponOnceAndTheNowPlayingBarOpensTheFirstRecord() throws Exception {
        signIn("13800000001");
        MainActivity main = start();
        TextView name = main.findViewById(R.id.tv_name);
        // Both the coupon dialog and the now-playing bar depend on the signed-in user's data, so
        // the wait covers both.
        assertTrue(until(() -> dialog(YHQDialog.class) != null
                && main.findViewById(R.id.rl_play).getVisibility() == View.VISIBLE, 10000));
        assertEquals("西游记", name.getText().toString());
        JsonObject user = server.store().table("users").get(0).getAsJsonObject();
        // The server marks the coupon as shown, and the second start below must then show no
        // coupon.
        assertTrue(user.get("coupon_shown").getAsBoolean());

        main.findViewById(R.id.rl_play).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BookClassInfoActivity.class.getName(), open.getComponent().getClassName());
        // Opening the bar's record sets the app-wide ID and FROM values before
        // BookClassInfoActivity starts.
        assertEquals("4", MBApplication.ID);
        assertEquals("2", MBApplication.FROM);

        dialog(YHQDialog.class).dismiss();
        start();
        pump(1500);
        assertNull(dialog(YHQDialog.class));
    }

    @Test
    public void adPopupOpensTheScreenItsTypeNamesAndAsksTokenTypesToLogIn() throws Exception {
        // The thirteenth ads row is the popup ad, id 713; its type and link are changed in place
        // before the start.
        JsonObject ad = server.store().table("ads").get(12).getAsJsonObject();
        assertEquals("713", ad.get("id").getAsString());
        ad.addProperty("type", "2");
        // Type 2 with link 4 opens a book page with bean_id 4.
        ad.addProperty("ad_link", "4");
        MainActivity main = start();
        assertTrue(until(() -> dialog(SYDialog.class) != null, 10000));
        dialog(SYDialog.class).findViewById(R.id.iv_sc).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("bean_id"));

        // With type 7 and no sign-in in this test, the popup opens the login screen instead.
        ad.addProperty("type", "7");
        MainActivity again = start();
        assertTrue(until(() -> dialog(SYDialog.class) != null, 10000));
        dialog(SYDialog.class).findViewById(R.id.iv_sc).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teenagerDialogShowsOncePerInstall() throws Exception {
        start();
        assertTrue(until(() -> dialog(TeenagerModeDialog.class) != null, 10000));
        TeenagerModeDialog teen = dialog(TeenagerModeDialog.class);
        teen.findViewById(R.id.tv_comfire).performClick();
        // Confirming saves teenager_mode in the preferences, and the second start's 1.5 second
        // wait shows the dialog stays away.
        assertTrue(MBApplication.sp.getBoolean("teenager_mode", false));
        assertFalse(teen.isShowing());

        start();
        pump(1500);
        assertNull(dialog(TeenagerModeDialog.class));
    }

    @Test
    public void backTwiceWithinASecondFinishesMain() throws Exception {
        MainActivity main = start();
        // The short pump lets the start settle before the key events.
        pump(300);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only warns with a toast; a second one right after finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("连续按两次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
