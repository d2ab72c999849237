/*
 * Checks the invite flow from both of its entry points, then the invite-records list for a second
 * user. The poster test only reads the intent that the home entry starts. It then opens the invite
 * screen from the Me tab and waits for the server's posters to fill the pager before tapping
 * share.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.InviteIFriendsActivity;
import com.velvitro.mobook.activity.YQRecordListActivity;
import com.velvitro.mobook.view.ShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Inviting friends with posters, and the invite records. */
public class InviteJobsTest extends JobDriver {
    @Test
    public void invitePostersShowAndOpenTheShareDialog() throws Exception {
        signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main();
        home(main).findViewById(R.id.rl2).performClick(); // the home tab's 邀请好友
        // The home entry's intent is only inspected and taken from the queue, so the later wait
        // sees the Me tab's start.
        Intent fromHome = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteIFriendsActivity.class.getName(), fromHome.getComponent().getClassName());
        assertEquals("2", fromHome.getStringExtra("bean_id"));
        meTab(main).findViewById(R.id.rl_yq).performClick();
        InviteIFriendsActivity invite = next(main, InviteIFriendsActivity.class);
        assertTrue(shows(invite, "邀请有礼"));
        ViewPager cards = invite.findViewById(R.id.vp);
        // Both poster cards must be in the adapter and attached as pager children before share is
        // tapped.
        assertTrue(until(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2 && cards.getChildCount() == 2, 10000));
        invite.findViewById(R.id.btn_yq).performClick();
        // btn_yq shows a ShareDialog; dialog(Class) gives null when none is showing.
        assertNotNull(dialog(ShareDialog.class));
    }

    @Test
    public void inviteRecordsListTheFriendsWhoBooked() throws Exception {
        // This second user is the one with invite records.
        signIn("13800000002");
        MainActivity main = main();
        meTab(main).findViewById(R.id.rl_hdjl).performClick();
        YQRecordListActivity records = next(main, YQRecordListActivity.class);
        assertTrue(shows(records, "用户：刘女士"));
        // Each record shows a user line, a project line and a booking-time line.
        assertTrue(texts(records).contains("参加项目：两大一小") && texts(records).contains("预定时间：2024-07-02 12:00:00"));
    }
}
