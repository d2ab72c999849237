/*
 * Follows borrow orders through the order list's status tabs and the detail screen, using the stub
 * server's tables. The first test covers confirming receipt, extending once, buying a borrowed
 * book and tracking a shipped order. The second covers refunding an unshipped order. Each step is
 * checked on screen and in the server's borrow_orders, users and deposit_log rows.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BorrowBooksActivity;
import com.velvitro.mobook.activity.BorrowReturnMoneyActivity;
import com.velvitro.mobook.activity.MyBorrowOrderInfoActivity;
import com.velvitro.mobook.activity.MyBorrowOrderListActivity;
import com.velvitro.mobook.activity.SeeExpressActivity;
import com.velvitro.mobook.fragment.BorrowMyFragment;
import com.velvitro.mobook.vollaydata.VollayRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Borrow orders by status and the steps of one order. */
public class BorrowOrderJobsTest extends JobDriver {
    private JsonObject order(String id) {
        // Looks up the current server row of a borrow order by id, so fields are read after each
        // step.
        return held("borrow_orders", "id", id);
    }

    @Test
    public void ordersByStatusReceiptExtendBuyAndTracking() {
        signIn("13800000001");
        // The cart is set to drop 5002 and hold 5001 before the paid order is made.
        call(cb -> VollayRequest.delShopcartBook(0, "5002", cb));
        call(cb -> VollayRequest.Add2ShopCart(0, "5001", cb));
        JsonObject made = paidBorrowOrder("林小书", "13800000001", "浙江省", "杭州市", "西湖区", "文一路88号3幢201");
        // The tracking number given here is the one the express screen must show later.
        warehouseShips(made, "SF1234567890");
        String id = made.get("id").getAsString(), sn = made.get("order_sn").getAsString();
        BorrowBooksActivity lib = openLibrary();
        click(page(lib, BorrowMyFragment.class, null).findViewById(R.id.tv_order));
        MyBorrowOrderListActivity list = next(lib, MyBorrowOrderListActivity.class);
        // The "-1" list is the all tab and "2" is the 待收货 tab; each holds only this order.
        ViewGroup all = orders(list, "-1");
        row(all, sn);
        assertEquals(1, ((RecyclerView) all).getAdapter().getItemCount());
        tab(list, "待收货");
        ViewGroup shipped = orders(list, "2");
        row(shipped, sn);
        assertEquals(1, ((RecyclerView) shipped).getAdapter().getItemCount());
        // The book row is found inside the order's own rv_book, and tapping it opens the order
        // detail.
        click(row(row(shipped, sn).findViewById(R.id.rv_book), "小王子"));
        MyBorrowOrderInfoActivity info = next(list, MyBorrowOrderInfoActivity.class);
        assertTrue(shows(info, "待收货"));

        click(info.findViewById(R.id.tv_qrsh));
        click(dialog("是否确认借阅书籍已收到?").findViewById(R.id.tv_comfire));
        toast("已确认收货");
        assertTrue(shows(info, "待归还"));
        // Confirming receipt moves the order to status 3, shown as 待归还.
        assertEquals(3, order(id).get("status").getAsInt());

        click(info.findViewById(R.id.tv_jyyq));
        Dialog ask = dialog("延期一个月");
        click(ask.findViewById(R.id.tv_comfire));
        // The confirm dialog closes before the list of extension choices appears.
        assertFalse(ask.isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        toast("延期成功");
        // Item 6 of that list is stored as extended 7.
        assertEquals(7, order(id).get("extended").getAsInt());
        // After one extension the extend button disappears.
        waitFor(() -> info.findViewById(R.id.tv_jyyq).getVisibility() == View.GONE);

        TextView buy = row(info.findViewById(R.id.rv_book), "小王子").findViewById(R.id.tv_buy_book);
        assertEquals("购买本书", buy.getText().toString());
        click(buy);
        click(dialog("购买本书").findViewById(R.id.tv_comfire));
        toast("购买成功");
        waitFor(() -> texts(info).contains("已购买"));
        int shown = ShadowDialog.getShownDialogs().size();
        click(row(info.findViewById(R.id.rv_book), "小王子").findViewById(R.id.tv_buy_book));
        assertEquals(shown, ShadowDialog.getShownDialogs().size()); // a bought book offers no second purchase
        // The users row with id 1 is expected to hold deposit 10.10 after the purchase.
        held("users", "id", "1", "deposit", "10.10");

        click(info.findViewById(R.id.tv_see));
        SeeExpressActivity express = next(info, SeeExpressActivity.class);
        // The tracking number set by warehouseShips appears here.
        assertTrue(shows(express, "快递单号：SF1234567890"));
        assertTrue(texts(express).contains("快件已揽收"));
    }

    @Test
    public void refundOfUnshippedOrder() {
        signIn("13800000002");
        JsonObject made = paidBorrowOrder("王书香", "13800000002", "浙江省", "杭州市", "上城区", "解放路10号");
        String id = made.get("id").getAsString(), deposit = made.get("deposit_amount").getAsString();
        // The deposit must be nonzero, so the refund really changes it.
        assertNotEquals("0.00", deposit);
        held("users", "id", "2", "deposit", deposit);

        MyBorrowOrderListActivity list = Robolectric.buildActivity(MyBorrowOrderListActivity.class).setup().get();
        tab(list, "待发货");
        click(row(row(orders(list, "1"), "待发货").findViewById(R.id.rv_book), "小王子"));
        // The controller is kept so the detail can be paused and resumed after the refund.
        ActivityController<MyBorrowOrderInfoActivity> infoCtl = Robolectric.buildActivity(MyBorrowOrderInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        MyBorrowOrderInfoActivity info = infoCtl.get();
        assertTrue(shows(info, "待发货"));
        click(info.findViewById(R.id.tv_return));
        BorrowReturnMoneyActivity refund = next(info, BorrowReturnMoneyActivity.class);
        // The screen shows a refund of 45.00 for this order.
        assertTrue(texts(refund).contains("退款金额：￥45.00"));
        click(refund.findViewById(R.id.btn_commit));
        // A reason is required before the refund can be sent.
        toast("请选择退款原因");
        click(refund.findViewById(R.id.rl_reason));
        // Item 1 is the reason stored as 书籍选错了.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) refund.findViewById(R.id.et_content)).setText("选错了版本");
        click(refund.findViewById(R.id.btn_commit));
        toast("退款申请已提交");
        assertTrue(refund.isFinishing());
        JsonObject o = order(id);
        assertEquals("已退款", o.get("status_string").getAsString());
        assertEquals("书籍选错了", o.getAsJsonObject("refund").get("reason").getAsString());
        // After the refund, the order's payment can no longer be marked paid.
        assertFalse(server.markPaid(o.get("pay_order_id").getAsString()));
        held("users", "id", "2", "deposit", "0.00");
        // The refund is logged as a negative entry equal to the whole deposit.
        held("deposit_log", "uid", "2", "money", "-" + deposit);
        // Pausing and resuming the detail makes it reload and show the refunded status.
        infoCtl.pause().resume();
        assertTrue(shows(info, "已退款"));
    }
}
