/*
 * Checks the paid-order list, where a listed order can be paid or cancelled and the store's order
 * row shows the result. Order 2102 is marked paid up front so the list holds one paid order next
 * to an open one. Paying the open order fails and leaves status 0, while cancelling it sets status
 * 2.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.MyOrderActivity;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.view.PayDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The user's paid (VIP/content) orders. */
public class OrderJobsTest extends JobDriver {
    @Test
    public void ordersListPayStaysUnpaidAndCancelChangesTheStore() throws Exception {
        signIn("13800000001");
        // markPaid must find order 2102, so the list can show a paid order.
        assertTrue(server.markPaid("2102"));
        MainActivity main = meTab();
        MyOrderActivity orders = click(main, me(main, R.id.rl_order), MyOrderActivity.class);
        assertTrue(shows(orders, "购买内容：会员 季度会员"));
        assertTrue(shows(orders, "购买内容：赠送读书糖 小王子导读"));
        assertTrue(shows(orders, "已支付"));
        JsonObject order = server.store().table("orders").get(0).getAsJsonObject();
        View row = row(orders.findViewById(R.id.rv), "季度会员");

        row.findViewById(R.id.tv_pay).performClick();
        assertTrue(until(() -> dialog(PayDialog.class) != null
                && ((RadioButton) dialog(PayDialog.class).findViewById(R.id.rb0)).isChecked(), 8000));
        dialog(PayDialog.class).findViewById(R.id.btn_pay).performClick();
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("0", order.get("order_status").getAsString());

        row.findViewById(R.id.tv_cancel).performClick();
        // pump lets the confirm dialog appear before its button is looked up.
        pump(50);
        dialog(MessageDialog.class).findViewById(R.id.tv_comfire).performClick();
        assertTrue(until(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("2", order.get("order_status").getAsString());
        assertTrue(shows(orders, "已取消"));
    }
}
