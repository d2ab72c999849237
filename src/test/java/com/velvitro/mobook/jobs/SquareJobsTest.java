/*
 * Runs the reading square's jobs end to end: the topic on the square page beside Me, the
 * standalone square screen, a topic's thread and the review of past topics. Each test opens a
 * screen through the app's own clicks, posts or likes through the reply screens, then checks both
 * the server's replies table and the text the screens show once the user comes back. The square
 * helper stores the main activity in a field that the later next and comeBack calls use, so it
 * must run first in the tests that use it.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.*;
import com.velvitro.mobook.fragment.SquareFragment;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The reading square. */
public class SquareJobsTest extends JobDriver {

    /**
     * Set only by square; the test that opens SquareActivity directly leaves it unset.
     */
    private MainActivity main;

    /** MainActivity keeps the square (page 2) beside the Me page it shows for rb2. */
    private View square(String mobile) throws Exception {
        // A null mobile skips the sign-in and opens the square signed out.
        if (mobile != null) signIn(mobile);
        main = main();
        click(main, R.id.rb2);
        // rb2 selects the page holding the square; its fragment's view is returned once the topic
        // heading shows.
        View sq = page(main, SquareFragment.class, null);
        assertTrue(shows(sq, "你最近在读什么书"));
        return sq;
    }

    private static void submit(CommitReplyActivity c, String text) throws InterruptedException {
        type(c, R.id.et_content, text);
        clickText(c.getWindow().getDecorView(), "提交");
    }

    @Test
    public void theSquareShowsTheTopicAndAReplyPostedThereShows() throws Exception {
        View sq = square("13800000001");
        assertTrue(texts(sq).contains("最近在读《窗边的小豆豆》"));
        assertTrue(texts(sq).contains("全部回复 （1）"));
        // The carousel is the first child of ll_adv, and its own first child is the pager, here
        // holding two ads.
        ViewGroup carousel = (ViewGroup) ((ViewGroup) sq.findViewById(R.id.ll_adv)).getChildAt(0);
        assertEquals(2, ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount());
        click(sq.findViewById(R.id.iv_commit));
        CommitReplyActivity c = next(main, CommitReplyActivity.class);
        submit(c, "在读《夏洛的网》");
        waitFor(c::isFinishing);
        // The stored reply points at topic 201, the square's current topic.
        assertEquals("201", rows("replies", "content", "在读《夏洛的网》").get(0).get("target").getAsString());
        // Coming back reloads the square, so the reply count moves from 1 to 2.
        comeBack(main);
        assertTrue(shows(sq, "全部回复 （2）"));
        assertTrue(texts(sq).contains("在读《夏洛的网》"));
    }

    @Test
    public void squareActivityFromTheHostAndTheReplyScreensChecks() throws Exception {
        signIn("13800000001");
        SquareActivity sq = open(SquareActivity.class, new Intent(RuntimeEnvironment.getApplication(), SquareActivity.class));
        assertTrue(shows(sq, "最近在读《窗边的小豆豆》"));
        click(sq, R.id.iv_commit);
        CommitReplyActivity c = next(sq, CommitReplyActivity.class);
        // An empty submit is refused with a toast.
        submit(c, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The text typed is one space followed by 600 characters, more than the counter's limit of
        // 500.
        type(c, R.id.et_content, " " + "读".repeat(600));
        assertTrue(texts(c).contains("499/500"));
        // Whitespace alone is refused with a different message, and the screen stays open.
        submit(c, "   ");
        waitFor(() -> "请输入回复内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
        // Still three square replies, so neither refused submit reached the store.
        assertEquals(3, rows("replies", "scope", "ground").size());
    }

    @Test
    public void aThreadTakesAReplyALikeAndTheUserDeletesOwnReply() throws Exception {
        View sq = square("13800000001");
        clickRowWith(sq, "最近在读《窗边的小豆豆》");
        TwoReplyActivity t = next(main, TwoReplyActivity.class);
        RecyclerView rv = t.findViewById(R.id.rv_reply);
        assertTrue(shows(rv, "这本超级适合亲子共读"));
        EditText et = t.findViewById(R.id.et_reply);
        send(et, "我也在读");
        assertTrue(shows(rv, "我也在读"));
        // The new reply hangs off root 801, the thread's topic.
        assertEquals("801", rows("replies", "content", "我也在读").get(0).get("root").getAsString());

        click(t, R.id.tv_dz);
        // The like is stored on record 801 as one entry in its likes array.
        waitFor(() -> rows("replies", "id", "801").get(0).getAsJsonArray("likes").size() == 1);

        // The first row offers no delete; the second row, the reply just sent, does, and deleting
        // it asks for confirmation first.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).getVisibility());
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete));
        clickText(dialog(), "删除");
        waitFor(() -> rows("replies", "content", "我也在读").isEmpty());
        waitFor(() -> !texts(rv).contains("我也在读"));
    }

    @Test
    public void reviewListsPastTopicsAndOpensOneAsItsOwnSquare() throws Exception {
        View sq = square("13800000001");
        click(sq.findViewById(R.id.iv_review));
        ReviewActivityActivity r = next(main, ReviewActivityActivity.class);
        // A past topic opens as its own SubjectActivity, with the same reply button as the square.
        clickRowWith(r.getWindow().getDecorView(), "孩子不爱读书怎么办");
        SubjectActivity s = next(r, SubjectActivity.class);
        assertTrue(shows(s, "从孩子感兴趣的主题开始"));
        assertTrue(texts(s).contains("全部回复 （1）"));
        click(s, R.id.iv_commit);
        CommitReplyActivity c = next(s, CommitReplyActivity.class);
        submit(c, "每天读十分钟");
        waitFor(c::isFinishing);
        // Reply target 202 is the past topic's id, not the square's 201.
        assertEquals("202", rows("replies", "content", "每天读十分钟").get(0).get("target").getAsString());
        // Back on it, the user pulls the topic down to reload (the pull's animation needs a clock this host holds still).
        PtrFrameLayout ptr = s.findViewById(R.id.rotate_header_grid_view_frame);
        ((PtrHandler) ReflectionHelpers.getField(ptr, "mPtrHandler")).onRefreshBegin(ptr);
        assertTrue(shows(s, "每天读十分钟"));
    }
}
