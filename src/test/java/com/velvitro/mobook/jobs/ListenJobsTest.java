/*
 * Drives the app through its listening flows under Robolectric, with the test server and helpers
 * inherited from JobDriver. Each test signs in a user (id 2, made VIP, or id 1 as non-VIP), opens
 * a book or collection from the main activity and works the player page through its views.
 * Playback state comes from the MusicPlayerManager singleton. Server effects are read back from
 * the server's store tables. Shadowed media durations set the times the page shows: 1800000 ms
 * gives "30:00" and 1200000 ms gives "20:00".
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MusicPlayerManager;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BookInfoActivity;
import com.velvitro.mobook.activity.MyClassActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.PlayMusicActivity;
import com.velvitro.mobook.common.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

public class ListenJobsTest extends JobDriver {
    @Before
    public void setUp() throws Exception {
        // Runs before each test with the four audio file names whose server URLs the tests later
        // use, such as /media/lesson2.mp3.
        audio("course4.mp3", "course5.mp3", "lesson1.mp3", "lesson2.mp3");
    }

    /**
     * Takes the player page as the view of the book activity's first fragment, so it relies on
     * that fragment being added first.
     */
    private static View voicePage(BookClassInfoActivity book) {
        return book.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * Reads the play state from the shared player singleton rather than from any one page, so it
     * reflects whichever activity last started playback.
     */
    private static boolean playing() {
        return MusicPlayerManager.getInstance().getBiner().isPlaying();
    }

    @Test
    public void vipPlaysABookSeeksPausesSwitchesSpeedTimerAndNextAndTheServerKeepsTheStudy() throws Exception {
        signIn("13800000002");
        becomeVip();
        MainActivity a = main();
        BookClassInfoActivity book = openBook(a);
        View page = voicePage(book);
        // Keeps user 2's study_value before any playback, as the baseline that the later pause and
        // skip checks compare against.
        int studied = row("users", "id", "2").get("study_value").getAsInt();

        click(page.findViewById(R.id.BtnPlayorPause));
        jump(5000);
        assertEquals("30:00", text(page, R.id.tv_total_time));
        assertTrue(playing());
        // The records table is matched as JSON text, so the key order uid, class_type, class_id
        // must match how the store serialises the row.
        assertTrue(server.store().table("records").toString().contains("\"uid\":\"2\",\"class_type\":\"1\",\"class_id\":\"4\""));
        SeekBar seek = page.findViewById(R.id.seekBar);
        // Fires the listener as a user drag to 600000 ms, which is 10:00, so one more second of
        // play shows a current time starting "10:0".
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 600000, true);
        play(1000);
        assertTrue(text(page, R.id.tv_curr_time).startsWith("10:0"));

        click(page.findViewById(R.id.rl_bs));
        // Picks the 1.5x entry in the speed dialog, and the speed label on the page must follow.
        click(dialog().findViewById(R.id.tv_150));
        assertEquals("1.5x", text(page, R.id.tv_bs));

        // Pausing posts the listening time and the study record.
        click(page.findViewById(R.id.BtnPlayorPause));
        assertFalse(playing());
        // Polls for up to 10000 ms because the study value and the study record arrive from
        // asynchronous posts after the pause.
        assertTrue(until(() -> row("users", "id", "2").get("study_value").getAsInt() > studied
                && server.store().table("study_records").toString().contains("\"lessonId\":\"4\""), 10000));
        // Records the value after the first span so the later check can tell that the resumed span
        // was also sent.
        int firstSpan = row("users", "id", "2").get("study_value").getAsInt();

        // The sleep timer pauses after its 10 minutes.
        click(page.findViewById(R.id.BtnPlayorPause));
        click(page.findViewById(R.id.rl_ds));
        click(dialog().findViewById(R.id.tv_10));
        play(1000);
        // One second after picking the 10 minute timer, the countdown reads 10:00 minus 1 s, which
        // is "09:59".
        assertEquals("09:59", text(page, R.id.tv_time));
        assertTrue(playing());
        // Advancing 600000 ms, the full 10 minutes, must trigger the timer's pause.
        jump(600000);
        assertFalse(playing());

        click(page.findViewById(R.id.iv_next));
        assertTrue(shows(book, "诗词朗诵"));
        // After skipping forward, the global MBApplication.ID follows the new item, id 5.
        assertEquals("5", MBApplication.ID);
        click(page.findViewById(R.id.iv_pre));
        assertTrue(shows(book, "四大名著有声书"));
        // The span heard after the resume is sent too; skipping while paused times nothing more.
        assertTrue(until(() -> row("users", "id", "2").get("study_value").getAsInt() > firstSpan, 10000));
        pump(300);
        // Bounds the total gain to under 1000 above the starting value, so the paused skips added
        // no large span.
        assertTrue(row("users", "id", "2").get("study_value").getAsInt() < studied + 1000);
    }

    @Test
    public void nonVipIsStoppedAtTheFiveMinutePreviewAndSentToVipAndMayNotDownload() throws Exception {
        signIn("13800000001");
        MainActivity a = main();
        View page = voicePage(openBook(a));
        click(page.findViewById(R.id.rl_download));
        // A non-VIP download tap only shows the toast and starts nothing.
        assertEquals("成为VIP后才能下载哦", ShadowToast.getTextOfLatestToast());

        click(page.findViewById(R.id.BtnPlayorPause));
        play(1000);
        assertTrue(playing());
        SeekBar seek = page.findViewById(R.id.seekBar);
        // Seeks to 299000 ms, 4:59, so two more seconds of play cross the 300000 ms preview limit
        // of five minutes.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 299000, true);
        play(2000);
        assertFalse(playing());
        assertTrue(texts(dialog()).contains("只能试听5分钟哦"));
        click(dialog().findViewById(R.id.tv_comfire));
        // Confirming the dialog must start the VIP payment activity.
        assertEquals(NewVipPayActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aCollectionShowsItsIntroAndLessonsAndPlaysThePickedLesson() throws Exception {
        // Gives lesson2's URL a 1200000 ms duration (20:00) and a 10 ms prepare delay, so the
        // shadow player can prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/media/lesson2.mp3"), new ShadowMediaPlayer.MediaInfo(1200000, 10));
        signIn("13800000002");
        becomeVip();
        MainActivity a = main();
        assertTrue(shows(a, "小王子导读"));
        // Opens the first item in the second home page's new list, which leads to the collection.
        click(((RecyclerView) homePage(a, 1).findViewById(R.id.rv_new)).getChildAt(0));
        BookInfoActivity collection = open(BookInfoActivity.class, started());
        assertTrue(shows(collection, "第二讲 狐狸的秘密"));
        WebView intro = collection.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("本课程共两讲"));

        // The collection's second fragment holds the lesson list, and child 1 is the second
        // lesson.
        View lessons = collection.getSupportFragmentManager().getFragments().get(1).getView();
        click(((RecyclerView) lessons.findViewById(R.id.rv)).getChildAt(1));
        BookClassInfoActivity book = open(BookClassInfoActivity.class, started());
        View page = voicePage(book);
        assertTrue(until(() -> "第二讲 狐狸的秘密".equals(text(page, 2131166012)), 10000));
        click(page.findViewById(R.id.rl_download)); // before any play: the lesson shown is the one downloaded
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
        // The download target is read from static MBApplication fields, which must name lesson2
        // and not the collection's first lesson.
        assertEquals(server.baseUrl() + "/media/lesson2.mp3", MBApplication.APP_UPDATA_URL);
        assertTrue(MBApplication.DOWLOAD_FILE_NAME.contains("第二讲")); // each lesson its own file
        click(page.findViewById(R.id.BtnPlayorPause));
        play(1000);
        assertEquals("20:00", text(page, R.id.tv_total_time));
        assertTrue(server.store().table("records").toString().contains("\"uid\":\"2\",\"class_type\":\"3\",\"class_id\":\"1\""));
        // The progress is kept under the lesson that plays, not the first one.
        assertTrue(MBApplication.sp.contains(server.baseUrl() + "/media/lesson2.mp3"));
        assertFalse(MBApplication.sp.contains(server.baseUrl() + "/media/lesson1.mp3"));

        click(page.findViewById(R.id.rl_kc_list));
        RecyclerView list = dialog().findViewById(R.id.rv_list);
        // The lesson list dialog shows the first lesson's title alongside the now-playing marker
        // of the current one.
        assertTrue(texts(list).containsAll(Arrays.asList("第一讲 来自B612的小王子", "正在播放")));
        click(list.getChildAt(0));
        play(1000);
        assertEquals("第一讲 来自B612的小王子", text(page, 2131166012));
        assertEquals("30:00", text(page, R.id.tv_total_time));
        comeBack(book); // the picked lesson plays on
        play(1000);
        assertTrue(playing());
        // Skipping forward from lesson one goes back to lesson two, whose 20:00 duration confirms
        // the switch.
        click(page.findViewById(R.id.iv_next));
        play(1000);
        assertEquals("20:00", text(page, R.id.tv_total_time));
    }

    @Test
    public void vipDownloadIsListedInMyDownloadsAndPlaysThere() throws Exception {
        signIn("13800000002");
        becomeVip();
        MainActivity a = main();
        click(voicePage(openBook(a)).findViewById(R.id.rl_download));
        Intent download;
        // Other services may have been started before the download, so started intents are drained
        // until the DownloadService one turns up.
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadService.class.getName().equals(download.getComponent().getClassName()));
        // Robolectric records started services without running them, so the download service is
        // built and started here by hand.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        assertTrue(until(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()), 10000));

        click(a.findViewById(R.id.rb2));
        click(a.findViewById(R.id.rl_class));
        MyClassActivity mine = Robolectric.buildActivity(MyClassActivity.class, started()).setup().get();
        assertTrue(shows(mine, "西游记.mp3"));
        Fragment downloads = mine.getSupportFragmentManager().getFragments().get(0);
        RecyclerView files = downloads.getView().findViewById(R.id.rv);
        // Waits for the downloads fragment's userInfo field to be set before its row is clicked.
        await("the user info", () -> field(downloads, "userInfo"));
        click(row(files, "西游记.mp3"));
        Intent i = started();
        assertEquals(PlayMusicActivity.class.getName(), i.getComponent().getClassName());
        // The shadow player needs media info for the local file path set by the download before
        // the activity sets that source, so it is registered first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MBApplication.LOCAL_PATH), new ShadowMediaPlayer.MediaInfo(1800000, 10));
        PlayMusicActivity player = Robolectric.buildActivity(PlayMusicActivity.class, i).setup().get();
        play(2000);
        assertTrue(playing());
        assertEquals("西游记.mp3", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }
}
