/*
 * Covers the favourites, study history and downloaded-media screens reached from the me tab. Extra
 * favourites are written as collects rows straight into the server store before sign-in. Each
 * favourite is then opened to check it lands on a screen that shows its own title. Downloads are
 * fake files placed in the app's external downloads folder. The downloads page chooses between
 * playing and an upgrade prompt by its loaded user info, so the tests wait for that info before
 * clicking.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.ActivityInfoActivity;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BookInfoActivity;
import com.velvitro.mobook.activity.MyClassActivity;
import com.velvitro.mobook.activity.MySCActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.PlayVideoActivity;
import com.velvitro.mobook.activity.RecordListActivity;
import com.velvitro.mobook.activity.VideoInfoActivity;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.entity.BookClassInfo;
import com.velvitro.mobook.fragment.MyDownLoadFragment;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** Favourites, study history, downloads. */
public class CollectJobsTest extends JobDriver {
    @Test
    public void favouritesOpenEachItemInItsScreen() throws Exception {
        // These rows are written before signIn so the favourites list has them on its first load,
        // next to the user's seeded ones.
        server.store().table("collects").add(JsonParser.parseString("{\"uid\":\"1\",\"class_type\":\"2\",\"class_id\":\"4\"}"));
        server.store().table("collects").add(JsonParser.parseString("{\"uid\":\"1\",\"class_type\":\"4\",\"class_id\":\"401\"}"));
        server.store().table("collects").add(JsonParser.parseString("{\"uid\":\"1\",\"class_type\":\"2\",\"class_id\":\"3021\"}"));
        signIn("13800000001");
        MainActivity main = meTab();
        MySCActivity sc = click(main, me(main, R.id.rl1), MySCActivity.class);
        assertTrue(shows(sc, "亲子阅读的三个小技巧"));
        assertFalse(sc.findViewById(R.id.layout_null).isShown());

        open(sc, "绘本里的情绪课", BookClassInfoActivity.class);
        // Opening the course sets the global MBApplication.ID to its id, here 3.
        assertEquals("3", MBApplication.ID);
        BookInfoActivity book = click(sc, row(sc.findViewById(R.id.rv), "西游记"), BookInfoActivity.class);
        // rb1 switches the book page to the tab that lists chapters, where the first chapter title
        // must appear.
        book.findViewById(R.id.rb1).performClick();
        assertTrue(shows(book, "第一回 灵根育孕源流出"));
        BookInfoActivity lesson = click(sc, row(sc.findViewById(R.id.rv), "会跳舞的盐"), BookInfoActivity.class);
        lesson.findViewById(R.id.rb1).performClick();
        // A lesson opened from a book's chapter tab lands on the course screen, not on another
        // book page.
        BookClassInfoActivity salt = (BookClassInfoActivity) open(lesson, "会跳舞的盐", BookClassInfoActivity.class);
        // A free subject's lesson plays whole for a user who is no VIP; its sugar price is its subject's.
        click(salt.findViewById(R.id.iv_show));
        assertTrue(shows(salt, "单价 ￥1.0"));
        // The loaded info is read by reflection from the screen's private field. Its ad_state is
        // 1.
        assertEquals(1, ((BookClassInfo) declared(BookClassInfoActivity.class, "info").get(salt)).getAd_state());
        click(salt.findViewById(R.id.tv_add));
        click(salt.findViewById(R.id.tv_send));
        // One tap on tv_add makes the count 2, so at the 1.0 unit price the gift order comes to
        // 2.00. It is filed under the lesson's id 3021.
        assertEquals("2.00", held("orders", "order_class_id", "3021", "order_type_desc", "赠送读书糖 会跳舞的盐").get("order_amount").getAsString());
        open(sc, "周末亲子读书会", ActivityInfoActivity.class);
        open(sc, "亲子阅读的三个小技巧", VideoInfoActivity.class);
    }

    /**
     * Clicks the row titled title, checks that the expected screen opens and shows that title, and
     * returns it for further checks.
     */
    private static Activity open(Activity list, String title, Class<? extends Activity> screen) throws Exception {
        Activity a = click(list, row(list.findViewById(R.id.rv), title), screen);
        assertTrue(title, shows(a, title));
        return a;
    }

    @Test
    public void historyListsTheStudyRecords() throws Exception {
        signIn("13800000001");
        MainActivity main = meTab();
        RecordListActivity rec = click(main, me(main, R.id.rl_record), RecordListActivity.class);
        assertTrue(shows(rec, "小王子导读"));
        assertTrue(shows(rec, "西游记"));
        // The duration line is 学习时长 with minutes, taken from the seeded records.
        assertTrue(shows(rec, "学习时长：40分钟"));
    }

    @Test
    public void downloadsPlayForAVip() throws Exception {
        // The file is written before sign-in so the downloads list finds it on its first load.
        download("第二讲.mp4");
        signIn("13800000002");
        becomeVip();
        MainActivity main = meTab();
        MyClassActivity dl = click(main, me(main, R.id.rl_class), MyClassActivity.class);
        // Page 1 holds video files, and rb1 brings it forward before its row is clicked. The next
        // test uses page 0 for audio.
        Fragment video = loaded(dl, 1);

        dl.findViewById(R.id.rb1).performClick();
        PlayVideoActivity player = click(dl, row(video.getView().findViewById(R.id.rv), "第二讲.mp4"), PlayVideoActivity.class);
        assertTrue(shows(player, "第二讲.mp4"));
    }

    @Test
    public void downloadsAskANonVipToBecomeOne() throws Exception {
        download("第一课.mp3");
        signIn("13800000001");
        MainActivity main = meTab();
        MyClassActivity dl = click(main, me(main, R.id.rl_class), MyClassActivity.class);
        row(loaded(dl, 0).getView().findViewById(R.id.rv), "第一课.mp3").performClick();
        // The membership check answers after the click, so the loop is pumped before the dialog is
        // looked up.
        pump(50);
        MessageDialog ask = dialog(MessageDialog.class);
        assertTrue(texts(ask).contains("您的VIP已过期"));
        // Confirming the expired-VIP dialog opens the VIP purchase screen.
        click(dl, ask.findViewById(R.id.tv_comfire), NewVipPayActivity.class);
    }

    /** A downloads page once its user info has come (the member state it plays by). */
    private static Fragment loaded(MyClassActivity dl, int page) throws Exception {
        // userInfo is private, so it is read by reflection. While it is null the page has no
        // member state to decide a click by.
        Field f = MyDownLoadFragment.class.getDeclaredField("userInfo");
        f.setAccessible(true);
        List<Fragment> l = dl.getSupportFragmentManager().getFragments();
        // Polls for up to 8000 ms until the page exists in the fragment list and its user info is
        // set.
        assertTrue(until(() -> {
            try {
                return l.size() > page && f.get(l.get(page)) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so an access error is turned into a
                // test failure.
                throw new AssertionError(e);
            }
        }, 8000));
        return l.get(page);
    }

    private static void download(String... names) throws Exception {
        // The path mirrors the app's external files folder for downloads. mkdirs creates it on the
        // fresh test filesystem.
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.velvitro.mobook/files/" + Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // Each file holds 16 zero bytes; the tests only look at the names.
        for (String n : names) Files.write(new File(dir, n).toPath(), new byte[16]);
    }
}
