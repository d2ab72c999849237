/*
 * Drives the events flows. These cover the events list filtered by city and by date, registering
 * for a free event, and a paid event from the banner that needs a delivery address. They also
 * cover the main pager's events page with its articles tab, and the detail page's favourite and
 * share. The bar's rb1 is fetched by reflection because ActivityFragment holds a view with the
 * same id. Registering goes through a ticket dialog and then a form dialog. Outcomes are checked
 * in the joins and orders tables of the server store.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.ActivityInfoActivity;
import com.velvitro.mobook.activity.AddressListActivity;
import com.velvitro.mobook.view.PayDialog;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.fragment.ActivityFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;
import org.robolectric.RuntimeEnvironment;
import com.velvitro.mobook.activity.AllActivityActivity;
import com.velvitro.mobook.activity.MyActivityOrderListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Events (browse, register, pay). */
public class EventJobsTest extends JobDriver {
    @Test
    public void browseEventsByLocatedCityAndRegisterForAFreeOne() throws Exception {
        signIn("13800000001");
        MainActivity main = main();
        // the bar's rb1 (ActivityFragment's pager has its own rb1)
        ((View) field(main, "rb1")).performClick();
        AllActivityActivity all = next(main, AllActivityActivity.class);
        assertTrue(shows(all, "书香夏令营"));
        // The location client is bypassed: a location for 北京市 goes straight to the screen's
        // listener. The city list then shows it as the located city, without the 市.
        AMapLocation loc = new AMapLocation("test");
        loc.setCity("北京市");
        ((AMapLocationListener) field(all, "mAMapLocationListener")).onLocationChanged(loc);
        all.findViewById(R.id.tv_city).performClick();
        ListView cities = all.findViewById(R.id.listview_all_city);
        // The city list fills asynchronously; once H appears, the letter sections are in.
        assertTrue(until(() -> texts(cities).contains("H"), 10000));
        assertTrue(texts(cities).contains("当前定位城市：北京"));
        View bar = all.findViewById(R.id.side_letter_bar); // 定位, 热门, A-Z: touch N
        // The side bar has 28 slots: 定位 and 热门, then A to Z. A height of 15.5/28 is the middle of
        // slot 15 counting from 0, which is 2 plus N's index 13.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 15.5f / 28, 0));
        assertEquals("N", ((TextView) all.findViewById(R.id.tv_letter_overlay)).getText().toString());
        assertTrue(shows(cities, "宁波"));
        // Picking 北京 filters the list to that city, so the camp event drops out.
        withText(cities, "北京").performClick();
        pump(300);
        assertTrue(shows(all, "国学小讲堂"));
        assertTrue(!texts(all).contains("书香夏令营"));
        all.findViewById(R.id.tv_time).performClick();
        pump(300);
        RecyclerView times = all.findViewById(R.id.rv1);
        times.getChildAt(1).performClick(); // 今天
        pump(300);
        all.findViewById(R.id.tv_comfire).performClick();
        // No event falls on the chosen day, so the empty view shows; tv_clear then restores the
        // list.
        assertTrue(until(() -> all.findViewById(R.id.nullView).isShown(), 10000));
        all.findViewById(R.id.tv_clear).performClick();
        assertTrue(shows(all, "国学小讲堂"));
        pump(300);
        ((RecyclerView) all.findViewById(R.id.rv)).getChildAt(0).performClick();
        ActivityInfoActivity info = next(all, ActivityInfoActivity.class);
        assertTrue(shows(info, "免费公益国学课"));
        pump(300);
        // The register button needs the event's ticket units, which load on their own, so the test
        // waits for unitList to fill.
        waitFor(() -> !((List<?>) field(info, "unitList")).isEmpty());
        info.findViewById(R.id.tv_bm_activity).performClick();
        Dialog tickets = ShadowDialog.getLatestDialog();
        assertTrue(shows(tickets.getWindow().getDecorView(), "免费名额"));
        tickets.findViewById(R.id.tv_next).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_submit).performClick();
        // Submitting with no name is refused with a toast.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("林小书");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("报名成功", toast("报名成功"));
        next(info, MyActivityOrderListActivity.class);
        // last gives the newest joins row. A free event is stored as 待参加 at once.
        JsonObject join = last("joins");
        assertEquals("602", join.get("activity_id").getAsString());
        assertEquals("待参加", join.get("status").getAsString());
    }

    /**
     * Shared entry point for the later tests, using the same reflective rb1 click as the first
     * test.
     */
    static AllActivityActivity openEvents() throws Exception {
        MainActivity main = main();
        ((View) field(main, "rb1")).performClick(); // the bar's rb1; ActivityFragment has one too
        return next(main, AllActivityActivity.class);
    }

    @Test
    public void paidEventFromTheBannerNeedsAnAddressAndStaysUnpaid() throws Exception {
        signIn("13800000001");
        AllActivityActivity all = openEvents();
        ViewGroup banner = all.findViewById(R.id.ll_adv);
        // The banner loads asynchronously; its first page's inner view must have children before
        // the first of them can be clicked.
        assertTrue(until(() -> banner.getChildCount() > 0 && ((ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getChildCount() > 0, 10000));
        ((ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        ActivityInfoActivity info = next(all, ActivityInfoActivity.class);
        assertTrue(shows(info, "书香夏令营"));
        pump(300);
        waitFor(() -> !((List<?>) field(info, "unitList")).isEmpty());
        info.findViewById(R.id.tv_bm_activity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_name)).setText("林小书");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_address).performClick();
        // peek leaves the intent queued, so next can still build AddressListActivity from it.
        Intent pick = shadowOf(info).peekNextStartedActivityForResult().intent;
        AddressListActivity addresses = next(info, AddressListActivity.class);
        assertTrue(shows(addresses, "林爸爸"));
        ((RecyclerView) addresses.findViewById(R.id.rv)).getChildAt(0).performClick();
        // Picking a row finishes the list with a result. That result is handed to the detail page
        // by hand, and the form dialog stays open showing the chosen address.
        assertTrue(addresses.isFinishing());
        shadowOf(info).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(form.isShowing());
        assertTrue(texts(form.getWindow().getDecorView()).toString().contains("文一路88号3幢201"));
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(until(() -> dialog(PayDialog.class) != null, 10000));
        Dialog pay = dialog(PayDialog.class);
        // The paid event costs 1980.00, shown on the pay button.
        assertTrue(shows(pay.getWindow().getDecorView(), "确认支付 ￥1980.00"));
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("请先安装微信应用", toast("请先安装微信应用"));
        JsonObject join = last("joins");
        assertEquals("603", join.get("activity_id").getAsString());
        assertEquals("1601", join.get("address_id").getAsString());
        assertEquals("待支付", join.get("status").getAsString());
        // Unpaid, the join stays 待支付 with address 1601, and its pay record stays at status 0.
        assertEquals("0", row("orders", "id", join.get("order_id").getAsString()).get("order_status").getAsString());
    }

    @Test
    public void mainPagerEventsPageListsACitysEventsAndArticles() throws Exception {
        signIn("13800000001");
        MainActivity main = main();
        ((ViewPager) field(main, "vp")).setCurrentItem(1); // a swipe: the bar snaps back and opens the events screen
        pump(300);
        next(main, AllActivityActivity.class);
        // Finds the main pager's ActivityFragment. Its child fragments are the events page at
        // index 0 and the articles page at index 1.
        ActivityFragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ActivityFragment) page = (ActivityFragment) f;
        View events = page.getChildFragmentManager().getFragments().get(0).getView();
        View articles = page.getChildFragmentManager().getFragments().get(1).getView();
        assertTrue(shows(events, "书香夏令营"));
        // This is the page's own rb1, not the bar's.
        page.getView().findViewById(R.id.rb1).performClick(); // its 沙龙 tab
        assertTrue(shows(articles, "读书会回顾：小王子之夜"));
        page.getView().findViewById(R.id.tv_city).performClick();
        // The city picker is a popup window, not a dialog, so it comes from the application's
        // shadow.
        View cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shows(cities, "北京"));
        ((RecyclerView) cities.findViewById(R.id.rv)).getChildAt(1).performClick(); // 杭州, 北京, ...
        // Confirming reloads both lists for the chosen city. The camp event and the old article
        // go, and the new city's event and article appear.
        cities.findViewById(R.id.tv_comfire).performClick();
        assertTrue(shows(events, "国学小讲堂"));
        assertTrue(until(() -> !texts(events).contains("书香夏令营") && texts(articles).contains("一用分享：家庭书架怎么搭")
                && !texts(articles).contains("读书会回顾：小王子之夜"), 10000));
        ((RecyclerView) articles.findViewById(R.id.rv)).getChildAt(0).performClick();
        // An article opens in WebViewActivity at the server base plus /page/article_ and the
        // article id.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page/article_612.html", web.getStringExtra("path_url"));
        ((RecyclerView) events.findViewById(R.id.rv)).getChildAt(0).performClick();
        // An event row starts its detail page with the event id as bean_id.
        assertEquals("602", shadowOf(main).getNextStartedActivity().getStringExtra("bean_id"));
    }

    @Test
    public void eventDetailCollectsAndOpensTheShareDialog() throws Exception {
        signIn("13800000001");
        AllActivityActivity all = openEvents();
        assertTrue(shows(all, "书香夏令营"));
        ((RecyclerView) all.findViewById(R.id.rv)).getChildAt(0).performClick();
        ActivityInfoActivity info = next(all, ActivityInfoActivity.class);
        assertTrue(shows(info, "已报名18人/限40人报名"));
        info.findViewById(R.id.rl_sc).performClick();
        // Favouriting an event stores a collects row with class_type 3 and the event id.
        assertTrue(until(() -> row("collects", "class_id", "603") != null, 10000));
        assertEquals("3", row("collects", "class_id", "603").get("class_type").getAsString());
        // Storage permission is granted before the share image info is awaited and the share
        // dialog opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pump(300);
        await("the share image", () -> field(info, "shareImgInfo"));
        info.findViewById(R.id.tv_share).performClick();
        assertNotNull(dialog(ShareDialog.class));
    }
}
