/*
 * Builds a tabbed pager with one list fragment per category passed in by the caller. doFlow reads
 * the title and category list from the intent, derives from from the title, styles the scrolling
 * tab strip and attaches MyAdapter. MyAdapter reads types and from to label the tabs and to create
 * each page's fragment. Because getCount returns types.size(), a missing "bean" extra gives a
 * pager with no pages.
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
import com.velvitro.mobook.entity.BookClassTypeInfo;
import com.velvitro.mobook.fragment.BookClassListFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部书籍 / 全部课程：一个分类一页（BookClassListFragment）。
 * Extras: "bean_id" = page title, "bean" = the categories with a leading "0"/"全部".
 */
public class AllBookClassActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.vp)
    ViewPager viewPager;

    private List<BookClassTypeInfo> types = new ArrayList<>();
    /**
     * Sent to the list as its "from": "1" books (opened in BookClassInfoActivity), "0" courses,
     * the same value getBookClassTypeList was asked with.
     */
    private String from;
    private LayoutInflater inflate;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_book_class;
    }

    @Override
    public void doFlow() {
        String title = getIntent().getStringExtra("bean_id");
        // Only the exact title "全部书籍" selects "1"; any other title, including null, gives "0". For
        // example, "全部课程" gives "0".
        from = "全部书籍".equals(title) ? "1" : "0";
        Utils.setTitleStyle(titleView, title, this);
        List<BookClassTypeInfo> bean = (List<BookClassTypeInfo>) getIntent().getSerializableExtra("bean");
        // Null-checked, so a caller without the extra gets an empty page set instead of a crash.
        if (bean != null) {
            types.addAll(bean);
        }

        scrollIndicatorView.setBackgroundColor(getResources().getColor(R.color.white));
        // The bar under the selected tab uses the main colour. The transition listener below
        // shades tab text in the main colour when selected and gray otherwise.
        ColorBar colorBar = new ColorBar(context, getResources().getColor(R.color.main_color), 6);
        colorBar.setWidth(90);
        scrollIndicatorView.setScrollBar(colorBar);
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.colorGray4)));
        // Keeps two pages on each side of the current one alive, so their fragments are not
        // rebuilt on nearby swipes.
        viewPager.setOffscreenPageLimit(2);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        inflate = LayoutInflater.from(context);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A tab view is reused when the indicator offers one. Its text and padding are reset
            // on every call, so a reused view never keeps an old label.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top_normal, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(types.get(position).getName());
            // 10dp of horizontal padding, converted to pixels by Utils.dp2px.
            int padding = Utils.dp2px(10.f);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is made for each page, with the mode under "from" and the category id
            // under "bean_id" as its arguments.
            BookClassListFragment fragment = new BookClassListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("bean_id", types.get(position).getId());
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
