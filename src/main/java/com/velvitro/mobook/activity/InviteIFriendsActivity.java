/*
 * Sets the screen title from the "bean_id" extra and places a new TGFragment into the fl_content
 * container, which does the rest of the screen's work.
 */
package com.velvitro.mobook.activity;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.fragment.TGFragment;

/**
 * 邀请好友: hosts TGFragment (poster cards and sharing). "bean_id" "1" comes from the 邀请有礼 row,
 * "2" from the 邀请好友 entries; only the title differs.
 */
public class InviteIFriendsActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_ifriends;
    }

    @Override
    public void doFlow() {
        // Only the exact string "1" picks the first title; a missing extra gives null and falls
        // through to 邀请好友.
        String title = "1".equals(getIntent().getStringExtra("bean_id")) ? "邀请有礼" : "邀请好友";
        Utils.setTitleStyle(titleView, title, this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new TGFragment())
                .commit();
    }
}
