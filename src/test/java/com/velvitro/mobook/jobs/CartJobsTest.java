/*
 * Drives the borrowing flow through Robolectric screens against the test server's store. Book
 * pages add and remove cart entries, the cart page selects, deletes and settles, and the order
 * screen totals and creates borrow orders. Each test signs in a seeded user first. It then walks
 * the screens in the order the app starts them, taking each started one with next. It checks both
 * the shown text and the store rows through held and none. Pressing pay never completes here, so
 * only server.markPaid moves an order past 待支付.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.AddressListActivity;
import com.velvitro.mobook.activity.BorrowBooksActivity;
import com.velvitro.mobook.activity.BorrowBooksInfoActivity;
import com.velvitro.mobook.activity.MakeBorrowOrderActivity;
import com.velvitro.mobook.activity.MyBorrowOrderListActivity;
import com.velvitro.mobook.activity.ShopCartActivity;
import com.velvitro.mobook.fragment.ShopCartFragment;
import com.velvitro.mobook.vollaydata.VollayRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The book page's cart buttons, the cart, and the borrow order. */
public class CartJobsTest extends JobDriver {
    /**
     * Clicks the category in the first list and then the title in the second. The book page is the
     * activity that second click starts, so both clicks must come before next.
     */
    private BorrowBooksInfoActivity book(BorrowBooksActivity lib, String category, String name) {
        click(row(lib.findViewById(R.id.rv_type1), category));
        click(row(lib.findViewById(R.id.rv_type2), name));
        return next(lib, BorrowBooksInfoActivity.class);
    }

    @Test
    public void bookPageCartButtonsAndArrivalNotice() {
        signIn("13800000001");
        BorrowBooksActivity lib = openLibrary();
        BorrowBooksInfoActivity info = book(lib, "儿童文学", "小王子");
        assertTrue(shows(info, "小王子（彩绘版）"));
        Button borrow = info.findViewById(R.id.btn_borrow);
        // The label carries the cart state: 加入借阅车 while the book is out of the cart, 取消加入 once it
        // is in.
        assertEquals("加入借阅车", borrow.getText().toString());
        click(borrow);
        click(dialog("加入借阅车成功").findViewById(R.id.tv_comfire));
        assertEquals("取消加入", borrow.getText().toString());
        // The red point counts the user's cart entries. It reads 2 after this one add, so user 1's
        // cart already holds another book, which the cart page test finds there.
        assertEquals("2", ((TextView) info.findViewById(R.id.tv_red_point)).getText().toString());
        held("cart", "uid", "1", "book_id", "5001");
        // Removing answers asynchronously, so the label is polled rather than read straight after
        // the click.
        click(borrow);
        waitFor(() -> "加入借阅车".equals(borrow.getText().toString()));
        none("cart", "uid", "1", "book_id", "5001");

        BorrowBooksInfoActivity gone = book(lib, "科普百科", "神奇校车");
        assertTrue(shows(gone, "神奇校车"));
        // This book shows no borrow button, so it can only reach the cart through the buy-new
        // button below.
        assertEquals(View.GONE, gone.findViewById(R.id.btn_borrow).getVisibility());
        click(gone.findViewById(R.id.btn_noction));
        toast("预约成功");
        held("notices", "uid", "1", "sn", "B1004");
        click(gone.findViewById(R.id.btn_buy_new));
        dialog("加入借阅车成功");
        // Buy-new puts the book in the cart with needNewBuy set to 1, which the plain borrow
        // button does not set.
        held("cart", "book_id", "5004", "needNewBuy", "1");
        click(gone.findViewById(R.id.tv_shopcart));
        ShopCartActivity cart = next(gone, ShopCartActivity.class);
        assertTrue(shows(cart, "共2本书籍"));
        ViewGroup rows = cart.findViewById(R.id.rv);
        // A needNewBuy row hides its checkbox and shows cb_checked in its place.
        assertFalse(row(rows, "神奇校车").findViewById(R.id.checkbox).isShown());
        seen(row(rows, "神奇校车").findViewById(R.id.cb_checked));
        // The long press reveals tv_del, so it must come before the delete click.
        longPress(row(rows, "神奇校车"));
        click(row(rows, "神奇校车").findViewById(R.id.tv_del));
        dialog("删除成功！");
        assertTrue(shows(cart, "共1本书籍"));
        none("cart", "book_id", "5004");
    }

    @Test
    public void cartPageSelectDeleteAndEmpty() {
        signIn("13800000001");
        BorrowBooksActivity lib = openLibrary();
        // ll_tg switches the library to its cart tab, whose fragment view page() returns.
        click(lib.findViewById(R.id.ll_tg));
        View cart = page(lib, ShopCartFragment.class, null);
        ViewGroup rows = cart.findViewById(R.id.rv);
        assertTrue(texts(row(rows, "情绪小怪兽")).contains("重量 600克"));
        // The total weighs only selected rows: 600 g with the one book selected, and 0 g once it
        // is unchecked below.
        assertTrue(texts(cart).contains("总重量：600克"));
        assertFalse(row(rows, "情绪小怪兽").findViewById(R.id.cb_checked).isShown());
        // This click deselects the row, setting selected to 0 in the store. Settling with nothing
        // selected is then refused with a toast.
        click(seen(row(rows, "情绪小怪兽").findViewById(R.id.checkbox)));
        held("cart", "book_id", "5002", "selected", "0");
        waitFor(() -> texts(cart).contains("总重量：0克"));
        click(cart.findViewById(R.id.tv_settlement));
        toast("请选择要借阅的书籍");

        longPress(row(rows, "情绪小怪兽"));
        click(row(rows, "情绪小怪兽").findViewById(R.id.tv_del));
        // The result dialog is dismissed so that it cannot hide the empty view checked next.
        dialog("删除成功！").dismiss();
        none("cart", "uid", "1");
        waitFor(() -> cart.findViewById(R.id.null_view).getVisibility() == View.VISIBLE);
        // With the cart empty, settling shows the empty-cart dialog instead of the select-a-book
        // toast.
        click(cart.findViewById(R.id.tv_settlement));
        dialog("借阅车空空如也~");
    }

    @Test
    public void vipOrderPaysOnlyTheDepositAndIsListed() {
        signIn("13800000002");
        // As a VIP the user pays only the deposit, 30.00, and the rental row rl_zj is hidden.
        becomeVip();
        BorrowBooksActivity lib = openLibrary();
        click(lib.findViewById(R.id.ll_tg));
        View cart = page(lib, ShopCartFragment.class, null);
        // The row is looked up only to be sure the cart has loaded before settling.
        row(cart.findViewById(R.id.rv), "小王子");
        click(cart.findViewById(R.id.tv_settlement));
        MakeBorrowOrderActivity order = next(lib, MakeBorrowOrderActivity.class);
        assertTrue(shows(order, "合计：￥30.00"));
        assertTrue(texts(order).contains("王书香"));
        assertEquals(View.GONE, order.findViewById(R.id.rl_zj).getVisibility());
        // cb_read is the agreement box. The last test shows that ordering without it only brings a
        // reminder.
        click(seen(order.findViewById(R.id.cb_read)));
        click(seen(order.findViewById(R.id.tv_make_order)));
        dialog("确认支付 ￥30.00");
        // held returns the stored row itself, so the same object shows the new status after
        // markPaid.
        JsonObject made = held("borrow_orders", "uid", "2");
        assertEquals("待支付", made.get("status_string").getAsString());
        // Making the order empties the user's cart.
        none("cart", "uid", "2");
        assertTrue(server.markPaid(made.get("pay_order_id").getAsString()));
        assertEquals("待发货", made.get("status_string").getAsString());
        // The list is built after the payment, so it loads the order in its paid state.
        MyBorrowOrderListActivity list = Robolectric.buildActivity(MyBorrowOrderListActivity.class).setup().get();
        assertTrue(shows(list, "订单号：" + made.get("order_sn").getAsString()));
    }

    @Test
    public void overweightOrderStaysUnpaid() {
        signIn("13800000001");
        // Adds book 5004 to user 1's cart straight through the request layer. With the 600 g book
        // already there, the cart comes to 3200 g, which trips the over-weight warning.
        call(cb -> VollayRequest.Add2ShopCart(1, "5004", cb));
        ((MBApplication) RuntimeEnvironment.getApplication()).initSdk();

        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        assertTrue(shows(cart, "总重量：3200克"));
        click(cart.findViewById(R.id.tv_settlement));
        // Confirming the over-weight warning still goes on to the order screen.
        click(dialog("超过包邮重量").findViewById(R.id.tv_comfire));
        MakeBorrowOrderActivity order = next(cart, MakeBorrowOrderActivity.class);
        // A user who is not a VIP is first offered membership. Cancelling keeps the rental, shown
        // as 1/天.
        click(dialog("开通会员免租金").findViewById(R.id.tv_cancel));
        assertTrue(texts(order).contains("林小书"));
        assertEquals("1/天", ((TextView) order.findViewById(R.id.tv_zj)).getText().toString());

        click(seen(order.findViewById(R.id.rl_address)));
        // The address row starts AddressListActivity for a result. The test builds that screen
        // from the same intent, picks a row and hands the result back itself.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        click(row(addresses.findViewById(R.id.rv), "林爸爸"));
        shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(shows(order, "北京市北京市海淀区中关村南大街5号"));
        ((SwitchButton) seen(order.findViewById(R.id.sb))).setChecked(true);
        ((EditText) seen(order.findViewById(R.id.et_remark))).setText("请放门卫");
        // The switch and remark are set before ordering; the remark is checked in the stored order
        // at the end.
        click(seen(order.findViewById(R.id.tv_make_order)));
        // Ordering before agreeing only brings a reminder. Opening the agreement and confirming
        // its dialog is what lets the next order go through.
        dialog("请同意协议后支付").dismiss();
        click(seen(order.findViewById(R.id.tv_read)));
        click(dialog("客户协议").findViewById(R.id.tv_comfire));
        assertTrue(shows(order, "合计：￥224.90"));
        click(seen(order.findViewById(R.id.tv_make_order)));

        // The dialog is matched by its title prefix alone. The amount is then taken from the
        // stored order and must equal both the button text and 224.90.
        Dialog pay = dialog("确认支付 ￥");
        JsonObject made = held("borrow_orders", "uid", "1", "name", "林爸爸");
        String amount = made.get("order_amount").getAsString();
        assertEquals("确认支付 ￥" + amount, ((TextView) pay.findViewById(R.id.btn_pay)).getText().toString());
        assertEquals("224.90", amount);
        click(pay.findViewById(R.id.btn_pay));
        // Paying needs the pay app, which is not installed here. So the borrow order stays 待支付,
        // and its pay record in orders, linked by order_class_id, stays at status 0.
        dialog("请先安装微信应用");
        assertEquals("待支付", made.get("status_string").getAsString());
        assertEquals("请放门卫", made.get("order_remark").getAsString());
        assertEquals("0", held("orders", "order_class_id", made.get("id").getAsString()).get("order_status").getAsString());
        none("cart", "uid", "1");
    }
}
