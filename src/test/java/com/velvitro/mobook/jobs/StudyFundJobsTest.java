/*
 * Covers the study fund screen reached from the Me tab: its balance and log, applying to become an
 * ambassador, and the withdrawal form with its minimum of 50. The fund helper signs in, opens the
 * screen, closes the prompt it shows on entry and returns the screen, so each test starts from the
 * same state. The pick helper answers the image picker's request with a small file, then waits for
 * the upload dialog to close before the form goes on.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.ApplyStudyActivity;
import com.velvitro.mobook.activity.MyStudyMoneyActivity;
import com.velvitro.mobook.activity.ServerActivity;
import com.velvitro.mobook.activity.TiXianActivity;
import com.velvitro.mobook.common.view.MessageDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Study fund, ambassador application, withdrawal. */
public class StudyFundJobsTest extends JobDriver {
    /**
     * The balance string is checked as shown; the ambassador prompt must appear and is closed with
     * its confirm button.
     */
    private MyStudyMoneyActivity fund(String mobile, String balance) throws Exception {
        signIn(mobile);
        MainActivity main = meTab();
        MyStudyMoneyActivity fund = click(main, me(main, R.id.rl3), MyStudyMoneyActivity.class);
        assertTrue(shows(fund, balance));
        MessageDialog modal = dialog(MessageDialog.class);
        assertTrue(texts(modal).contains("成为学习大使即可获得推广奖励"));
        modal.findViewById(R.id.tv_comfire).performClick();
        // A short pump so the closed dialog no longer covers the screen.
        pump(50);
        return fund;
    }

    @Test
    public void fundShowsBalanceAndLogAndApplyingPutsTheUserInReview() throws Exception {
        MyStudyMoneyActivity fund = fund("13800000001", "68.00");
        assertTrue(shows(fund, "闲置回收款"));
        assertTrue(shows(fund, "+30.00"));

        ApplyStudyActivity apply = click(fund, fund.findViewById(R.id.btn_apply), ApplyStudyActivity.class);
        assertTrue(shows(apply, "普通用户"));
        // Applying closes the form, opens the service contact screen and sets the user's
        // studyer_status to 2.
        ServerActivity service = click(apply, apply.findViewById(R.id.btn_apply), ServerActivity.class);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        assertEquals("2", server.store().table("users").get(0).getAsJsonObject().get("studyer_status").getAsString());
        assertTrue(shows(service, "客服微信：mobook_kefu"));

        ApplyStudyActivity again = click(fund, fund.findViewById(R.id.btn_apply), ApplyStudyActivity.class);
        assertTrue(shows(again, "普通用户"));
        // A second application while the status is 2 is refused with an in-review toast.
        again.findViewById(R.id.btn_apply).performClick();
        pump(50);
        assertEquals("学习大使审核中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawalRefusesAnAmountBelowTheLimitAndKeepsAValidOne() throws Exception {
        MyStudyMoneyActivity fund = fund("13800000001", "68.00");
        TiXianActivity tx = click(fund, fund.findViewById(R.id.tv_tx), TiXianActivity.class);
        assertTrue(shows(tx, "请填写真实的收款信息"));
        pick(tx, R.id.iv_front, "front.png");
        pick(tx, R.id.iv_back, "back.png");
        type(tx, R.id.et_name, "林小书");
        type(tx, R.id.et_phone, "13800000001");
        type(tx, R.id.et_bank, "招商银行");
        type(tx, R.id.et_bank_belong, "北京分行");
        type(tx, R.id.et_account, "6225000011112222");

        // 20 is under the limit of 50, so the server's withdrawals table must stay empty.
        type(tx, R.id.et_money, "20");
        tx.findViewById(R.id.btn_commit).performClick();
        assertTrue(until(() -> "提现金额必须大于50".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(0, server.store().table("withdrawals").size());

        // 60 passes: the row stores 60.00 and the balance drops from 68.00 to 8.00.
        type(tx, R.id.et_money, "60");
        tx.findViewById(R.id.btn_commit).performClick();
        assertTrue(until(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()), 8000));
        JsonObject w = server.store().table("withdrawals").get(0).getAsJsonObject();
        assertEquals("60.00", w.get("withdraw_money").getAsString());
        // The stored front image path ends with the picked file's name, showing the upload reached
        // the request.
        assertTrue(w.get("identity_front").getAsString().endsWith("front.png"));
        assertEquals("8.00", server.store().table("users").get(0).getAsJsonObject().get("money_account").getAsString());
    }

    @Test
    public void aBalanceBelowTheLimitCannotOpenTheWithdrawal() throws Exception {
        // The third seed account has a zero balance, so tapping withdraw only toasts and the
        // withdrawal screen never opens.
        MyStudyMoneyActivity fund = fund("13800000003", "0.00");
        fund.findViewById(R.id.tv_tx).performClick();
        pump(50);
        assertEquals("提现金额必须大于50", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fund).getNextStartedActivity());
    }

    /** The picker hands back a file as the gallery would; the upload ("上传中..." dialog) is awaited. */
    private static void pick(Activity a, int view, String name) throws Exception {
        // The click starts the picker; its intent is captured so the result can be matched to it.
        a.findViewById(view).performClick();
        Intent request = shadowOf(a).getNextStartedActivity();
        File f = new File(a.getCacheDir(), name);
        // Three bytes give the upload some content.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Waits until the latest dialog, the upload progress, is dismissed.
        assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing(), 8000));
    }
}
