/*
 * Tests a video reached from the home feed, plus its replies. openVideo signs in user 13800000001,
 * scrolls the home ScrollView to its end, fires the scroll callback by reflection and taps a feed
 * row. It returns the VideoInfoActivity once a known reply shows. The three tests build on it:
 * playback after the mobile-data prompt and collecting; posting and deleting a top-level reply
 * through CommitReply2Activity; and a TwoReply2Activity thread with nested replies, a like and a
 * delete. Each test checks both the screen and the server's tables through rows(...), so the UI
 * and the stored data must agree.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.*;
import com.velvitro.mobook.view.MyNewJzvdStd;
import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Videos and their replies. */
public class VideoJobsTest extends JobDriver {

    private VideoInfoActivity openVideo() throws Exception {
        signIn("13800000001");
        MainActivity main = main();
        assertTrue(shows(main, "给孩子的中国历史"));
        // The user scrolls the home page down to its feed.
        ScrollView home = main.findViewById(R.id.home_scroll);
        // ScrollView.scrollTo clamps to the largest scroll offset, so asking for the content's
        // full height lands at the bottom.
        home.scrollTo(0, home.getChildAt(0).getHeight());
        // A device's next frame tells the scroll listeners; this host draws no frames.
        ReflectionHelpers.callInstanceMethod(home.getViewTreeObserver(), "dispatchOnScrollChanged");
        clickRowWith(main.getWindow().getDecorView(), "亲子阅读的三个小技巧");
        VideoInfoActivity v = next(main, VideoInfoActivity.class);
        assertTrue(shows(v, "第二个技巧很实用"));
        return v;
    }

    @Test
    public void homeVideoPlaysWithRelatedVideosAndRepliesAndIsCollected() throws Exception {
        VideoInfoActivity v = openVideo();
        assertTrue(texts(v).contains("播放量981"));
        assertTrue(texts(v).contains("如何为孩子挑选绘本"));
        MyNewJzvdStd player = v.findViewById(R.id.jz_video);
        assertEquals(server.baseUrl() + "/media/video1.mp4", player.jzDataSource.getCurrentUrl().toString());
        click(player.startButton);
        // Not on Wi-Fi here: the player asks first, and the user goes on.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Only the preparing state is awaited; the test makes no claim that frames actually play.
        waitFor(() -> player.currentState == MyNewJzvdStd.CURRENT_STATE_PREPARING);
        click(v, R.id.rl2);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // get(0) throws if no collect row was stored for class_id 401; type "4" is what a video
        // collect must store.
        assertEquals("4", rows("collects", "class_id", "401").get(0).get("class_type").getAsString());
    }

    @Test
    public void aReplyPostedFromTheVideoShowsThereAndTheUserDeletesIt() throws Exception {
        VideoInfoActivity v = openVideo();
        click(v, R.id.iv_commit);
        CommitReply2Activity c = next(v, CommitReply2Activity.class);
        clickText(c.getWindow().getDecorView(), "提交");
        // An empty submit must stop at the toast; the real post is checked afterwards.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_content, "学到了");
        // The counter is typed length over the 500 limit: 学到了 is 3 characters, so it reads 3/500.
        assertTrue(texts(c).contains("3/500"));
        clickText(c.getWindow().getDecorView(), "提交");
        // The screen finishes itself only after the post, so waiting for isFinishing orders the
        // table check after the write.
        waitFor(c::isFinishing);
        assertEquals(1, rows("replies", "content", "学到了").size());

        comeBack(v);
        assertTrue(shows(v, "学到了"));
        RecyclerView rv = v.findViewById(R.id.rv_reply);
        // The new reply is expected at position 0; the reply after it must hide its delete button,
        // which guards against delete showing on every row.
        View mine = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_del).getVisibility());
        click(mine.findViewById(R.id.tv_del));
        clickText(dialog(), "删除");
        // The screen is waited on first, then the table, so a reply hidden only locally still
        // fails.
        waitFor(() -> !texts(v).contains("学到了"));
        assertTrue(rows("replies", "content", "学到了").isEmpty());
    }

    @Test
    public void aThreadTakesRepliesToItsRepliesAndALikeAndTheUserDeletesOwnReply() throws Exception {
        VideoInfoActivity v = openVideo();
        clickRowWith(v.getWindow().getDecorView(), "第二个技巧很实用");
        TwoReply2Activity t = next(v, TwoReply2Activity.class);
        assertTrue(shows(t, "书友小米"));
        EditText et = t.findViewById(R.id.et_reply);
        send(et, "确实实用");
        assertTrue(shows(t.findViewById(R.id.rv_reply), "确实实用"));
        // The stored root "804" is the id of the thread's top reply, the same row whose likes are
        // counted below.
        assertEquals("804", rows("replies", "content", "确实实用").get(0).get("root").getAsString());

        clickRowWith(t.getWindow().getDecorView(), "确实实用");
        // Tapping a reply puts its author into the hint, and the next send is shown prefixed with
        // that name and a space.
        assertEquals("@小书虫", et.getHint().toString());
        send(et, "补充一句");
        assertTrue(shows(t.findViewById(R.id.rv_reply), "@小书虫 补充一句"));

        click(t, R.id.tv_dz);
        // One tap on tv_dz must add exactly one entry to the likes array of reply 804.
        waitFor(() -> rows("replies", "id", "804").get(0).getAsJsonArray("likes").size() == 1);

        RecyclerView rv = t.findViewById(R.id.rv_reply);
        // Position 0 is expected to hold 确实实用, the first reply sent; if the list order changes, a
        // different reply is deleted and the waits below never see it removed.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        clickText(dialog(), "删除");
        waitFor(() -> rows("replies", "content", "确实实用").isEmpty());
        waitFor(() -> !texts(t.findViewById(R.id.rv_reply)).contains("确实实用"));
    }
}
