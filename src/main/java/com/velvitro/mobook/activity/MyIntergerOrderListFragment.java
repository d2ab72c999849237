/*
 * Shows the user's orders as six swipeable tabs, each backed by its own order-list fragment that
 * gets a status code. initView links a scroll indicator to the ViewPager through
 * IndicatorViewPager. MyAdapter builds both the tab labels and the page fragments from the same
 * titles array, so the tab count and the page count always match. An optional "bean_id" extra
 * picks the tab the screen opens on.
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
import com.velvitro.mobook.fragment.MyBorrowOrderListFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class MyIntergerOrderListFragment extends BaseActivity {
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.title_view)
    TitleView titleView;
    private ScrollIndicatorView scrollIndicatorView;
    /**
     * The order of these labels sets the status code each page receives: index 0 means all orders,
     * and indexes 1 to 5 pass their own index.
     */
    private final String titles[] = {"全部", "待发货","待收货","待归还","寄回中",  "已完成"};
    IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;
    private int unSelectTextColor;

    @Override
    public void doFlow() {
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_activity_order_list;
    }

    private void initView() {
        Utils.setTitleStyle(titleView,"我的订单",this);
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setBackgroundColor(getResources().getColor(R.color.white));
        final ColorBar colorBar = new ColorBar(context, getResources().getColor(R.color.main_color), 6);
        colorBar.setWidth(90);
        scrollIndicatorView.setScrollBar(colorBar);

        unSelectTextColor = getResources().getColor(R.color.colorGray4);
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.main_color),unSelectTextColor));
        // Keeps up to two pages on each side of the current one alive, not just the adjacent page.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        inflate = LayoutInflater.from(context);
        //系统的预加载是加载左右相邻的（视图）
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // The extra is read as a tab index, so "3" opens the fourth tab. A non-numeric string
        // makes Integer.valueOf throw NumberFormatException, and null or empty leaves the first
        // tab selected.
        String bean_id=getIntent().getStringExtra("bean_id");
        if (!TextUtils.isEmpty(bean_id))
        {
            indicatorViewPager.setCurrentItem(Integer.valueOf(bean_id),true);
        }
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
            // A tab view is inflated only when there is none to recycle; either way its text and
            // padding are reset for this position.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top_normal, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            int tab_padding= Utils.dp2px(10);
            textView.setPadding(tab_padding,0,tab_padding,0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            MyBorrowOrderListFragment fragment = new MyBorrowOrderListFragment();
            Bundle bundle = new Bundle();
            // Position 0 maps to "-1" and every other position to its own number, so page 2 gets
            // type "2".
            bundle.putString("type", position == 0 ? "-1" : position + "");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager discard and rebuild every page whenever
            // the adapter reports a change.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
