/*
 * Drives the library screens end to end against the test server: the sign-in gate on the library
 * tab, filtering by category and age, search, pinning a book list, the borrowing cart, the
 * single-volume request form and the member page. Each test signs in with a phone number and then
 * moves from screen to screen through the activities that each click starts. It checks both what
 * the views show and which rows the server store holds afterwards. The tests share only the
 * driver's store, so each one builds its own state through sign-in and, where needed, the VIP
 * step.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.AllQuesitionActivity;
import com.velvitro.mobook.activity.BorrowBookActivity;
import com.velvitro.mobook.activity.BorrowBooksActivity;
import com.velvitro.mobook.activity.BorrowBooksInfoActivity;
import com.velvitro.mobook.activity.BorrowBooksListDetailActivity;
import com.velvitro.mobook.activity.DepositInfoActivity;
import com.velvitro.mobook.activity.MyBorrowOrderListActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.SearchBorrowBookActivity;
import com.velvitro.mobook.fragment.BorrowMyFragment;

import org.junit.Test;

/** Browsing the library, book lists, the single volume and the member card. */
public class LibraryJobsTest extends JobDriver {
    @Test
    public void libraryNeedsSignIn() {
        MainActivity main = main();
        click(main.findViewById(R.id.rb3));
        // Without a sign-in the tab starts no activity, and the only trace left is the toast
        // checked on the next line.
        assertNull(shadowOf(main).getNextStartedActivity());
        toast("登录后进入借书馆页面");
    }

    @Test
    public void categoriesFilterAndSearch() {
        signIn("13800000001");
        BorrowBooksActivity lib = openLibrary();
        ViewGroup types = lib.findViewById(R.id.rv_type1), books = lib.findViewById(R.id.rv_type2);
        row(books, "情绪小怪兽");
        click(row(types, "儿童文学"));
        row(books, "西游记");

        // The filter button is pressed only after the activity's list field has been set, which
        // the await label ties to the filter options the dialog shows.
        await("the filter options", () -> field(lib, "list"));
        click(lib.findViewById(R.id.tv_fit));
        Dialog fit = dialog("适读年龄");
        // The age tag sits two levels down: first the dialog row titled with the age heading, then
        // the tag inside that row's tagView.
        click(row((ViewGroup) row(fit.findViewById(R.id.rv_fit), "适读年龄").findViewById(R.id.tagView), "7-10岁"));
        click(fit.findViewById(R.id.tv_select));
        assertFalse(fit.isShowing());
        // After filtering, the current list shows its empty view. Picking the category again loads
        // the filtered books, so the title that appeared before the filter must now be gone.
        waitFor(() -> lib.findViewById(R.id.null_view).getVisibility() == View.VISIBLE);
        click(row(types, "儿童文学"));
        row(books, "小王子");
        assertFalse(texts(books).contains("西游记"));
        click(row(books, "小王子"));
        // Tapping a book hands its id to the started activity as the bean_id extra.
        assertEquals("B1001", shadowOf(lib).getNextStartedActivity().getStringExtra("bean_id"));

        click(lib.findViewById(R.id.tv_search));
        SearchBorrowBookActivity search = next(lib, SearchBorrowBookActivity.class);
        // An empty keyword is refused with a toast before any search runs.
        click(search.findViewById(R.id.tv_comfire));
        toast("请输入搜索关键词");
        ((EditText) search.findViewById(R.id.et_search)).setText("校车");
        click(search.findViewById(R.id.tv_comfire));
        click(row(search.findViewById(R.id.rv), "神奇校车"));
        assertEquals("B1004", shadowOf(search).getNextStartedActivity().getStringExtra("bean_id"));
    }

    @Test
    public void bookListsPinAndDetail() {
        signIn("13800000001");
        BorrowBooksActivity lib = openLibrary();
        click(lib.findViewById(R.id.ll_sd));
        ViewGroup lists = lib.findViewById(R.id.rv);
        // A long press asks whether to pin the list. Confirming records one entry in that list's
        // tops array in the store, which is polled because the request is asynchronous.
        longPress(row(lists, "情绪管理绘本"));
        click(dialog("将书单置顶？").findViewById(R.id.tv_comfire));
        waitFor(() -> held("book_lists", "id", "1102").getAsJsonArray("tops").size() == 1);

        click(row(lists, "暑期必读书单"));
        BorrowBooksListDetailActivity detail = next(lib, BorrowBooksListDetailActivity.class);
        ViewGroup grid = detail.findViewById(R.id.rv_list);
        // The plus icon adds a cart row for book 5003 and makes tv_yx visible on the same grid
        // row. Tapping tv_yx then removes the cart row again.
        click(row(grid, "西游记").findViewById(R.id.iv_plus));
        toast("加入借阅车成功");
        held("cart", "book_id", "5003");
        assertEquals(View.VISIBLE, row(grid, "西游记").findViewById(R.id.tv_yx).getVisibility());
        click(row(grid, "西游记").findViewById(R.id.tv_yx));
        none("cart", "book_id", "5003");
        click(row(grid, "小王子"));
        next(detail, BorrowBooksInfoActivity.class);
    }

    @Test
    public void singleVolumeRequest() {
        signIn("13800000001");
        MainActivity main = main();
        click(row(main.findViewById(R.id.rv_new), "唐诗三百首").findViewById(R.id.tv_borrow));
        BorrowBookActivity borrow = next(main, BorrowBookActivity.class);
        assertTrue(shows(borrow, "唐诗三百首"));
        EditText name = (EditText) seen(borrow.findViewById(R.id.et_name)), phone = (EditText) seen(borrow.findViewById(R.id.et_phone));
        // Each commit stops at the first missing field and shows its toast, in the order name,
        // phone format, address.
        click(seen(borrow.findViewById(R.id.tv_commit)));
        toast("请输入姓名");
        name.setText("林小书");
        // A seven-digit number passes the name check but fails the phone-format check.
        phone.setText("1380000");
        click(seen(borrow.findViewById(R.id.tv_commit)));
        toast("请输入正确的手机号");
        phone.setText("13800000001");
        click(seen(borrow.findViewById(R.id.tv_commit)));
        toast("请输入地址");
        ((EditText) seen(borrow.findViewById(R.id.et_address))).setText("文一路88号");
        click(seen(borrow.findViewById(R.id.tv_commit)));
        toast("申请已提交");
        // A successful commit closes the activity and stores a borrow request with course_id 5 and
        // the typed address.
        assertTrue(borrow.isFinishing());
        held("borrow_requests", "course_id", "5", "address", "文一路88号");
    }

    @Test
    public void memberCardLinksAndQuestions() {
        signIn("13800000002");
        becomeVip();
        BorrowBooksActivity lib = openLibrary();
        click(lib.findViewById(R.id.ll_wdjy));
        // page returns the view of the BorrowMyFragment hosted in the library activity.
        View my = page(lib, BorrowMyFragment.class, null);
        assertTrue(shows(lib, "恭喜您，您已经是我们的年度会员"));
        // The expected expiry is read from user 2's store row, so the check does not depend on a
        // fixed value.
        assertTrue(texts(my).contains(held("users", "id", "2").get("user_vip_expire").getAsString()));
        click(my.findViewById(R.id.tv_order));
        next(lib, MyBorrowOrderListActivity.class);
        click(my.findViewById(R.id.tv_bzj));
        next(lib, DepositInfoActivity.class);
        click(my.findViewById(R.id.tv_vip));
        next(lib, NewVipPayActivity.class);
        click(my.findViewById(R.id.tv_quesition));
        AllQuesitionActivity faq = next(lib, AllQuesitionActivity.class);
        assertTrue(shows(faq, "押金可以退吗？"));
        assertTrue(texts(faq).contains("每次借阅期为30天，可在订单中申请延期一次。"));

        // After switching to user 1, who skips the VIP step, the member page is expected to show
        // tv_vip2. waitFor polls because the page fills asynchronously.
        signIn("13800000001");
        BorrowBooksActivity other = openLibrary();
        waitFor(() -> page(other, BorrowMyFragment.class, null).findViewById(R.id.tv_vip2).getVisibility() == View.VISIBLE);
    }
}
