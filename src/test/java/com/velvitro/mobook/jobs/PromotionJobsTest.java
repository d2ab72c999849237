/*
 * Walks promotion records through the UI against the stub server. One test files evidence with a
 * photo through the plus menu, then checks the stored row and the review lists. The other reads
 * the user's promotion counters and the records and rewards behind them. Both sign in as the first
 * seeded user and move between screens with next, which builds the activity the previous one
 * started.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.*;
import com.velvitro.mobook.fragment.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Promotion records. */
public class PromotionJobsTest extends JobDriver {

    @Test
    public void evidenceWithAPhotoIsUploadedAndListedInReview() throws Exception {
        signIn("13800000001");
        // Granted before any activity is built, ahead of the photo step later in the flow.
        allowCamera();
        MainActivity main = main();
        click(main, R.id.rl_plus);
        INeedActivity need = next(main, INeedActivity.class);
        click(need, R.id.tv_hyf);
        BookTGActivity tg = next(need, BookTGActivity.class);
        click(tg, R.id.tv_upload);
        UploadTGRecordActivity up = next(tg, UploadTGRecordActivity.class);
        // Validation runs in a fixed order: an empty description is refused first, then a missing
        // photo.
        click(up, R.id.tv_commit);
        assertEquals("请填写描述信息", ShadowToast.getTextOfLatestToast());
        type(up, R.id.et_content, "在家长群分享了借书活动");
        click(up, R.id.tv_commit);
        assertEquals("请上传至少一张图片", ShadowToast.getTextOfLatestToast());
        click(up, R.id.ll_photo);
        handBack(up, picked("group.png"));
        // Waiting until the photo list holds exactly one item keeps the commit from running before
        // the pick has been applied.
        waitFor(() -> ((RecyclerView) up.findViewById(R.id.rv_photo)).getAdapter().getItemCount() == 1);
        click(up, R.id.tv_commit);
        waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject p = rows("promotions", "desc_content", "在家长群分享了借书活动").get(0);
        // New records are stored with status "0", which is the value of the in-review page opened
        // below.
        assertEquals("0", p.get("status").getAsString());
        assertTrue(p.getAsJsonArray("img_list").get(0).getAsString().contains("/uploads/"));

        TGRecordListActivity list = next(up, TGRecordListActivity.class);
        // Page "0" lists only in-review records. A seeded record with another status must be
        // absent here but present on page "-1".
        View inReview = page(list, TGRecordListFragment.class, "0");
        assertTrue(shows(inReview, "在家长群分享了借书活动"));
        assertFalse(texts(inReview).contains("朋友圈推广截图"));
        click(tg, R.id.tv_record);
        TGRecordListActivity again = next(tg, TGRecordListActivity.class);
        assertTrue(shows(page(again, TGRecordListFragment.class, "-1"), "朋友圈推广截图"));
    }

    @Test
    public void myPromotionCountersOpenTheirRecordsAndTheShareTabListsRewards() throws Exception {
        signIn("13800000001");
        MainActivity main = main();
        click(main, R.id.rb2);
        click(main, R.id.rl_tg);
        MyTGActivity my = next(main, MyTGActivity.class);
        View counters = page(my, MyTGFragment.class, null);
        TextView experience = counters.findViewById(R.id.tv_ty_num);
        // The counters load from the server, so the test waits for the experience count before
        // reading the other one.
        waitFor(() -> "1".contentEquals(experience.getText()));
        assertEquals("0", ((TextView) counters.findViewById(R.id.tv_gy_num)).getText().toString());
        click(counters.findViewById(R.id.tv_ty_num));
        TGRecordActivity rec = next(my, TGRecordActivity.class);
        assertTrue(shows(rec, "书友阿福"));
        assertTrue(texts(rec).contains("体验用户"));
        assertFalse(texts(rec).contains("书友小满"));
        // rb1 switches MyTGActivity to the share page. Its rewards list shows the referral that
        // was absent from the experience-user records.
        click(my, R.id.rb1);
        View share = page(my, MyShareFragment.class, null);
        assertTrue(shows(share, "书友小满"));
        assertTrue(texts(share).contains("+5"));
    }
}
