package com.velvitro.mobook.jobs;

import static com.velvitro.mobook.jobs.EventPointsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.InviteIFriendsActivity;
import com.velvitro.mobook.activity.YQRecordListActivity;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.vollaydata.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 13: inviting friends with posters, and the invite records. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {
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
    public void invitePostersShowAndShareThroughTheStandIns() throws Exception {
        SessionSupport.signIn(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main();
        home(main).findViewById(R.id.rl2).performClick(); // the home tab's 邀请好友
        Intent fromHome = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteIFriendsActivity.class.getName(), fromHome.getComponent().getClassName());
        assertEquals("2", fromHome.getStringExtra("bean_id"));
        me(main).findViewById(R.id.rl_yq).performClick();
        InviteIFriendsActivity invite = next(main, InviteIFriendsActivity.class);
        assertTrue(shows(invite, "邀请有礼"));
        ViewPager cards = invite.findViewById(R.id.vp);
        assertTrue(MainLooperWait.until(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2 && cards.getChildCount() == 2, 10000));
        String score = row(server, "users", "id", "1").get("userScore").getAsString();
        invite.findViewById(R.id.btn_yq).performClick();
        ShareDialog share = SessionSupport.shown(ShareDialog.class);
        share.findViewById(R.id.tv_share_qq).performClick();
        // the first poster is downloaded, a loading dialog shows, and QQ's stand-in answers "not available"
        assertTrue(MainLooperWait.until(() -> ShadowDialog.getLatestDialog() != share && !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(score, row(server, "users", "id", "1").get("userScore").getAsString());
    }

    @Test
    public void inviteRecordsListTheFriendsWhoBooked() throws Exception {
        SessionSupport.signIn(server, "13800000002");
        MainActivity main = main();
        me(main).findViewById(R.id.rl_hdjl).performClick();
        YQRecordListActivity records = next(main, YQRecordListActivity.class);
        assertTrue(shows(records, "用户：刘女士"));
        assertTrue(texts(records).contains("参加项目：两大一小") && texts(records).contains("预定时间：2024-07-02 12:00:00"));
    }
}
