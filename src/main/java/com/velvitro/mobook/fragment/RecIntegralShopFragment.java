/*
 * Builds a scrollable tab strip over a ViewPager, with one shop page per category fetched from the
 * server. doFlow first styles the indicator, then requests the goods list. Only when that request
 * succeeds are the categories copied into types and the IndicatorViewPager and MyAdapter created,
 * so the tab count and titles come from that list. Each page is a new IntegralShopFragment that
 * receives its tab position as the "type" argument.
 */
package com.velvitro.mobook.fragment;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.entity.IntegralAllInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

public class RecIntegralShopFragment extends BaseFragment {
    @BindView(R.id.siv)
    ScrollIndicatorView siv;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Gray used for unselected tab text; selected tabs turn black through the transition listener.
     */
    private int unSelectTextColor;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Shared with MyAdapter, which reads its size and names. It stays empty until the request
     * callback fills it.
     */
    private ArrayList<IntegralAllInfo.CategoryListBean> types = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_book_class;
    }

    @Override
    public void doFlow(View view) {
        initView();
        getBookClassTypeList();
    }

    private void initView() {
        siv.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Bottom-aligned underline in main_color with thickness 6, narrowed to 35dp on the next
        // line.
        ColorBar colorBar = new ColorBar(context, getResources().getColor(R.color.main_color), 6, ScrollBar.Gravity.BOTTOM);
        colorBar.setWidth(Utils.dp2px(35));
        siv.setScrollBar(colorBar);
        unSelectTextColor = getResources().getColor(R.color.colorGray5);
        // Selected and unselected sizes are both 15, so switching tabs changes only the text
        // color.
        siv.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.black), unSelectTextColor).setSize(15, 15));
    }

    private void getBookClassTypeList() {
        // Cleared before each request so that a repeated call does not append the categories
        // twice.
        types.clear();
        VollayRequest.getAllGoodsList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object entity) {
                // The cast assumes the response is an IntegralAllInfo; getCategoryList must be
                // non-null for addAll.
                IntegralAllInfo info = (IntegralAllInfo) entity;
                types.addAll(info.getCategoryList());
                // Keeps two pages on each side of the current one alive instead of recreating them
                // on every swipe.
                vp.setOffscreenPageLimit(2);
                indicatorViewPager = new IndicatorViewPager(siv, vp);
                indicatorViewPager.setClickIndicatorAnim(false);
                indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
                String typeId = "";
                if (!TextUtils.isEmpty(typeId))
                    indicatorViewPager.setCurrentItem(Integer.valueOf(0), true);
            }

            // On failure no adapter is ever set, so the strip and pager stay empty.
            @Override
            public void onFiled(Object info) {

            }
        });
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
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as stale when the data set changes, so the
            // pager rebuilds pages instead of reusing them.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused as is. A new one is inflated from tab_top, whose root
            // must be a TextView for the cast below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(types.get(position).getName());
            // 5dp of horizontal padding on each side and none vertically.
            int padding = Utils.dp2px(5);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // The page receives its index, not a category id. For example, the third tab gets type
            // 2.
            Bundle bundle = new Bundle();
            Fragment fragment = new IntegralShopFragment();
            bundle.putInt("type", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Returns the right edge of the text's drawn bounds, and 0 for a null view. For example,
         * left 2 and width 40 give 42.
         */
        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int width = bounds.left + bounds.width();
            return width;
        }
    }
}
