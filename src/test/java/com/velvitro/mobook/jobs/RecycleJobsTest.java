/*
 * Covers selling idle books. sale signs in, optionally makes the user a VIP, grants the camera and
 * opens UnusedToSaleActivity from the plus menu. Scanned ISBNs are handed back as activity
 * results, land in the stub's recycle table and appear in BookRecycleActivity. Settlement then
 * forks on membership: a non-VIP goes to NoVipSellBookSendActivity with a courier and tracking
 * number, and a VIP goes to SellBookSendActivity with a pickup slot. Both tests end on the order
 * list, where the in-review page is checked.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.*;
import com.velvitro.mobook.fragment.BookRecycleOrderListFragment;
import org.junit.Test;
import org.robolectric.shadows.*;
import java.util.List;

/** Selling idle books. */
public class RecycleJobsTest extends JobDriver {

    private UnusedToSaleActivity sale(String mobile, boolean vip) throws Exception {
        signIn(mobile);
        if (vip) becomeVip();
        allowCamera();
        MainActivity main = main();
        click(main, R.id.rl_plus);
        INeedActivity need = next(main, INeedActivity.class);
        click(need, R.id.tv_xzcs);
        return next(need, UnusedToSaleActivity.class);
    }

    @Test
    public void scannedBooksAreSelectedDeletedAndSentByCourierThenListedInReview() throws Exception {
        UnusedToSaleActivity sale = sale("13800000001", false);
        assertTrue(shows(sale, "闲置图书回收，最高返还原价30%"));
        assertTrue(shows(sale, "借阅期是多久？"));
        // The first user starts with two books already in the recycle cart, shown as the count on
        // the sale page.
        assertTrue(shows(sale.findViewById(R.id.tv_num), "2"));
        click(sale, R.id.rl_scan);
        handBack(sale, scanned("9787020042494"));
        // A successful scan toasts the title and starts the cart, so the toast is awaited before
        // next picks up the cart.
        waitFor(() -> "添加成功：小王子".equals(ShadowToast.getTextOfLatestToast()));
        BookRecycleActivity cart = next(sale, BookRecycleActivity.class);
        RecyclerView rv = cart.findViewById(R.id.rv);
        assertTrue(shows(rv, "小王子"));
        // With every book ticked, unticking one leaves the others ticked; then the ticks go back as they were.
        click(row(rv, "唐诗三百首").findViewById(R.id.cb_select));
        assertTrue(shows(cart, "预估可卖￥17.40"));
        click(row(rv, "小王子").findViewById(R.id.cb_select));
        // Each click on the scanned book moves the estimate by 4.40. Unticking it takes 17.40 to
        // 13.00, and ticking it again takes 5.80 to 10.20.
        assertTrue(shows(cart, "预估可卖￥13.00"));
        click(row(rv, "唐诗三百首").findViewById(R.id.cb_select));
        assertTrue(shows(cart, "预估可卖￥5.80"));
        click(row(rv, "小王子").findViewById(R.id.cb_select));
        assertTrue(shows(cart, "预估可卖￥10.20"));

        // The two selected books (the scanned one and 窗边的小豆豆) are deleted; 唐诗三百首 is then picked.
        click(cart, R.id.tv_del);
        clickText(dialog(), "删除");
        // Deletion is checked in the stub store first and then in the list, which may redraw after
        // the store changes.
        waitFor(() -> rows("recycle", "uid", "1").size() == 1);
        waitFor(() -> rv.getChildCount() == 1 && has(rv, "唐诗三百首"));
        click(row(rv, "唐诗三百首").findViewById(R.id.cb_select));
        // Ticking is stored as selected 1 on the one remaining row, and the test waits for that
        // before reading the estimate.
        waitFor(() -> rows("recycle", "uid", "1").get(0).get("selected").getAsInt() == 1);
        assertTrue(shows(cart, "预估可卖￥7.20"));
        click(cart, R.id.tv_settlement);
        NoVipSellBookSendActivity send = next(cart, NoVipSellBookSendActivity.class);
        assertTrue(shows(send, "书香仓库"));
        assertTrue(texts(send).contains("唐诗三百首"));

        click(send, R.id.btn_commit);
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        // The courier list gss fills from the server. clickOnItem(0) needs at least one entry, so
        // the test waits for a non-empty list before opening the picker.
        waitFor(() -> !((List<?>) field(send, "gss")).isEmpty());
        click(send, R.id.rl_gs);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(send, R.id.btn_commit);
        // Submit checks the courier first and the tracking number second; the photo is added only
        // after both pass.
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_code, "SF1234567");
        click(send, R.id.rl_photo);
        handBack(send, picked("parcel.png"));
        waitFor(() -> ((RecyclerView) send.findViewById(R.id.rv_photo)).getAdapter().getItemCount() == 1);
        click(send, R.id.btn_commit);
        waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The order row is found by the ISBN of the one book left after deletion. Its ship object
        // carries the form fields and the uploaded photo path.
        JsonObject ship = rows("recycle_orders", "isbn", "9787101003048").get(0).getAsJsonObject("ship");
        assertEquals("SF1234567", ship.get("shipNumber").getAsString());
        assertEquals("林小书", ship.get("name").getAsString());
        assertTrue(ship.get("uploadedImages").getAsString().contains("/uploads/"));

        BookRecycleOrderListActivity list = next(send, BookRecycleOrderListActivity.class);
        // Page "1" holds in-review orders only. The older seeded order appears only on page "".
        View inReview = page(list, BookRecycleOrderListFragment.class, "1");
        assertTrue(shows(inReview, "唐诗三百首"));
        assertFalse(texts(inReview).contains("旧版字典"));
        assertTrue(shows(page(list, BookRecycleOrderListFragment.class, ""), "旧版字典"));
    }

    @Test
    public void aVipBooksAPickupForTheBooksScannedOnTheRecyclePage() throws Exception {
        UnusedToSaleActivity sale = sale("13800000002", true);
        click(sale, R.id.tv_wait_order);
        BookRecycleActivity cart = next(sale, BookRecycleActivity.class);
        assertTrue(shows(cart, "预估可卖"));
        click(cart, R.id.tv_settlement);
        // Settling with nothing selected is refused with this toast before any book is scanned.
        assertEquals("请选择书籍后删除", ShadowToast.getTextOfLatestToast());
        click(cart, R.id.tv_scan);
        handBack(cart, scanned("9787544253994"));
        // Scanning from the cart page adds the book to the same list, and no new activity has to
        // be followed.
        assertTrue(shows(cart.findViewById(R.id.rv), "窗边的小豆豆"));
        click(cart, R.id.tv_settlement);
        SellBookSendActivity send = next(cart, SellBookSendActivity.class);
        assertTrue(shows(send, "王书香"));
        click(send, R.id.btn_commit);
        // The VIP pickup form needs a slot. Picking "明天  09:00-12:00" later stores startTime
        // "09:00", the start of that range.
        assertEquals("请选择预约上门时间", ShadowToast.getTextOfLatestToast());
        click(send, R.id.rl_time);
        clickText(dialog(), "明天  09:00-12:00");
        click(send, R.id.btn_commit);
        // The order is created asynchronously, so the test waits for the user's recycle_orders row
        // before reading its ship data.
        waitFor(() -> !rows("recycle_orders", "uid", "2").isEmpty());
        assertEquals("09:00", rows("recycle_orders", "uid", "2").get(0).getAsJsonObject("ship").get("startTime").getAsString());
        BookRecycleOrderListActivity list = next(send, BookRecycleOrderListActivity.class);
        assertTrue(shows(page(list, BookRecycleOrderListFragment.class, "1"), "窗边的小豆豆"));
    }
}
