/*
 * Walks through a user's event tickets and a staff member's check-in. The ticket test reaches the
 * order list from the events screen, maps each tab fragment to its view by its type argument and
 * checks which seed tickets each tab lists, then opens one ticket's QR image. The check-in test
 * signs in as staff, opens the check-in screen from the Me tab, grants the camera and answers the
 * scanner with a ticket's URL. It then checks the join's status and the checker log, and that a
 * second scan of the same ticket is refused.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.AllActivityActivity;
import com.velvitro.mobook.activity.CaptureActivity;
import com.velvitro.mobook.activity.MyActivityOrderListActivity;
import com.velvitro.mobook.activity.PhotoBrowserActivity;
import com.velvitro.mobook.activity.ScanActivityActivity;
import com.velvitro.mobook.fragment.MyActivityOrderListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** My event tickets, staff check-in. */
public class TicketJobsTest extends JobDriver {
    @Test
    public void ticketsAreListedByStatusAndTheQrTicketOpens() throws Exception {
        signIn("13800000001");
        // Reuses the events list opened the way the event tests open it.
        AllActivityActivity all = EventJobsTest.openEvents();
        all.findViewById(R.id.tv_my_activty).performClick();
        MyActivityOrderListActivity orders = next(all, MyActivityOrderListActivity.class);
        View[] tabs = new View[3];
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Types 1 to 3 map to indexes 0 to 2, so type "2" lands in tabs[1]; any other type
            // would fall outside the three-slot array and throw.
            if (f instanceof MyActivityOrderListFragment) tabs[Integer.parseInt(f.getArguments().getString("type")) - 1] = f.getView();
        }
        RecyclerView allTab = tabs[0].findViewById(R.id.rv);
        assertTrue(until(() -> allTab.getAdapter().getItemCount() == 2, 10000)); // 全部: both seed tickets
        // The second and third tabs each hold one of the two tickets, never both.
        assertTrue(shows(tabs[1], "国学小讲堂") && !texts(tabs[1]).contains("读书会回顾：小王子之夜"));
        assertTrue(shows(tabs[2], "读书会回顾：小王子之夜") && !texts(tabs[2]).contains("国学小讲堂"));
        ((RecyclerView) tabs[1].findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.tv_see).performClick();
        // The QR screen may start only after a load, so the test waits for the started intent
        // before taking it.
        assertTrue(until(() -> shadowOf(orders).peekNextStartedActivity() != null, 10000));
        PhotoBrowserActivity qr = next(orders, PhotoBrowserActivity.class);
        // The browser gets a one-image array with join 2201's QR, shown as 1 of 1.
        assertEquals(Arrays.asList(server.baseUrl() + "/media/qr_join_2201.png"), Arrays.asList(qr.getIntent().getStringArrayExtra("imageUrls")));
        assertTrue(texts(qr).contains("1/1"));
    }

    @Test
    public void staffScansATicketAndTheLogListsIt() throws Exception {
        signIn("13800000002");
        MainActivity main = main();
        ((View) field(main, "rb2")).performClick();
        View me = meTab(main);
        // The check-in row shows only once the staff user's profile has loaded.
        assertTrue(until(() -> me.findViewById(R.id.rl_hdhx).getVisibility() == View.VISIBLE, 10000));
        me.findViewById(R.id.rl_hdhx).performClick();
        ScanActivityActivity scan = next(main, ScanActivityActivity.class);
        assertTrue(shows(scan, "陈悦   13800000004"));
        // The camera permission is granted before the scan button is pressed, so the scanner can
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pump(300);
        scan.findViewById(R.id.btn_scan).performClick();
        // The scan starts CaptureActivity for a result; its intent is reused to deliver both
        // scans.
        Intent camera = shadowOf(scan).peekNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        String ticket = server.baseUrl() + "/media/qr_join_2201.png";
        // The scanned text is the ticket's QR URL; the server matches it to join 2201, marks it
        // done and logs the event's name.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, ticket));
        assertEquals("核验成功：林小书", toast("核验成功：林小书"));
        assertEquals("已完成", row("joins", "id", "2201").get("status").getAsString());
        assertEquals("国学小讲堂", last("checker_logs").get("saloon_name").getAsString());
        assertTrue(shows(scan, "国学小讲堂"));
        // The same ticket a second time finds no open join and is refused.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, ticket));
        assertEquals("未找到有效的报名信息", toast("未找到有效的报名信息"));
    }
}
