/*
 * Opens the ranking screen from the Me tab for a personal account and a company account, and
 * checks which board each sees. open signs in, stores login_type, then builds MainActivity, so the
 * tab reads that type from the start.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.RandingActivity;

import org.junit.Test;

/** The rankings. */
public class RankingJobsTest extends JobDriver {
    private RandingActivity open(String mobile, String loginType) throws Exception {
        signIn(mobile);
        MBApplication.sp.edit().putString("login_type", loginType).commit(); // as BindPhoneActivity keeps it
        MainActivity main = main();
        // performClick is called directly on the tab's view, without switching to the Me tab
        // first.
        meTab(main).findViewById(R.id.rl_randing).performClick();
        return next(main, RandingActivity.class);
    }

    @Test
    public void personalUserSeesTheInfluenceBoard() throws Exception {
        RandingActivity board = open("13800000001", "0");
        // A personal login, type "0", must pass bean_id "0" to the ranking screen.
        assertEquals("0", board.getIntent().getStringExtra("bean_id"));
        assertTrue(shows(board, "影响力 860"));
        assertTrue(texts(board).containsAll(java.util.Arrays.asList("影响力排行榜", "书香妈妈", "赵老师", "影响力 430", "悦读", "影响力 260")));
        assertTrue(shows(board, "小书虫") && texts(board).contains("4") && texts(board).contains("影响力 120"));
    }

    @Test
    public void companyUserSeesItsCompanysLearningBoard() throws Exception {
        RandingActivity board = open("13800000003", "1");
        assertTrue(shows(board, "学习力 150"));
        assertTrue(texts(board).containsAll(java.util.Arrays.asList("企业学习力排行榜", "悦读", "赵老师", "学习力 98")));
        // Every entry the company board shows is found while the recycler view stays empty, and
        // names from the personal board do not appear.
        assertEquals(0, ((RecyclerView) board.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertFalse(texts(board).contains("书香妈妈"));
    }
}
