/*
 * Sets the title from "arg2" and hands the "arg1" path to a JzvdStd player. The player's pause,
 * release and back handling are tied to the activity lifecycle.
 */
package com.velvitro.mobook.activity;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.TitleView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * 本地视频：extras "arg1" (file path of a downloaded video) and "arg2" (file name, the title).
 */
public class PlayVideoActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.jz_video)
    JzvdStd jzVideo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void doFlow() {
        String name = getIntent().getStringExtra("arg2");
        Utils.setTitleStyle(titleView, name, this);
        // The player's own title is left empty, since the title bar already shows the name.
        jzVideo.setUp(getIntent().getStringExtra("arg1"), "", Jzvd.SCREEN_WINDOW_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Released before super, so the player gives up its media while the activity still exists.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // True means Jzvd handled the press, for example by leaving full screen, and the screen
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
