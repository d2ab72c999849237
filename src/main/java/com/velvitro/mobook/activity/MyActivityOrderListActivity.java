/*
 * Hosts a three-tab pager of order-list fragments under a scrolling tab indicator with a colored
 * underline and two-color tab text. Each page is a new MyActivityOrderListFragment whose "type"
 * argument is its tab index plus one. A caller can open a chosen tab through the "bean_id" extra.
 * MyAdapter reads the titles array for both the page count and the tab labels, so adding a title
 * adds a page.
 */
package com.velvitro.mobook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.fragment.MyActivityOrderListFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class MyActivityOrderListActivity extends BaseActivity {

    IndicatorViewPager indicatorViewPager;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.title_view)
    TitleView titleView;
    private String[] titles = {
            "全部", "待参加", "已完成"};
    private ScrollIndicatorView scrollIndicatorView;
    private LayoutInflater inflate;
    private int unSelectTextColor;

    @Override
    public void doFlow() {
        initView();
    }

    private void initView() {
        Utils.setTitleStyle(titleView,"我的订单",this);
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setBackgroundColor(getResources().getColor(R.color.white));

        // The underline uses the main color with height 6, and setWidth(90) gives it a fixed width
        // instead of following each tab's width.
        ColorBar colorBar = new ColorBar(context, getResources().getColor(R.color.main_color), 6);
        colorBar.setWidth(90);
        scrollIndicatorView.setScrollBar(colorBar);

        unSelectTextColor = getResources().getColor(R.color.colorGray4);
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.main_color), unSelectTextColor));
        // With three pages, a limit of 2 on each side keeps every page alive once created.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        inflate = LayoutInflater.from(context);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // optional initial tab index passed by the caller
        String beanId = getIntent().getStringExtra("bean_id");
        if(!TextUtils.isEmpty(beanId)){
            // The extra is used directly as a zero-based tab index, so "1" opens the second tab; a
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            indicatorViewPager.setCurrentItem(Integer.valueOf(beanId),true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_activity_order_list;
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {


        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses convertView when the indicator supplies one; otherwise inflates
            // tab_top_normal, whose root must be a TextView for the cast below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top_normal, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            int padding = Utils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            MyActivityOrderListFragment fragment = new MyActivityOrderListFragment();
            Bundle bundle = new Bundle();
            // Evaluated left to right as numeric addition before concatenation, so position 0
            // gives "1" and position 2 gives "3".
            bundle.putString("type", position + 1 + "");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so the
            // pager recreates pages instead of keeping them.
            return PagerAdapter.POSITION_NONE;
        }

    }
}
