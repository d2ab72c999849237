package com.velvitro.mobook.jobs;

import static com.velvitro.mobook.jobs.Issue8.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.LoginActivity;
import com.velvitro.mobook.activity.PLListActivity;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.view.PayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
    private StubServer server;
    private BookClassInfoActivity book;

    @Before
    public void setUp() throws Exception {
        server = start();
        signIn(server, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SessionSupport.agree();
        book = openBook(main);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return Issue8.text(book.getWindow().getDecorView(), id);
    }

    private static boolean toast(String text) throws InterruptedException {
        return MainLooperWait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void theCommentListShowsTheCourseCommentsAndAPostedOneButNotAnEmptyOne() throws Exception {
        assertEquals("1", text(R.id.tv1));
        click(book.findViewById(R.id.rl1));
        Intent i = started();
        assertEquals("4", i.getStringExtra("bean_id"));
        PLListActivity list = Robolectric.buildActivity(PLListActivity.class, i).setup().get();
        assertTrue(shows(list, "配音太好听了"));

        click(list.findViewById(R.id.tv_pl));
        click(dialog().findViewById(R.id.tv_send));
        assertEquals("未填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog().findViewById(R.id.et_pl)).setText("  孙悟空最精彩  ");
        click(dialog().findViewById(R.id.tv_send));
        assertTrue(shows(list, "孙悟空最精彩"));
        assertEquals("1", row(server, "comments", "content", "孙悟空最精彩").get("uid").getAsString());
        assertEquals("4", row(server, "comments", "content", "孙悟空最精彩").get("target").getAsString());
    }

    @Test
    public void likeAndCollectChangeTheCountersAndTheStore() throws Exception {
        assertEquals("88", text(R.id.tv3));
        click(book.findViewById(R.id.rl3));
        assertTrue(MainLooperWait.until(() -> "89".equals(text(R.id.tv3)), 10000));
        assertTrue(row(server, "courses", "id", "4").get("likes").toString().contains("\"1\""));
        assertEquals("40", text(R.id.tv2));
        click(book.findViewById(R.id.rl2));
        assertTrue(MainLooperWait.until(() -> "41".equals(text(R.id.tv2)), 10000));
        assertTrue(server.store().table("collects").toString().contains("{\"uid\":\"1\",\"class_type\":\"1\",\"class_id\":\"4\""));
        click(book.findViewById(R.id.rl2));
        assertTrue(MainLooperWait.until(() -> "40".equals(text(R.id.tv2)), 10000));

        // Signed out, the server answers 999 and the sign-in screen opens.
        MBApplication.sp.edit().remove("token").commit();
        click(book.findViewById(R.id.rl3));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("89", row(server, "courses", "id", "4").get("like_num").getAsString());
    }

    @Test
    public void shareReachesWeChatAndQqStandInsAndSavesThePoster() throws Exception {
        String score = row(server, "users", "id", "1").get("userScore").getAsString();
        View share = ((ViewGroup) book.findViewById(R.id.titleView)).getChildAt(2);

        click(share);
        click(dialog().findViewById(R.id.tv_share_wx));
        assertTrue(toast("请先安装微信应用"));
        click(share);
        click(dialog().findViewById(R.id.tv_share_qq));
        click(share);
        click(dialog().findViewById(R.id.tv_save_pic));
        assertTrue(toast("图片已保存到相册"));
        // QQ answered "not available": no share reward was asked for.
        assertEquals(score, row(server, "users", "id", "1").get("userScore").getAsString());
        assertFalse(row(server, "users", "id", "1").has("last_share"));
    }

    /** PayDialog is up with the server's pay types (WeChat checked first). */
    private static boolean payOffered() {
        PayDialog pay = dialog(PayDialog.class);
        return pay != null && pay.isShowing() && ((RadioButton) pay.findViewById(R.id.rb0)).isChecked();
    }

    @Test
    public void readingSugarMakesAnOrderAndOpensPayButTheUnpaidStandInsGiveNoPoints() throws Exception {
        String score = row(server, "users", "id", "1").get("userScore").getAsString();
        click(book.findViewById(R.id.iv_show));
        click(book.findViewById(R.id.tv_add));
        assertEquals("2", text(R.id.tv_num));
        assertTrue(text(R.id.tv_total_price).contains("2.00"));

        click(book.findViewById(R.id.tv_send));
        assertTrue(MainLooperWait.until(CommentJobsTest::payOffered, 10000));
        assertEquals("确认支付 ￥2.00", ((TextView) dialog(PayDialog.class).findViewById(R.id.btn_pay)).getText().toString());
        JsonObject order = row(server, "orders", "order_class_id", "4");
        assertEquals("1", order.get("uid").getAsString());
        assertEquals("2.00", order.get("order_amount").getAsString());
        click(dialog(PayDialog.class).findViewById(R.id.btn_pay));
        assertTrue(toast("请先安装微信应用"));

        click(book.findViewById(R.id.tv_send));
        assertTrue(MainLooperWait.until(CommentJobsTest::payOffered, 10000));
        click(dialog(PayDialog.class).findViewById(R.id.rb1));
        click(dialog(PayDialog.class).findViewById(R.id.btn_pay));
        assertTrue(toast("支付失败"));
        assertEquals(score, row(server, "users", "id", "1").get("userScore").getAsString());
        assertEquals("0", order.get("order_status").getAsString());
    }
}
