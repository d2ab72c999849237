/*
 * Exercises the subject series screens: a paid series that stays locked until its order is marked
 * paid, and a free one with a like, a collect, comments and the catalogue. The start helper binds
 * a PlayMusicService built through Robolectric, so the audio mode plays through a binder the test
 * can query. Screen reloads are detected by the identity of the activity's info field changing,
 * and playback by the video player's state and data source URL. The server's tables confirm each
 * order, like, collect and comment.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.velvitro.mobook.*;
import com.velvitro.mobook.activity.*;
import com.velvitro.mobook.fragment.KCPLFragment;
import com.velvitro.mobook.service.PlayMusicService;
import com.velvitro.mobook.view.MyJzvdStd;
import com.velvitro.mobook.view.PayDialog;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** Paid subject series. */
public class SubjectJobsTest extends JobDriver {

    /**
     * Kept from start so tests can ask whether the music service is playing.
     */
    private PlayMusicService.MusicBinder binder;

    /** The device side: the music service bound. */
    private MainActivity start(String mobile) throws Exception {
        if (mobile != null) signIn(mobile);
        // The service is created and its binder is returned for any bindService call naming
        // PlayMusicService, so the activity connects to this instance.
        binder = (PlayMusicService.MusicBinder) Robolectric.setupService(PlayMusicService.class).onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayMusicService.class), binder);
        MainActivity main = main();
        assertTrue(shows(main, "给孩子的中国历史"));
        return main;
    }

    private static Dialog payDialog() {
        // Returns the first PayDialog still showing, or null so a wait can poll for it.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof PayDialog && d.isShowing()) return d;
        return null;
    }

    /** The user comes back to the page and waits for its reload: each reply gives a new info. */
    private static void comeBackReloaded(SubjectInfoActivity s) {
        // Reloads are seen by reference: each reply gives a new info object, so the wait ends when
        // the field points at a different one.
        Object before = field(s, "info");
        comeBack(s);
        waitFor(() -> field(s, "info") != before);
    }

    private static void waitPlayerStarts(SubjectInfoActivity s, String url) throws InterruptedException {
        MyJzvdStd video = s.findViewById(R.id.jz_video);
        // PREPARING is the state the player is in once a lesson URL has been handed to it; the
        // URL's suffix names the lesson file.
        waitFor(() -> video.currentState == MyJzvdStd.CURRENT_STATE_PREPARING);
        assertTrue(video.jzDataSource.getCurrentUrl().toString().endsWith(url));
    }

    @Test
    public void homeRowOpensAPaidSeriesThatStaysLockedWhileUnpaidAndPlaysOnceBought() throws Exception {
        MainActivity main = start("13800000001");
        clickRowWith(main.findViewById(R.id.rv_subject), "给孩子的中国历史");
        SubjectInfoActivity s = next(main, SubjectInfoActivity.class);
        assertTrue(shows(s, "立即购买    ￥29.90"));
        assertTrue(shows(s, "第1讲 盘古开天地"));
        // The first lesson has no video: the player's start asks to pay; a locked lesson asks to buy.
        click(((MyJzvdStd) s.findViewById(R.id.jz_video)).startButton);
        assertTrue(texts(dialog()).contains("只能试听5分钟哦"));
        // The lesson 2 row is locked while unpaid and asks to buy.
        clickRowWith(s.findViewById(R.id.rv), "2");
        assertTrue(texts(dialog()).contains("你还没有购买专题！"));
        clickText(dialog(), "购买");
        waitFor(() -> payDialog() != null);
        assertTrue(shows(payDialog().getWindow().getDecorView(), "确认支付 ￥29.90"));
        click(payDialog().findViewById(R.id.btn_pay));
        // Paying needs an app the host lacks, so the toast asks to install it, and the order stays
        // unpaid with status 0.
        waitFor(() -> "请先安装微信应用".equals(ShadowToast.getTextOfLatestToast()));
        String order = rows("orders", "order_class_id", "301").get(0).get("id").getAsString();
        assertEquals("0", rows("orders", "id", order).get(0).get("order_status").getAsString());
        // After the reload the buy button is still there, since nothing was paid.
        comeBackReloaded(s);
        assertTrue(shows(s, "立即购买"));

        // Marking the order paid on the server is what unlocks the series; coming back reloads and
        // hides the buy button.
        assertTrue(server.markPaid(order));
        comeBack(s);
        waitFor(() -> s.findViewById(R.id.tv_buy).getVisibility() == View.GONE);
        // Audio through the music service; a pause logs the listening time.
        click(s, R.id.iv_voice);
        // The media player is told the audio file lasts 60000 ms with no preparation delay, so
        // play can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/subject1_1.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(s, R.id.BtnPlayorPause);
        waitFor(() -> binder.isPlaying());
        // About a second of play gives the pause some listening time to log; study_value rising
        // past 36 shows it was sent.
        pump(1100);
        click(s, R.id.BtnPlayorPause);
        waitFor(() -> rows("users", "id", "1").get(0).get("study_value").getAsInt() > 36);
        assertFalse(binder.isPlaying());
        // Back to video: the second lesson now starts in the player.
        click(s, R.id.iv_voice);
        clickRowWith(s.findViewById(R.id.rv), "2");
        assertTrue(shows(s, "第2讲 大禹治水"));
        waitPlayerStarts(s, "/media/subject1_2.mp4");
    }

    @Test
    public void allSubjectsOpensAFreeSeriesWithLessonCommentsLikeAndCollect() throws Exception {
        MainActivity main = start("13800000001");
        // Both the all-subjects link and rl6 open the list of all subjects; the first is only
        // checked and closed.
        click(main, R.id.tv_subject_all); // 全部 above the subjects row
        next(main, AllSubjectActivity.class).finish();
        click(main, R.id.rl6);
        AllSubjectActivity all = next(main, AllSubjectActivity.class);
        clickRowWith(all.findViewById(R.id.rv), "科学小实验");
        SubjectInfoActivity s = next(all, SubjectInfoActivity.class);
        assertTrue(shows(s, "会跳舞的盐"));
        // The free series has no buy button.
        assertEquals(View.GONE, s.findViewById(R.id.tv_buy).getVisibility());
        click(s, R.id.rl3);
        // The tap on rl3 takes its count to 2; rl2 collects the series, stored in collects for
        // class 3021.
        assertTrue(shows(s.findViewById(R.id.tv3), "2"));
        click(s, R.id.rl2);
        waitFor(() -> rows("collects", "class_id", "3021").size() == 1);
        assertTrue(shows(s.findViewById(R.id.tv2), "1"));

        click(s, R.id.rb1);
        // rb1 shows the lesson comments page, empty at first.
        View pl = page(s, KCPLFragment.class, null);
        assertTrue(shows(pl, "暂无数据"));
        click(pl.findViewById(R.id.iv_commit));
        CommitReply3Activity c = next(s, CommitReply3Activity.class);
        // An empty submit is refused with a toast before anything is stored.
        clickText(c.getWindow().getDecorView(), "提交");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_content, "盐真的会跳舞");
        clickText(c.getWindow().getDecorView(), "提交");
        waitFor(c::isFinishing);
        // The comment is stored against series 3021, and the reload brings it into the list.
        assertEquals(1, rows("comments", "target", "3021").size());
        comeBackReloaded(s);
        assertTrue(shows(pl, "盐真的会跳舞"));
        RecyclerView rv = pl.findViewById(R.id.rv);
        // Liking the first comment adds one entry to its likes array on the server.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like));
        waitFor(() -> rows("comments", "target", "3021").get(0).getAsJsonArray("likes").size() == 1);

        // A free series plays any lesson, here one picked from the catalogue.
        click(s, R.id.tv_ml);
        // Picking a lesson from the catalogue dialog starts it in the player.
        clickRowWith(dialog(), "彩虹牛奶");
        waitPlayerStarts(s, "/media/subject2_2.mp4");
    }
}
