/*
 * Sets the layout for a screen holding a pager, a banner image and two lists bound by ButterKnife;
 * doFlow does nothing, so the views show only what the layout itself defines.
 */
package com.velvitro.mobook.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;

public class IntegralShopActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.rv_hot_goods)
    RecyclerView rvHotGoods;
    @BindView(R.id.rv_main_goods)
    RecyclerView rvMainGoods;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_shop;
    }

    @Override
    public void doFlow() {

    }
}
