/*
 * Drives the app through the daily sign-in and the points log as a user would, using the JobDriver
 * helpers to sign in, click views, wait on screens and read or change rows on the test server. The
 * sign-in test checks that a day is awarded only once, then rewrites the server's streak to reach
 * the seventh day of a week. The log test spends points in the shop to make eleven entries, one
 * more than a page, then drags the list's frame to load page two and to reload page one. Both
 * tests rely on the server store keeping its state across the screens of one test.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.ComfireOrderActivity;
import com.velvitro.mobook.activity.IntegerGoodsDetailActivity;
import com.velvitro.mobook.activity.JifenInfoActivity;
import com.velvitro.mobook.activity.MainIntergralShopActivity;
import com.velvitro.mobook.activity.SignInActivity;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.SignInDialog;

import org.junit.Test;

import java.time.LocalDate;

/** Daily sign-in and the points log. */
public class SignInPointsJobsTest extends JobDriver {
    @Test
    public void signInFromHomeAwardsPointsOnceADay() throws Exception {
        signIn("13800000001");
        MainActivity main = main();
        // rl8 on the home page opens the sign-in screen; the award dialog is expected to appear by
        // itself once the screen loads, so the test waits up to ten seconds for it.
        home(main).findViewById(R.id.rl8).performClick();
        SignInActivity sign = next(main, SignInActivity.class);
        assertTrue(until(() -> dialog(SignInDialog.class) != null, 10000));
        SignInDialog won = dialog(SignInDialog.class);
        assertTrue(texts(won.getWindow().getDecorView()).contains("+5积分"));
        JsonObject user = row("users", "id", "1");
        // The balance of 125 is the seed balance plus the 5 points the dialog names; the streak
        // starts at 1, with today's date as the last sign-in.
        assertEquals("125", user.get("userScore").getAsString());
        assertEquals(1, user.get("sign_streak").getAsInt());
        assertEquals(LocalDate.now().toString(), user.get("last_sign").getAsString());
        assertTrue(shows(sign, "125分"));
        assertTrue(shows(sign, "连续签到1天获得5积分"));

        won.findViewById(R.id.tv_comfire).performClick(); // 分享给好友: the day's poster
        assertTrue(until(() -> dialog(ShareDialog.class) != null, 10000));

        sign.finish();
        // A second way in, the sign-in icon on the Me tab, must show the same day without a second
        // award.
        meTab(main).findViewById(R.id.iv_sign_in).performClick();
        SignInActivity again = next(main, SignInActivity.class);
        assertTrue(shows(again, "连续签到1天获得5积分"));
        // Gives the screen time to pop a dialog; none may appear, and the row must still hold 125
        // points and a one-day streak.
        pump(300);
        assertNull(dialog(SignInDialog.class));
        assertEquals("125", user.get("userScore").getAsString());
        assertEquals(1, user.get("sign_streak").getAsInt());

        // six days signed before today (the server's record of them): today is day 7 of the week
        user.addProperty("sign_streak", 6);
        // The row object is changed in place, so the next load of the screen reads a six-day
        // streak that ended yesterday and awards the seventh day, worth 20 points.
        user.addProperty("last_sign", LocalDate.now().minusDays(1).toString());
        again.finish();
        me(main).findViewById(R.id.iv_sign_in).performClick();
        SignInActivity seventh = next(main, SignInActivity.class);
        assertTrue(shows(seventh, "连续签到7天获得20积分"));
        assertEquals("7", ((TextView) seventh.findViewById(R.id.tv_lx_day)).getText().toString());
        View firstDay = ((RecyclerView) seventh.findViewById(R.id.rv)).getChildAt(0);
        // The first day of the week's strip carries the signed mark.
        assertNotNull(((ImageView) seen(firstDay.findViewById(R.id.iv_sign))).getDrawable());
    }

    /** A finger drag over the frame from a fraction of its height to another (down when to > from). */
    static void drag(View frame, float from, float to) {
        // All times count from one uptime start: five moves 20 ms apart, then the up at 120 ms,
        // with y stepped evenly from y0 to y1. For from 0.8 and to 0.2 on a 1000-pixel frame, the
        // moves land at 680, 560, 440, 320 and 200.
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f, y0 = frame.getHeight() * from, y1 = frame.getHeight() * to;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 5; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y1, 0));
        // Lets the frame handle the gesture before the caller checks the list.
        pump(100);
    }

    @Test
    public void pointsShowTheBalanceAndLoadTheNextPageOnAPullUp() throws Exception {
        signIn("13800000002"); // 860 points, one log entry
        MainActivity main = main();
        meTab(main).findViewById(R.id.rl_jfdh).performClick();
        MainIntergralShopActivity shop = next(main, MainIntergralShopActivity.class);
        View stationery = PointsShopJobsTest.pages(shop)[0];
        // 860 less ten redeems of 60 leaves 260, the balance checked below; the seed entry plus
        // ten redeems makes eleven log entries.
        for (int i = 0; i < 10; i++) { // ten redeems of 60 points: eleven entries, one more than a page
            PointsShopJobsTest.tapGoods(stationery, "卡通书签套装");
            IntegerGoodsDetailActivity goods = next(shop, IntegerGoodsDetailActivity.class);
            assertTrue(shows(goods, "+60积分"));
            goods.findViewById(R.id.btn_dh).performClick();
            ComfireOrderActivity order = next(goods, ComfireOrderActivity.class);
            assertTrue(shows(order, "王书香"));
            order.findViewById(R.id.tv_commit).performClick();
            // Each order screen closes itself after a commit; waiting for that keeps the next
            // redeem from starting on a screen that is still closing.
            waitFor(order::isFinishing);
        }
        shop.finish();
        me(main).findViewById(R.id.tv_jf).performClick();
        JifenInfoActivity points = next(main, JifenInfoActivity.class);
        RecyclerView log = points.findViewById(R.id.rv);
        // The first page holds ten entries, so the seed entry is not yet in the list.
        assertTrue(until(() -> log.getAdapter().getItemCount() == 10, 10000));
        assertEquals("260", ((TextView) points.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(shows(points, "扣除60积分") && texts(points).contains("-60"));
        View frame = points.findViewById(R.id.rotate_header_grid_view_frame);

        // The list is scrolled to its last row first, so the upward drag counts as a pull at the
        // end of the list rather than as a scroll.
        log.scrollToPosition(9);
        pump(100);
        drag(frame, 0.8f, 0.2f); // pull up at the end of the list
        // Page two adds the eleventh entry, the seed grant of 860.
        assertTrue(until(() -> log.getAdapter().getItemCount() == 11, 10000));
        log.scrollToPosition(10);
        assertTrue(shows(points, "获得860积分") && texts(points).contains("+860"));

        log.scrollToPosition(0);
        pump(100);
        // Pulling down at the top reloads page one, which leaves ten entries and drops the seed
        // entry again.
        drag(frame, 0.2f, 0.8f); // pull down at the top: page 1 again
        assertTrue(until(() -> log.getAdapter().getItemCount() == 10, 10000));
        log.scrollToPosition(9);
        pump(100);
        assertTrue(shows(points, "扣除60积分") && !texts(points).contains("获得860积分"));
    }
}
