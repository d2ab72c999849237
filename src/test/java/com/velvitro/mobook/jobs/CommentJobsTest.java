/*
 * Exercises the course page's comments, like and favourite counters, share dialog and
 * reading-sugar gift purchase. setUp signs in user 1 and opens the course before every test, so
 * each test starts on a fresh book. The local text helper reads views by id from that page's
 * window. Counter changes come back from the server asynchronously, so each one is awaited with
 * until for up to 10 s.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.PLListActivity;
import com.velvitro.mobook.view.PayDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CommentJobsTest extends JobDriver {
    /**
     * Set again by every setUp; all tests act on this page.
     */
    private BookClassInfoActivity book;

    @Before
    public void setUp() throws Exception {
        signIn("13800000001");
        book = openBook(main());
    }

    private String text(int id) {
        // Looks the id up in the course page's whole window, not only its content view.
        return text(book.getWindow().getDecorView(), id);
    }

    @Test
    public void theCommentListShowsTheCourseCommentsAndAPostedOneButNotAnEmptyOne() throws Exception {
        assertEquals("1", text(R.id.tv1));
        click(book.findViewById(R.id.rl1));
        // The comment list is built by hand from the started intent, whose bean_id carries the
        // course id 4.
        Intent i = started();
        assertEquals("4", i.getStringExtra("bean_id"));
        PLListActivity list = Robolectric.buildActivity(PLListActivity.class, i).setup().get();
        assertTrue(shows(list, "配音太好听了"));

        click(list.findViewById(R.id.tv_pl));
        click(dialog().findViewById(R.id.tv_send));
        // Sending with an empty box gives a toast and posts nothing.
        assertEquals("未填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog().findViewById(R.id.et_pl)).setText("  孙悟空最精彩  ");
        click(dialog().findViewById(R.id.tv_send));
        assertTrue(shows(list, "孙悟空最精彩"));
        // The stored comment carries the poster, uid 1, and its target, the course id 4.
        assertEquals("1", row("comments", "content", "孙悟空最精彩").get("uid").getAsString());
        assertEquals("4", row("comments", "content", "孙悟空最精彩").get("target").getAsString());
    }

    @Test
    public void likeAndCollectChangeTheCountersAndTheStore() throws Exception {
        assertEquals("88", text(R.id.tv3));
        click(book.findViewById(R.id.rl3));
        // A like takes the count from 88 to 89 and adds "1" to the course's likes list in the
        // store.
        assertTrue(until(() -> "89".equals(text(R.id.tv3)), 10000));
        assertTrue(row("courses", "id", "4").get("likes").toString().contains("\"1\""));
        assertEquals("40", text(R.id.tv2));
        click(book.findViewById(R.id.rl2));
        assertTrue(until(() -> "41".equals(text(R.id.tv2)), 10000));
        assertTrue(server.store().table("collects").toString().contains("{\"uid\":\"1\",\"class_type\":\"1\",\"class_id\":\"4\""));
        // A second favourite click undoes the first, taking the count from 41 back to 40.
        click(book.findViewById(R.id.rl2));
        assertTrue(until(() -> "40".equals(text(R.id.tv2)), 10000));
    }

    @Test
    public void shareDialogSavesThePoster() throws Exception {
        waitFor(() -> field(book, "shareImgInfo") != null); // the poster's address comes by a request of its own
        // The third child of the title bar is the share button.
        click(((ViewGroup) book.findViewById(R.id.titleView)).getChildAt(2));
        click(dialog().findViewById(R.id.tv_save_pic));
        toast("图片已保存到相册");
    }

    /** PayDialog is up with the server's pay types (WeChat checked first). */
    private static boolean payOffered() {
        // Returns false when no PayDialog has been shown or when it has closed.
        PayDialog pay = dialog(PayDialog.class);
        return pay != null && pay.isShowing() && ((RadioButton) pay.findViewById(R.id.rb0)).isChecked();
    }

    @Test
    public void readingSugarMakesAnOrderAndOpensPayButTheUnpaidStandInsGiveNoPoints() throws Exception {
        String score = row("users", "id", "1").get("userScore").getAsString();
        click(book.findViewById(R.id.iv_show));
        click(book.findViewById(R.id.tv_add));
        // One tap on tv_add makes the count 2, and the total reads 2.00, which is 1.00 each.
        assertEquals("2", text(R.id.tv_num));
        assertTrue(text(R.id.tv_total_price).contains("2.00"));
        click(book.findViewById(R.id.rl3)); // a like reloads the course; the count and its total stay
        assertTrue(until(() -> "89".equals(text(R.id.tv3)), 10000));
        assertTrue(text(R.id.tv_total_price).contains("2.00"));

        click(book.findViewById(R.id.tv_send));
        assertTrue(until(CommentJobsTest::payOffered, 10000));
        assertEquals("确认支付 ￥2.00", ((TextView) dialog(PayDialog.class).findViewById(R.id.btn_pay)).getText().toString());
        JsonObject order = row("orders", "order_class_id", "4");
        assertEquals("1", order.get("uid").getAsString());
        assertEquals("2.00", order.get("order_amount").getAsString());
        // The first attempt, with the default pay type, stops at the install-app toast.
        click(dialog(PayDialog.class).findViewById(R.id.btn_pay));
        toast("请先安装微信应用");

        click(book.findViewById(R.id.tv_send));
        assertTrue(until(CommentJobsTest::payOffered, 10000));
        // rb1 picks the other pay type, which fails. Neither attempt changes the user's score or
        // the order's status 0.
        click(dialog(PayDialog.class).findViewById(R.id.rb1));
        click(dialog(PayDialog.class).findViewById(R.id.btn_pay));
        toast("支付失败");
        assertEquals(score, row("users", "id", "1").get("userScore").getAsString());
        assertEquals("0", order.get("order_status").getAsString());
    }
}
