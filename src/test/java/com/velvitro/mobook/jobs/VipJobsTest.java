package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.MyOrderActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.view.PayDialog;
import com.velvitro.mobook.vollaydata.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1 of issue 14: buy VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    private final StubServer server = StubServer.start(0);

    @Before
    public void start() throws Exception {
        HttpUtil.BASE_URL = server.baseUrl();
        MBApplication.sp.edit().putBoolean("is_first_show_user_xy", true).commit();
        ((MBApplication) RuntimeEnvironment.getApplication()).regToWx();
        Issue14.signIn(server, "13800000001");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void buyingVipMakesAnUnpaidOrderThatOnlyMarkPaidTurnsIntoVip() throws Exception {
        MainActivity main = Issue14.meTab();
        NewVipPayActivity vip = Issue14.click(main, Issue14.me(main, R.id.rl_vip_pay), NewVipPayActivity.class);
        assertTrue(Issue14.waitShows(vip, "年度会员"));
        assertTrue(Issue14.shows(vip, "¥198.00总计支付"));

        vip.findViewById(R.id.tv_pay).performClick();
        assertTrue(MainLooperWait.until(() -> Issue14.dialog(PayDialog.class) != null
                && ((RadioButton) Issue14.dialog(PayDialog.class).findViewById(R.id.rb0)).isChecked(), 8000));
        PayDialog pay = Issue14.dialog(PayDialog.class);
        JsonObject order = server.store().table("orders").get(server.store().table("orders").size() - 1).getAsJsonObject();
        assertEquals("会员 年度会员", order.get("order_type_desc").getAsString());
        assertEquals("0", order.get("order_status").getAsString());

        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(MainLooperWait.until(() -> "请先安装微信应用".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("0", order.get("order_status").getAsString());

        MyOrderActivity orders = Issue14.click(main, Issue14.me(main, R.id.rl_order), MyOrderActivity.class);
        assertTrue(Issue14.waitShows(orders, "购买内容：会员 年度会员"));
        assertTrue(Issue14.shows(orders, "待支付"));

        assertTrue(server.markPaid(order.get("id").getAsString()));
        JsonObject user = server.store().table("users").get(0).getAsJsonObject();
        assertEquals("1", user.get("member_state").getAsString());
        assertEquals("年度会员", user.get("vip_name").getAsString());
    }
}
