/*
 * Drives the home tab, the all-books list and the three search screens against the StubServer's
 * tables. Tests add rows to those tables, scroll or tap real views, then wait by pumping the main
 * looper until texts show or a start intent appears. A started screen is built from that intent
 * with Robolectric. After each tap that opens a book, MBApplication.ID is compared with that
 * book's id.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.AllBookClassActivity;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BorrowBooksActivity;
import com.velvitro.mobook.activity.SearchActivity;
import com.velvitro.mobook.activity.SearchAllActivity;
import com.velvitro.mobook.activity.SearchBorrowBookActivity;
import com.velvitro.mobook.activity.VideoInfoActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class HomeJobsTest extends JobDriver {
    private void add(String table, String json) {
        // JsonParser.parseString is lenient, so the single-quoted JSON used below is accepted as a
        // row.
        server.store().table(table).add(JsonParser.parseString(json));
    }

    /** A device tells scroll listeners when it draws the moved view; Robolectric draws nothing, so the test does. */
    private static void scrollDown(View scroll) throws Exception {
        // Lets layout settle first, so the scroll view has a size before it is moved.
        pump(100);
        scroll.scrollTo(0, 100000);
        // dispatchOnScrollChanged is not public, so it is found and opened by reflection, then
        // called on the view's own observer.
        Method m = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        m.setAccessible(true);
        m.invoke(scroll.getViewTreeObserver());
    }

    /**
     * Runs signed out: no signIn comes before main().
     */
    @Test
    public void homeShowsBannersNewItemsSubjectsAndThePagedFeed() throws Exception {
        // A third book category: the feed's second page (two rows a page) brings it.
        add("categories", "{'id':'23','name':'科普百科','book':'1'}");
        // A course in the new category, so that category has something to list.
        add("courses", "{'id':'6','kind':'1','category':'23','title':'十万个为什么'}");
        MainActivity a = main();
        assertTrue(shows(a, "西游记"));
        assertTrue(shows(a, "给孩子的中国历史"));
        // Signed out, the rb_train button stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rb_train).getVisibility());
        View books = homePage(a, 0);
        // The feed loads as the user scrolls down to it, a page at a time.
        View scroll = books.findViewById(R.id.home_scroll);
        // The first scroll loads page one of the feed, which holds the 名著精讲 category.
        scrollDown(scroll);
        assertTrue(until(() -> texts(books).contains("名著精讲"), 10000));
        // The banner pager is the first child of the first child of ll_adv.
        ViewPager banners = (ViewPager) ((ViewGroup) ((ViewGroup) books.findViewById(R.id.ll_adv)).getChildAt(0)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        // A second scroll asks for page two, which holds the added category.
        scrollDown(scroll);
        assertTrue(until(() -> texts(books).contains("科普百科"), 10000));

        // Pull to refresh brings what the server added since.
        add("courses", "{'id':'7','kind':'1','category':'21','title':'红楼梦'}");
        ((PtrFrameLayout) books.findViewById(R.id.rotate_header_grid_view_frame)).autoRefresh();
        // The pull animation runs on the clock, which stands still in Robolectric until moved on.
        jump(2000);
        // Course 7 reached the server after the first load, so it can only show once the refresh
        // has reloaded the feed.
        assertTrue(until(() -> texts(books).contains("红楼梦"), 10000));

        // The first banner starts a book screen and leaves that book's id, "1", in
        // MBApplication.ID.
        click(banners.getChildAt(0));
        Intent i = started();
        assertEquals(BookClassInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", MBApplication.ID);

        RecyclerView feed = books.findViewById(R.id.rv_all);
        View videoRow = null;
        // The loop keeps the last row whose rl_video is visible: the row that holds the video list
        // rv_rec.
        for (int k = 0; k < feed.getChildCount(); k++) {
            if (feed.getChildAt(k).findViewById(R.id.rl_video).getVisibility() == View.VISIBLE) videoRow = feed.getChildAt(k);
        }
        click(((RecyclerView) videoRow.findViewById(R.id.rv_rec)).getChildAt(0));
        i = started();
        assertEquals(VideoInfoActivity.class.getName(), i.getComponent().getClassName());
        // The test builds the started screen from the intent to check its title.
        VideoInfoActivity v = Robolectric.buildActivity(VideoInfoActivity.class, i).setup().get();
        assertTrue(shows(v, "亲子阅读的三个小技巧"));
    }

    @Test
    public void allBooksSortsFiltersByStudyStateAndOpensTheBook() throws Exception {
        // Signs in first, since the study-state filter depends on the user's records.
        signIn("13800000001");
        MainActivity a = main();
        assertTrue(shows(a, "西游记"));
        click(homePage(a, 0).findViewById(R.id.rl3));
        Intent i = started();
        // The rl3 entry passes the screen title in the bean_id extra.
        assertEquals("全部书籍", i.getStringExtra("bean_id"));
        AllBookClassActivity all = Robolectric.buildActivity(AllBookClassActivity.class, i).setup().get();
        assertTrue(shows(all, "唐诗三百首"));
        assertTrue(texts(all).containsAll(Arrays.asList("全部", "名著精讲", "诗词歌赋")));
        // The book list lives in the screen's first fragment.
        View list = all.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(texts(list).indexOf("西游记") < texts(list).indexOf("唐诗三百首"));

        click(list.findViewById(R.id.rl_time));
        // The list reloads from the server, so the wait needs both titles present and in the new
        // order.
        assertTrue(until(() -> texts(list).indexOf("唐诗三百首") >= 0 && texts(list).indexOf("唐诗三百首") < texts(list).indexOf("西游记"), 10000));
        // "已学习": the seed user has a study record of 西游记 only.
        click(list.findViewById(R.id.tv_sx));
        // The filter is a PopupWindow, taken from Robolectric's record of the latest one shown.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(filter.getContentView().findViewById(R.id.tv3));
        assertTrue(until(() -> texts(list).contains("西游记") && !texts(list).contains("唐诗三百首"), 10000));

        // Only 西游记 is left at the top, and its id is "4".
        click(((RecyclerView) list.findViewById(R.id.rv)).getChildAt(0));
        i = started();
        assertEquals("4", MBApplication.ID);
        BookClassInfoActivity book = open(BookClassInfoActivity.class, i);
        assertTrue(shows(book, "四大名著有声书"));
    }

    /**
     * Types word, then taps tv_comfire; click pumps 100 ms after the tap.
     */
    private static void search(Activity a, String word) throws InterruptedException {
        ((EditText) a.findViewById(R.id.et_search)).setText(word);
        click(a.findViewById(R.id.tv_comfire));
    }

    @Test
    public void libraryAndGeneralSearchListTheMatchesAndOpenThem() throws Exception {
        signIn("13800000001");
        MainActivity a = main();
        click(a.findViewById(R.id.rb3));
        // rb3 starts the library, and the screen is built from that started intent.
        BorrowBooksActivity library = Robolectric.buildActivity(BorrowBooksActivity.class, started()).setup().get();
        click(library.findViewById(R.id.tv_search));
        SearchBorrowBookActivity borrow = Robolectric.buildActivity(SearchBorrowBookActivity.class, started()).setup().get();
        search(borrow, "小王子");
        assertTrue(shows(borrow, "小王子"));
        // The borrow search lists only the matching titles.
        assertFalse(texts(borrow).contains("西游记"));

        // After ll_sd, the same tv_search button starts SearchAllActivity instead of the borrow
        // search.
        click(library.findViewById(R.id.ll_sd));
        click(library.findViewById(R.id.tv_search));
        SearchAllActivity all = Robolectric.buildActivity(SearchAllActivity.class, started()).setup().get();
        search(all, "西游");
        assertTrue(shows(all, "西游记"));
        List<String> t = texts(all);
        // The section headers show, and the unrelated 小王子导读 does not.
        assertTrue(t.containsAll(Arrays.asList("书籍", "借阅")) && !t.contains("小王子导读"));
        // Both 西游记 and 西游记（青少版） match. The row index follows whichever comes first in the shown
        // texts, so the tap hits 西游记 in either order.
        click(((RecyclerView) all.findViewById(R.id.rv)).getChildAt(t.indexOf("西游记") < t.indexOf("西游记（青少版）") ? 0 : 1));
        assertEquals(BookClassInfoActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("4", MBApplication.ID);
    }

    @Test
    public void searchActivityFromTheHostsIntentRefusesAnEmptyKeyword() throws Exception {
        // Built directly with a bean_id extra of "1", as another screen's intent would carry it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("bean_id", "1");
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        search(s, "");
        // An empty keyword is refused with this toast.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        search(s, "唐诗");
        assertTrue(shows(s, "唐诗三百首"));
        assertFalse(texts(s).contains("西游记"));
        click(((RecyclerView) s.findViewById(R.id.rv)).getChildAt(0));
        assertEquals(BookClassInfoActivity.class.getName(), started().getComponent().getClassName());
        // 唐诗三百首 is the only match, so row 0 holds it, with id "5".
        assertEquals("5", MBApplication.ID);
    }
}
