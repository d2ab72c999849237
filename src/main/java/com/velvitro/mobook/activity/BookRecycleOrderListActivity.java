/*
 * Shows a screen of book-recycle orders split into four tabs, each tab holding its own order-list
 * fragment. doFlow builds the tab strip and the pager and joins them through an IndicatorViewPager
 * whose adapter is the inner MyAdapter. The adapter reads the shared titles array for both the tab
 * count and the tab labels, and hands each fragment a "type" argument derived from its tab index.
 * An optional "bean_id" intent extra picks the tab that opens first.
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
import com.velvitro.mobook.fragment.BookRecycleOrderListFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class BookRecycleOrderListActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleView titleView;


    /**
     * Labels for the tabs in display order; the array length is the tab count returned by
     * getCount, so adding a label adds a page.
     */
    private String[] titles = {"全部", "待审核", "审核通过", "审核拒绝"};
    private ScrollIndicatorView scrollIndicatorView;
    private int unSelectTextColor;
    IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;

    @BindView(R.id.vp)
    ViewPager viewPager;


    @Override
    public void doFlow() {
        initView();

    }


    /**
     * The order matters: inflate must be assigned before setAdapter, because the adapter's
     * getViewForTab uses it to build the tab views.
     */
    private void initView() {
        Utils.setTitleStyle(titleView, "回收订单列表", this);
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setBackgroundColor(getResources().getColor(R.color.white));
        // The selected tab's underline uses the same main_color as the selected text set a few
        // lines below, so the bar and the label match.
        ColorBar colorBar = new ColorBar(context, getResources().getColor(R.color.main_color), 6);
        colorBar.setWidth(90);
        scrollIndicatorView.setScrollBar(colorBar);
        unSelectTextColor = getResources().getColor(R.color.colorGray4);
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.main_color), unSelectTextColor));
        // Keeps up to two pages on each side of the current one alive, so with four tabs at most
        // one page is ever dropped.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        inflate = LayoutInflater.from(context);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // "bean_id" is taken as a tab index: "2" opens the third tab. It is parsed with
        // Integer.valueOf, so a non-numeric value throws NumberFormatException. A value outside 0
        // to 3 does not name any tab.
        String id = getIntent().getStringExtra("bean_id");
        if (!TextUtils.isEmpty(id)) {
            indicatorViewPager.setCurrentItem(Integer.valueOf(id), true);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_activity_order_list;
    }

    /**
     * Supplies both halves of each tab: a TextView label for the indicator strip and a fresh
     * fragment for the pager.
     */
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
            // Reuses a recycled tab view when one is passed in. The cast below requires the root
            // of tab_top_normal to be a TextView.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top_normal, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            int padding = Utils.dp2px(10.f);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            BookRecycleOrderListFragment fragment = new BookRecycleOrderListFragment();
            Bundle bundle = new Bundle();
            // Tab 0 gets an empty type and every other tab gets its index as text. For example,
            // position 2 puts "2" under "type", and position 0 puts "".
            bundle.putString("type", position == 0 ? "" : position + "");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE makes the pager treat every page as changed, so it rebuilds
            // the pages whenever the adapter is notified of a change.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
