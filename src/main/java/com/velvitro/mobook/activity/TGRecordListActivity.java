/*
 * Shows the user's promotion records in four swipeable tabs, one per review status. A
 * ScrollIndicatorView tab strip is linked to a ViewPager through IndicatorViewPager, and MyAdapter
 * provides both the tab views and the pages. Each page is a TGRecordListFragment told its status
 * code through its arguments, so each page loads its own list.
 */
package com.velvitro.mobook.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.fragment.TGRecordListFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 推广记录: the user's uploaded promotion evidence, one TGRecordListFragment per review status.
 */
public class TGRecordListActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView indicatorView;
    @BindView(R.id.vp)
    ViewPager viewPager;
    /**
     * Tab order gives each page's "type" (sent as status): "-1" all, "0" pending, "1" passed, "2" refused.
     */
    private final String[] titles = {"全部", "待审核", "审核通过", "未通过"};
    /**
     * Runs in parallel with titles, so the two arrays must keep the same length and order.
     * getCount reads titles.length and the pages index types.
     */
    private final String[] types = {"-1", "0", "1", "2"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tg_record_list;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "推广记录", this);
        indicatorView.setBackgroundColor(getResources().getColor(R.color.white));
        // The scroll bar under the selected tab uses the main colour, and its width is set to 30dp
        // on the next line.
        ColorBar colorBar = new ColorBar(context, getResources().getColor(R.color.main_color), 6);
        colorBar.setWidth(Utils.dp2px(30));
        indicatorView.setScrollBar(colorBar);
        // Tab text moves between main_color when selected and colorGray4 when not.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.main_color), getResources().getColor(R.color.colorGray4)));
        // A limit of 3 keeps all four pages alive, so switching tabs does not rebuild a list
        // fragment.
        viewPager.setOffscreenPageLimit(3);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are recycled when passed in. The cast assumes the root of tab_top_normal
            // is a TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.tab_top_normal, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            int padding = Utils.dp2px(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is made for each page. The status goes in through arguments, which
            // the fragment manager keeps when it recreates fragments.
            TGRecordListFragment fragment = new TGRecordListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", types[position]);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
