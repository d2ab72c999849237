/*
 * Buys an annual VIP as user 13800000001 and checks that asking to pay only creates an unpaid
 * order. The NewVipPayActivity pay button opens PayDialog, which is used once its rb0 option is
 * checked. By then the newest orders row must exist with status "0". Paying without WeChat
 * installed only toasts, and the orders screen lists the order as 待支付. Only the server's markPaid
 * makes the user a member, with member_state "1" and an expiry shown on the me tab.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.MyOrderActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.view.PayDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Buy VIP. */
public class VipJobsTest extends JobDriver {
    @Before
    public void signInFirst() throws Exception {
        signIn("13800000001");
    }

    @Test
    public void buyingVipMakesAnUnpaidOrderThatOnlyMarkPaidTurnsIntoVip() throws Exception {
        MainActivity main = meTab();
        NewVipPayActivity vip = click(main, me(main, R.id.rl_vip_pay), NewVipPayActivity.class);
        assertTrue(shows(vip, "年度会员"));
        assertTrue(shows(vip, "¥198.00总计支付"));

        vip.findViewById(R.id.tv_pay).performClick();
        assertTrue(until(() -> dialog(PayDialog.class) != null
                && ((RadioButton) dialog(PayDialog.class).findViewById(R.id.rb0)).isChecked(), 8000));
        PayDialog pay = dialog(PayDialog.class);
        // The new order is taken as the last row; this holds only if nothing else appended an
        // order meanwhile, and an empty table throws.
        JsonObject order = server.store().table("orders").get(server.store().table("orders").size() - 1).getAsJsonObject();
        assertEquals("会员 年度会员", order.get("order_type_desc").getAsString());
        assertEquals("0", order.get("order_status").getAsString());

        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(until(() -> "请先安装微信应用".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("0", order.get("order_status").getAsString());

        MyOrderActivity orders = click(main, me(main, R.id.rl_order), MyOrderActivity.class);
        assertTrue(shows(orders, "购买内容：会员 年度会员"));
        assertTrue(shows(orders, "待支付"));

        assertTrue(server.markPaid(order.get("id").getAsString()));
        // The users table's first row is taken as the signed-in user.
        JsonObject user = server.store().table("users").get(0).getAsJsonObject();
        assertEquals("1", user.get("member_state").getAsString());
        assertEquals("年度会员", user.get("vip_name").getAsString());
        // meTab() is called again so the me tab reflects the new membership, and the expected text
        // is built from the stored expiry, not a fixed date.
        assertTrue(shows(meTab(), "会员有效期至" + user.get("user_vip_expire").getAsString()));
    }
}
