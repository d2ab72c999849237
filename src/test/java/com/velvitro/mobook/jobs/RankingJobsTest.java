package com.velvitro.mobook.jobs;

import static com.velvitro.mobook.jobs.EventPointsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.RandingActivity;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.vollaydata.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 13: the rankings. */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {
    StubServer server;

    @Before
    public void start() throws Exception {
        clicksOn();
        MBApplication.sp.edit().clear().commit();
        server = StubServer.start(0);
        HttpUtil.BASE_URL = server.baseUrl();
    }

    @After
    public void stop() {
        server.stop();
    }

    private RandingActivity open(String mobile, String loginType) throws Exception {
        SessionSupport.signIn(server, mobile);
        MBApplication.sp.edit().putString("login_type", loginType).commit(); // as BindPhoneActivity keeps it
        MainActivity main = main();
        me(main).findViewById(R.id.rl_randing).performClick();
        return next(main, RandingActivity.class);
    }

    @Test
    public void personalUserSeesTheInfluenceBoard() throws Exception {
        RandingActivity board = open("13800000001", "0");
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
        assertEquals(0, ((RecyclerView) board.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertFalse(texts(board).contains("书香妈妈"));
    }
}
