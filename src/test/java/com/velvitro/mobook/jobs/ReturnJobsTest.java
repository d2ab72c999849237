/*
 * Takes a borrow order through to its return against the stub server. API calls add a product to
 * the cart, pay, have the warehouse ship and confirm receipt, which leaves the order in the 待归还
 * tab. The return page is then driven through choosing an address, choosing a slot and booking.
 * The stored pickup and the tracking page are checked, and finally the pickup is cancelled from
 * the order details, which restores status "3".
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.AddressListActivity;
import com.velvitro.mobook.activity.MyBorrowOrderInfoActivity;
import com.velvitro.mobook.activity.MyBorrowOrderListActivity;
import com.velvitro.mobook.activity.ReturnBookActivity;
import com.velvitro.mobook.activity.SeeExpressActivity;
import com.velvitro.mobook.vollaydata.VollayRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Returning books with a courier pickup, its tracking, and cancelling the pickup. */
public class ReturnJobsTest extends JobDriver {
    @Test
    public void returnWithPickupSlotThenCancelPickup() {
        signIn("13800000001");
        call(cb -> VollayRequest.Add2ShopCart(0, "5003", cb));
        JsonObject made = paidBorrowOrder("林小书", "13800000001", "浙江省", "杭州市", "西湖区", "文一路88号3幢201");
        warehouseShips(made, "SF1234567891");
        String id = made.get("id").getAsString(), sn = made.get("order_sn").getAsString();
        call(cb -> VollayRequest.getComfireRecivier(sn, cb));
        MyBorrowOrderListActivity list = Robolectric.buildActivity(MyBorrowOrderListActivity.class).setup().get();
        tab(list, "待归还");
        // orders(list, "3") is the page for status 3, the state receipt confirmation leaves the
        // order in. The row is matched by order number.
        click(row(orders(list, "3"), sn).findViewById(R.id.tv_gh));
        ReturnBookActivity ret = next(list, ReturnBookActivity.class);
        assertTrue(shows(ret, "书香仓库"));
        assertTrue(texts(ret).containsAll(java.util.List.of("林小书", "1.5KG", "请选择上门时间")));
        click(ret.findViewById(R.id.btn_commit));
        // Committing before a slot is chosen must be refused.
        toast("请选择预约上门时间");

        click(ret.findViewById(R.id.rl_my_address));
        // The address list is started for a result, so it is built from that Intent and its result
        // is fed back with receiveResult.
        Intent pick = shadowOf(ret).getNextStartedActivityForResult().intent;
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        click(row(addresses.findViewById(R.id.rv), "林爸爸"));
        // The slot list is captured before the new address arrives. The wait below compares
        // references, so it passes once the list object is replaced, even if the new slots equal
        // the old ones.
        Object times = field(field(ret, "newReturnBookInfo"), "timeList");
        shadowOf(ret).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(shows(ret, "北京市北京市海淀区中关村南大街5号"));
        waitFor(() -> field(field(ret, "newReturnBookInfo"), "timeList") != times);
        click(ret.findViewById(R.id.rl_time));
        Dialog slots = dialog("14:00-18:00");
        click(row(slots.findViewById(R.id.ll_time), "14:00-18:00"));
        assertTrue(texts(ret).contains("预约 明天 14:00-18:00"));
        // The wait makes sure leaseOrderNum is set before committing, because the next step
        // expects the multi-lease prompt.
        waitFor(() -> (int) field(ret, "leaseOrderNum") > 0);
        click(ret.findViewById(R.id.btn_commit));
        click(dialog("当前有多个租赁产品待归还").findViewById(R.id.tv_cancel));
        toast("预约成功");
        // Booking moves the order to status 4 and stores a pickup built from the chosen address
        // and slot; "14:00-18:00" gives startTime "14:00".
        JsonObject o = held("borrow_orders", "id", id, "status", "4");
        assertEquals("林爸爸", o.getAsJsonObject("pickup").get("name").getAsString());
        assertEquals("14:00", o.getAsJsonObject("pickup").get("startTime").getAsString());
        SeeExpressActivity express = next(ret, SeeExpressActivity.class);
        assertTrue(shows(express, "物流状态：待取件"));
        assertTrue(texts(express).contains("已预约上门取件"));

        MyBorrowOrderInfoActivity info = Robolectric.buildActivity(MyBorrowOrderInfoActivity.class,
                new Intent().putExtra("bean_id", id)).setup().get();
        assertTrue(shows(info, "寄回中"));
        click(info.findViewById(R.id.tv_cancal_return));
        toast("已取消取件");
        assertTrue(shows(info, "待归还"));
        // Cancelling returns the order to status 3 and clears the return tracking number to an
        // empty string.
        held("borrow_orders", "id", id, "status", "3", "back_ship_number", "");
    }
}
