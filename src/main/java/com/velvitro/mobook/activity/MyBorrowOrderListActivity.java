/*
 * Shows the user's borrow orders as six swipeable tabs, each backed by a MyBorrowOrderListFragment
 * that receives a status code in its arguments. doFlow runs initView, which styles the title and
 * builds a scrolling tab strip with a colored underline bar and color-changing labels. initView
 * then ties the strip to the ViewPager through IndicatorViewPager and installs MyAdapter. An
 * optional bean_id string extra picks the starting tab, and a service icon opens the service info.
 */
package com.velvitro.mobook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MyBorrowOrderListActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    private LayoutInflater inflate;
    private ScrollIndicatorView scrollIndicatorView;
    IndicatorViewPager indicatorViewPager;

    /**
     * Tab labels. Their count sets the page count, and each index is the page position used to
     * build that fragment's type argument.
     */
    private String titles[] = new String[]{
            "全部",
            "待发货",
            "待收货",
            "待归还",
            "寄回中",
            "已完成"};
    private int unSelectTextColor;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.miv_server)
    ImageView tvServer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_activity_order_list;
    }

    @Override
    public void doFlow() {
        initView();
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "我的借阅", this);

        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setBackgroundColor(getResources().getColor(R.color.white));
        ColorBar colorBar = new ColorBar(context, getResources().getColor(R.color.main_color), 6);
        colorBar.setWidth(90);
        scrollIndicatorView.setScrollBar(colorBar);
        unSelectTextColor = getResources().getColor(R.color.colorGray4);
        // Selected tab text takes main_color and the others colorGray4; the listener shifts
        // between the two as the selection moves.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.main_color), unSelectTextColor));

        // Keeps two pages on each side of the current one alive, so at most five of the six order
        // lists hold their fragment views at once.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);

        // getViewForTab uses this inflater, so it must be created before setAdapter below.
        inflate = LayoutInflater.from(context);

        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        // bean_id is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException. For example, "3" opens the fourth tab, while a missing or empty
        // extra leaves the first tab selected.
        String bean_id = getIntent().getStringExtra("bean_id");
        if (!TextUtils.isEmpty(bean_id)) {
            indicatorViewPager.setCurrentItem(Integer.valueOf(bean_id), true);
        }

        tvServer.setVisibility(View.VISIBLE);
        tvServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showServerInfo(context);
            }
        });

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
            // Reuses convertView when the indicator passes one back and inflates only when it is
            // null; text and padding are applied in both cases.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top_normal, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            // Ten dp of horizontal padding, converted to pixels for the current screen density.
            int padding = Utils.dp2px(10.0F);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is created on each call. Position 0 maps to type "-1" and other
            // positions to their own number; for example, position 4 gives "4".
            MyBorrowOrderListFragment fragment = new MyBorrowOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", position == 0 ? "-1" : "" + position);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * 返回POSITION_NONE,使数据刷新时重新创建页面
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

}
