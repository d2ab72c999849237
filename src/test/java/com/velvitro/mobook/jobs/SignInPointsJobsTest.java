package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.JifenInfoActivity;
import com.velvitro.mobook.activity.SignInActivity;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.SignInDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;

import java.time.LocalDate;

/** Issue 13: daily sign-in and the points log. */
public class SignInPointsJobsTest extends JobDriver {
    @Test
    public void signInFromHomeAwardsPointsOnceADay() throws Exception {
        signIn("13800000001");
        MainActivity main = main();
        home(main).findViewById(R.id.rl8).performClick();
        SignInActivity sign = next(main, SignInActivity.class);
        assertTrue(until(() -> dialog(SignInDialog.class) != null, 10000));
        SignInDialog won = dialog(SignInDialog.class);
        assertTrue(texts(won.getWindow().getDecorView()).contains("+5积分"));
        JsonObject user = row("users", "id", "1");
        assertEquals("125", user.get("userScore").getAsString());
        assertEquals(1, user.get("sign_streak").getAsInt());
        assertEquals(LocalDate.now().toString(), user.get("last_sign").getAsString());
        assertTrue(shows(sign, "125分"));
        assertTrue(shows(sign, "连续签到1天获得5积分"));

        won.findViewById(R.id.tv_comfire).performClick(); // 分享给好友: the day's poster
        assertTrue(until(() -> dialog(ShareDialog.class) != null, 10000));

        sign.finish();
        meTab(main).findViewById(R.id.iv_sign_in).performClick();
        SignInActivity again = next(main, SignInActivity.class);
        assertTrue(shows(again, "连续签到1天获得5积分"));
        pump(300);
        assertNull(dialog(SignInDialog.class));
        assertEquals("125", user.get("userScore").getAsString());
        assertEquals(1, user.get("sign_streak").getAsInt());
    }

    @Test
    public void pointsShowTheBalanceAndAPagedLog() throws Exception {
        signIn("13800000001");
        for (int i = 0; i < 12; i++) {
            JsonObject log = new JsonObject();
            log.addProperty("uid", "1");
            log.addProperty("amount", i == 11 ? "-30" : "5");
            log.addProperty("datetime", "2024-07-" + (10 + i) + " 10:00:00");
            log.addProperty("contant", i == 11 ? "活动报名抵扣" : "连续签到第1天");
            server.store().table("score_log").add(log);
        }
        MainActivity main = main();
        meTab(main).findViewById(R.id.tv_jf).performClick();
        JifenInfoActivity points = next(main, JifenInfoActivity.class);
        RecyclerView log = points.findViewById(R.id.rv);
        assertTrue(until(() -> log.getAdapter().getItemCount() == 10, 10000));
        assertEquals("120", ((TextView) points.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(shows(points, "扣除30积分") && texts(points).contains("-30") && texts(points).contains("+5"));
        PtrFrameLayout frame = points.findViewById(R.id.rotate_header_grid_view_frame);
        ((PtrDefaultHandler2) field(frame, "mPtrHandler")).onLoadMoreBegin(frame); // the pull-up of the app's ptr fork
        assertTrue(until(() -> log.getAdapter().getItemCount() == 14, 10000));
        log.scrollToPosition(13);
        assertTrue(shows(points, "获得100积分"));
    }
}
