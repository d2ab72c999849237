package com.velvitro.mobook.jobs;

import static com.velvitro.mobook.jobs.EventPointsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.JifenInfoActivity;
import com.velvitro.mobook.activity.LoginActivity;
import com.velvitro.mobook.activity.SignInActivity;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.SignInDialog;
import com.velvitro.mobook.vollaydata.HttpUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Issue 13: daily sign-in and the points log. */
@RunWith(RobolectricTestRunner.class)
public class SignInPointsJobsTest {
    StubServer server;

    @Before
    public void start() throws Exception {
        clicksOn();
        MBApplication.sp.edit().clear().commit();
        server = StubServer.start(0);
        HttpUtil.BASE_URL = server.baseUrl();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signInFromHomeAwardsPointsOnceADay() throws Exception {
        SessionSupport.signIn(server, "13800000001");
        MainActivity main = main();
        home(main).findViewById(R.id.rl8).performClick();
        SignInActivity sign = next(main, SignInActivity.class);
        assertTrue(MainLooperWait.until(() -> SessionSupport.shown(SignInDialog.class) != null, 10000));
        SignInDialog won = SessionSupport.shown(SignInDialog.class);
        assertTrue(texts(won.getWindow().getDecorView()).contains("+5积分"));
        JsonObject user = row(server, "users", "id", "1");
        assertEquals("125", user.get("userScore").getAsString());
        assertEquals(1, user.get("sign_streak").getAsInt());
        assertEquals(LocalDate.now().toString(), user.get("last_sign").getAsString());
        assertTrue(shows(sign, "125分"));
        assertTrue(shows(sign, "连续签到1天获得5积分"));

        won.findViewById(R.id.tv_comfire).performClick(); // 分享给好友: the day's poster
        assertTrue(MainLooperWait.until(() -> SessionSupport.shown(ShareDialog.class) != null, 10000));
        ShareDialog share = SessionSupport.shown(ShareDialog.class);
        share.findViewById(R.id.tv_share_qq).performClick();
        // the poster is downloaded, a loading dialog shows, and QQ's stand-in answers "not available"
        assertTrue(MainLooperWait.until(() -> ShadowDialog.getLatestDialog() != share && !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals("125", user.get("userScore").getAsString());

        sign.finish();
        me(main).findViewById(R.id.iv_sign_in).performClick();
        SignInActivity again = next(main, SignInActivity.class);
        assertTrue(shows(again, "连续签到1天获得5积分"));
        pump();
        assertNull(SessionSupport.shown(SignInDialog.class));
        assertEquals("125", user.get("userScore").getAsString());
        assertEquals(1, user.get("sign_streak").getAsInt());

        // six days signed before today (the server's record of them): today is day 7 of the week
        user.addProperty("sign_streak", 6);
        user.addProperty("last_sign", LocalDate.now().minusDays(1).toString());
        again.finish();
        me(main).findViewById(R.id.iv_sign_in).performClick();
        SignInActivity seventh = next(main, SignInActivity.class);
        assertTrue(shows(seventh, "连续签到7天获得20积分"));
        assertEquals("7", ((TextView) seventh.findViewById(R.id.tv_lx_day)).getText().toString());
    }

    @Test
    public void pointsShowTheBalanceAndAPagedLog() throws Exception {
        SessionSupport.signIn(server, "13800000001");
        for (int i = 0; i < 12; i++) {
            JsonObject log = new JsonObject();
            log.addProperty("uid", "1");
            log.addProperty("amount", i == 11 ? "-30" : "5");
            log.addProperty("datetime", "2024-07-" + (10 + i) + " 10:00:00");
            log.addProperty("contant", i == 11 ? "活动报名抵扣" : "连续签到第1天");
            server.store().table("score_log").add(log);
        }
        MainActivity main = main();
        me(main).findViewById(R.id.tv_jf).performClick();
        JifenInfoActivity points = next(main, JifenInfoActivity.class);
        RecyclerView log = points.findViewById(R.id.rv);
        assertTrue(MainLooperWait.until(() -> log.getAdapter().getItemCount() == 10, 10000));
        assertEquals("120", ((TextView) points.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(shows(points, "扣除30积分") && texts(points).contains("-30") && texts(points).contains("+5"));
        PtrFrameLayout frame = points.findViewById(R.id.rotate_header_grid_view_frame);
        ((PtrDefaultHandler2) field(frame, "mPtrHandler")).onLoadMoreBegin(frame); // the pull-up of the app's ptr fork
        assertTrue(MainLooperWait.until(() -> log.getAdapter().getItemCount() == 14, 10000));
        log.scrollToPosition(13);
        assertTrue(shows(points, "获得100积分"));
    }

    @Test
    public void signInAndPointsAskForLoginWithoutAToken() throws Exception {
        MainActivity main = main();
        View me = me(main);
        me.findViewById(R.id.iv_sign_in).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pump();
        me.findViewById(R.id.tv_jf).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
