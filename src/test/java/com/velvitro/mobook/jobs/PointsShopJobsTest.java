/*
 * Drives the points shop: redeeming goods with points alone, redeeming with points plus money, a
 * redemption refused for too few points, and a banner that opens its goods. pages collects the two
 * category pages from the nested fragments, and tapGoods clicks a goods row found by its text.
 * Each test then follows the detail page, the confirm-order page and, where money is due, the pay
 * dialog. The checks read the users, points_orders and orders tables to confirm how many points
 * are taken and which order status is kept.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.ComfireOrderActivity;
import com.velvitro.mobook.activity.IntegerGoodsDetailActivity;
import com.velvitro.mobook.activity.MainIntergralShopActivity;
import com.velvitro.mobook.fragment.IntegralShopFragment;
import com.velvitro.mobook.fragment.RecIntegralShopFragment;
import com.velvitro.mobook.view.PayDialog;
import com.velvitro.mobook.view.ShareDialog;

import org.junit.Test;

/** The points shop. */
public class PointsShopJobsTest extends JobDriver {
    /** The shop's category pages, in tab order, once they are built. */
    static View[] pages(MainIntergralShopActivity shop) throws InterruptedException {
        // Pages are stored by their fragment's type argument, so types 0 and 1 fill the two slots.
        View[] pages = new View[2];
        // The category fragments sit inside RecIntegralShopFragment's child manager and appear
        // later, so until retries the search for up to 10000 ms.
        until(() -> {
            for (Fragment rec : shop.getSupportFragmentManager().getFragments()) {
                if (!(rec instanceof RecIntegralShopFragment)) continue;
                for (Fragment f : rec.getChildFragmentManager().getFragments()) {
                    if (f instanceof IntegralShopFragment) pages[f.getArguments().getInt("type")] = f.getView();
                }
            }
            return pages[0] != null && pages[1] != null;
        }, 10000);
        return pages;
    }

    static void tapGoods(View page, String name) throws InterruptedException {
        assertTrue(shows(page, name));
        View v = withText(page, name);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void redeemWithPointsAloneTakesThePointsAndHoldsTheOrder() throws Exception {
        signIn("13800000001");
        MainActivity main = main();
        meTab(main).findViewById(R.id.rl_jfdh).performClick();
        MainIntergralShopActivity shop = next(main, MainIntergralShopActivity.class);
        assertTrue(shows(shop, "文具") && shows(shop, "图书"));
        tapGoods(pages(shop)[0], "书香笔记本");
        IntegerGoodsDetailActivity goods = next(shop, IntegerGoodsDetailActivity.class);
        assertTrue(shows(goods, "+100积分"));
        ((View) field(goods.findViewById(R.id.titleView), "ivRight")).performClick();
        assertNotNull(dialog(ShareDialog.class));
        goods.findViewById(R.id.btn_dh).performClick();
        ComfireOrderActivity order = next(goods, ComfireOrderActivity.class);
        assertTrue(shows(order, "浙江省杭州市西湖区文一路88号3幢201"));
        order.findViewById(R.id.tv_commit).performClick();
        assertEquals("兑换成功", toast("兑换成功"));
        assertTrue(order.isFinishing() && goods.isFinishing());
        // Redeeming the 100-point notebook leaves user 1 with 20 points.
        assertEquals("20", row("users", "id", "1").get("userScore").getAsString());
        JsonObject held = last("points_orders");
        assertEquals("G2001", held.get("goods_sn").getAsString());
        assertEquals("待发货", held.get("status").getAsString());
        // The stored address is the street part only, without the province and city prefix shown
        // on the confirm page.
        assertEquals("文一路88号3幢201", held.get("address").getAsString());
    }

    @Test
    public void redeemWithAMoneyPartLeavesTheOrderUnpaid() throws Exception {
        signIn("13800000002");
        MainActivity main = main();
        home(main).findViewById(R.id.rl10).performClick(); // 积分换好礼
        MainIntergralShopActivity shop = next(main, MainIntergralShopActivity.class);
        View[] pages = pages(shop);
        ((ViewPager) shop.findViewById(R.id.vp)).setCurrentItem(1); // the 图书 tab
        tapGoods(pages[1], "《安徒生童话》精装");
        IntegerGoodsDetailActivity goods = next(shop, IntegerGoodsDetailActivity.class);
        assertTrue(shows(goods, "￥9.90"));
        goods.findViewById(R.id.btn_dh).performClick();
        ComfireOrderActivity order = next(goods, ComfireOrderActivity.class);
        assertTrue(shows(order, "王书香"));
        order.findViewById(R.id.tv_commit).performClick();
        assertTrue(until(() -> dialog(PayDialog.class) != null, 10000));
        Dialog pay = dialog(PayDialog.class);
        assertTrue(shows(pay.getWindow().getDecorView(), "确认支付 ￥9.90"));
        pay.findViewById(R.id.btn_pay).performClick(); // WeChat, the first offered
        assertEquals("请先安装微信应用", toast("请先安装微信应用"));
        // The payment never started, yet the checks expect user 2's points already taken and the
        // points order held as 待支付 while its bill stays at status 0.
        assertEquals("560", row("users", "id", "2").get("userScore").getAsString());
        JsonObject held = last("points_orders");
        assertEquals("待支付", held.get("status").getAsString());
        JsonObject bill = last("orders");
        // The money bill refers to the points order through order_class_id.
        assertEquals(held.get("id").getAsString(), bill.get("order_class_id").getAsString());
        assertEquals("0", bill.get("order_status").getAsString());
        // Marking the bill paid on the server moves the points order to 待发货, the status a
        // points-only order gets straight away.
        assertTrue(server.markPaid(bill.get("id").getAsString()));
        assertEquals("待发货", held.get("status").getAsString());
    }

    @Test
    public void shopBannerOpensItsGoodsAndTooFewPointsAreRefused() throws Exception {
        signIn("13800000001");
        MainActivity main = main();
        meTab(main).findViewById(R.id.rl_jfdh).performClick();
        MainIntergralShopActivity shop = next(main, MainIntergralShopActivity.class);
        View page = pages(shop)[0];
        ViewGroup banners = page.findViewById(R.id.viewpager);
        assertTrue(until(() -> banners.getChildCount() > 0, 10000));
        banners.getChildAt(0).performClick(); // type 8: 积分兑好礼
        // The banner starts the goods detail directly, passing G2001 as bean_id.
        Intent opened = shadowOf(shop).getNextStartedActivity();
        assertEquals(IntegerGoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("G2001", opened.getStringExtra("bean_id"));
        View books = pages(shop)[1];
        ((ViewPager) shop.findViewById(R.id.vp)).setCurrentItem(1);
        tapGoods(books, "儿童百科全书");
        IntegerGoodsDetailActivity goods = next(shop, IntegerGoodsDetailActivity.class);
        assertTrue(shows(goods, "+500积分"));
        goods.findViewById(R.id.btn_dh).performClick();
        ComfireOrderActivity order = next(goods, ComfireOrderActivity.class);
        assertTrue(shows(order, "林小书"));
        // The table size is saved so the refusal can be shown to add no points order.
        int orders = server.store().table("points_orders").size();
        order.findViewById(R.id.tv_commit).performClick();
        assertEquals("积分不足", toast("积分不足"));
        // User 1's score stays at 120, below the 500 points this goods needs.
        assertEquals("120", row("users", "id", "1").get("userScore").getAsString());
        assertEquals(orders, server.store().table("points_orders").size());
    }
}
