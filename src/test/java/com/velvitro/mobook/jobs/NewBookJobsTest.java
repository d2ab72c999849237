/*
 * Walks through uploading a new book: from the plus button, through the welcome page, to the
 * upload form. Commit refuses a missing ISBN and then missing images, until a scanned ISBN and a
 * picked cover let it through. A successful upload shows a share poster and adds a borrow_books
 * row. The test then edits that row in the store to count one registration, so the record page
 * offers the book for the cart.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.*;
import com.velvitro.mobook.view.NewBookSharePicDialog;
import org.junit.Test;
import org.robolectric.shadows.*;
import java.util.List;

/** Uploading a new book. */
public class NewBookJobsTest extends JobDriver {

    @Test
    public void aScannedBookWithAPickedCoverIsUploadedPosteredAndLaterAddedToTheCart() throws Exception {
        signIn("13800000001");
        allowCamera();
        MainActivity main = main();
        click(main, R.id.rl_plus);
        INeedActivity need = next(main, INeedActivity.class);
        click(need, R.id.tv_wysxs);
        UploadNewBookWelcomeActivity welcome = next(need, UploadNewBookWelcomeActivity.class);
        assertTrue(shows(welcome, "上传闲置新书"));
        click(welcome, R.id.tv_upload);
        UploadNewBookActivity up = next(welcome, UploadNewBookActivity.class);
        // A new upload starts with a bean_id of 0.
        assertEquals("0", up.getIntent().getStringExtra("bean_id"));

        click(up, R.id.tv_commit);
        assertEquals("缺少ISBN码", ShadowToast.getTextOfLatestToast());
        // A typed ISBN clears the first check, so the next commit stops at the missing image.
        type(up, R.id.tv_code, "9787000000001");
        click(up, R.id.tv_commit);
        assertEquals("请上传书籍图片", ShadowToast.getTextOfLatestToast());

        // The title bar's scan icon; the scanner hands back the ISBN.
        click(((android.view.ViewGroup) up.findViewById(R.id.title_view)).getChildAt(2));
        // handBack delivers the scanner's result to the activity. The form then fills the title
        // from the ISBN, which waitFor polls for.
        handBack(up, scanned("9787020042494"));
        waitFor(() -> "小王子".equals(((TextView) up.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("9787020042494", ((TextView) up.findViewById(R.id.tv_code)).getText().toString());
        click(up, R.id.ll_photo);
        handBack(up, picked("cover.png"));
        RecyclerView photos = up.findViewById(R.id.rv_photo);
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        // The type dialog is opened only after the activity's bookTypes list has been filled.
        waitFor(() -> !((List<?>) field(up, "bookTypes")).isEmpty());
        click(up, R.id.tv_book_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("绘本", ((TextView) up.findViewById(R.id.tv_book_type)).getText().toString());
        click(up, R.id.tv_commit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewBookSharePicDialog);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject book = rows("borrow_books", "isbn", "9787020042494").get(0);
        assertEquals("1", book.get("uploader").getAsString());
        // Picking the first type stores category 31 on the uploaded row.
        assertEquals("31", book.get("category").getAsString());
        assertTrue(book.get("img_url").getAsString().contains("/uploads/"));
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        assertTrue(texts(poster.getWindow().getDecorView()).size() > 0);

        // A friend registers through the shared poster; the record then offers the book for borrowing.
        book.addProperty("register_num", 1);
        click(welcome, R.id.tv_record);
        NewBookRecordActivity rec = next(welcome, NewBookRecordActivity.class);
        assertTrue(shows(rec, "累计分享注册人数: 1人"));
        click(rec.findViewById(R.id.tv_add));
        // The cart add is asynchronous, so the test polls for a cart row carrying the uploaded
        // book's id.
        waitFor(() -> !rows("cart", "book_id", book.get("id").getAsString()).isEmpty());
        assertTrue(texts(dialog()).contains("加入借阅车成功"));
    }
}
