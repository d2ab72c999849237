/*
 * Checks the deposit page: its balance, its log, and the withdraw button, which freezes while a
 * request is pending. Each test first creates a paid borrow order, which sets the deposit shown.
 * Withdrawal is refused while a borrow order is open, so the first test marks its order done in
 * the store before opening the page.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BorrowBooksActivity;
import com.velvitro.mobook.activity.DepositInfoActivity;
import com.velvitro.mobook.fragment.BorrowMyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The deposit balance and log, withdrawing (frozen while pending) and cancelling. */
public class DepositJobsTest extends JobDriver {
    @Test
    public void withdrawFreezesThenCancel() {
        signIn("13800000002");
        JsonObject order = paidBorrowOrder("王书香", "13800000002", "浙江省", "杭州市", "上城区", "解放路10号");
        // The warehouse's part: the books came back and the order is done.
        synchronized (server.store()) {
            order.addProperty("status", 5);
            order.addProperty("status_string", "已完成");
        }
        BorrowBooksActivity lib = openLibrary();
        click(page(lib, BorrowMyFragment.class, null).findViewById(R.id.tv_bzj));
        DepositInfoActivity deposit = next(lib, DepositInfoActivity.class);
        // 30.00 is the deposit held for the paid order.
        assertTrue(shows(deposit, "30.00"));
        ViewGroup log = deposit.findViewById(R.id.rv);
        row(log, "借阅押金");
        TextView withdraw = deposit.findViewById(R.id.tv_th);
        assertEquals("提取押金", withdraw.getText().toString());
        click(withdraw);
        click(dialog("确认提取押金？").findViewById(R.id.tv_comfire));
        toast("提取申请已提交");
        // The pending request turns the button to 冻结中 and writes a log row with can_be_refund 1.
        waitFor(() -> "冻结中".equals(withdraw.getText().toString()));
        held("deposit_log", "uid", "2", "can_be_refund", "1");

        // While the button is frozen a click opens nothing. The count of shown dialogs is compared
        // before and after to prove it.
        int shown = ShadowDialog.getShownDialogs().size();
        click(withdraw);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The pending log row offers cancel. Once confirmed, the button reads 提取押金 again and no
        // refundable row is left.
        click(row(log, "审核中").findViewById(R.id.tv_cancel_apply));
        click(dialog("确认撤销申请吗？").findViewById(R.id.tv_comfire));
        toast("已取消提取申请");
        waitFor(() -> "提取押金".equals(withdraw.getText().toString()));
        row(log, "已取消");
        none("deposit_log", "can_be_refund", "1");
    }

    @Test
    public void withdrawRefusedWithOpenOrdersOrWithoutWeChat() {
        signIn("13800000001");
        paidBorrowOrder("林小书", "13800000001", "浙江省", "杭州市", "西湖区", "文一路88号3幢201");
        DepositInfoActivity deposit = Robolectric.buildActivity(DepositInfoActivity.class).setup().get();
        assertTrue(shows(deposit, "40.00"));
        click(deposit.findViewById(R.id.tv_th));
        click(dialog("确认提取押金？").findViewById(R.id.tv_comfire));
        // The open borrow order blocks withdrawal, and no log row is written.
        toast("您还有未完成的借阅订单");
        none("deposit_log", "can_be_refund", "1");

        signIn("13800000003");
        ((MBApplication) RuntimeEnvironment.getApplication()).initSdk();
        // The SDK is initialised again after signing in user 3, before the page is built. This
        // user's withdraw asks for the pay app's authorisation, and confirming ends at the install
        // toast.
        DepositInfoActivity noWx = Robolectric.buildActivity(DepositInfoActivity.class).setup().get();
        assertTrue(shows(noWx, "0.00"));
        click(noWx.findViewById(R.id.tv_th));
        click(dialog("该功能需要微信授权").findViewById(R.id.tv_comfire));
        toast("请安装微信应用");
    }
}
