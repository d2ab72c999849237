/*
 * Sets a fixed title and fills the fl_content container with a new RecIntegralShopFragment; the
 * activity holds no other state.
 */
package com.velvitro.mobook.activity;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.fragment.RecIntegralShopFragment;

/**
 * 积分商城: hosts RecIntegralShopFragment (one tab per goods category).
 */
public class MainIntergralShopActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_intergral_shop;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "积分商城", this);
        // Uses replace rather than add, so only one fragment sits in fl_content each time doFlow
        // runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new RecIntegralShopFragment())
                .commit();
    }
}
