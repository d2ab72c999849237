/*
 * Sets up the home screen pager: two BookClassFragment pages with types "0" and "1", plus a
 * TrainListFragment page only when the stored login_type is "1". The RadioGroup and the ViewPager
 * are kept in step both ways. The page list is shared with the adapter and changed in place, and
 * each change is followed by notifyDataSetChanged. The fragment registers with EventBus in doFlow
 * and unregisters in onDestroy.
 */
package com.velvitro.mobook.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.FragmentAdapter;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：书籍 / 课程两页（BookClassFragment，type "0" / "1"），企业用户（login_type "1"）多一页培训。
 */
public class GrowthFragment extends BaseFragment {

    @BindView(R.id.rg_growth)
    RadioGroup rg;
    @BindView(R.id.rb_train)
    RadioButton rbTrain;
    @BindView(R.id.vp_growth)
    ViewPager vp;
    /**
     * This same list object is handed to PageAdapter, so adding or removing pages here changes the
     * adapter's contents directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter adapter;
    /**
     * Non-null exactly when the training page is in fragments, and updateTrainPage uses it as that
     * flag.
     */
    private TrainListFragment trainListFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_growth;
    }

    @Override
    public void doFlow(View view) {
        // doFlow can run more than once, and EventBus refuses a second register of the same
        // subscriber, so the check keeps registration single.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // doFlow runs again on the cached view when the page is re-attached; the pages are built once.
        if (adapter != null) {
            return;
        }
        // Order matters: index 0 and 1 must match rb_book and rb_course in both listeners, and the
        // training page is always appended after them at index 2.
        fragments.add(newBookClassFragment("0"));
        fragments.add(newBookClassFragment("1"));
        // Uses the child manager so the page fragments belong to this fragment, not to the
        // activity.
        adapter = new PageAdapter(getChildFragmentManager(), fragments);
        vp.setAdapter(adapter);
        // Must come after setAdapter, because updateTrainPage calls adapter.notifyDataSetChanged
        // and vp.getCurrentItem.
        updateTrainPage();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_book:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.rb_course:
                        vp.setCurrentItem(1);
                        break;
                    case R.id.rb_train:
                        // Index 2 exists only when the training page was added; otherwise rb_train
                        // is hidden and cannot be checked.
                        vp.setCurrentItem(2);
                        break;
                }
            }
        });
        // Calling rg.check here fires the listener above, which asks for the page that is already
        // shown, so the two listeners settle after one round.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rg.check(R.id.rb_book);
                } else if (position == 1) {
                    rg.check(R.id.rb_course);
                } else {
                    rg.check(R.id.rb_train);
                }
            }
        });
    }

    /**
     * The type goes in through fragment arguments, which Android saves and restores with the
     * fragment, so the value survives recreation.
     */
    private BookClassFragment newBookClassFragment(String type) {
        BookClassFragment fragment = new BookClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 培训页只给企业用户；login_type 在首页用户状态返回后才写入，所以收到 MessageEvent(2) 时再判断一次。
     */
    private void updateTrainPage() {
        // The literal goes first, so a null read is safe. A missing key falls back to "0", and
        // only the exact string "1" counts as a company user.
        boolean company = "1".equals(MBApplication.sp.getString("login_type", "0"));
        // Appends at index 2 and notifies, so the pager creates the new page.
        if (company && trainListFragment == null) {
            trainListFragment = new TrainListFragment();
            fragments.add(trainListFragment);
            adapter.notifyDataSetChanged();
        } else if (!company && trainListFragment != null) {
            // Moves to page 0 first, so the pager is not left on a position that is about to
            // disappear.
            if (vp.getCurrentItem() == 2) {
                vp.setCurrentItem(0);
            }
            // After removal, PageAdapter.getItemPosition reports POSITION_NONE for this fragment,
            // so notifyDataSetChanged makes the pager drop it.
            fragments.remove(trainListFragment);
            trainListFragment = null;
            adapter.notifyDataSetChanged();
        }
        // Runs on every call, even when no page was added or removed.
        rbTrain.setVisibility(company ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onDataSynEvent(MessageEvent event) {
        // Other event codes are ignored. The adapter check skips events that arrive after
        // registration but before the pages exist, since updateTrainPage uses the adapter.
        if (event.getCode() == 2 && adapter != null) {
            updateTrainPage();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in doFlow. Leaving it out would keep this destroyed fragment
        // receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A removed page must be dropped by the pager, so pages no longer in the list report POSITION_NONE.
     */
    private static class PageAdapter extends FragmentAdapter {
        /**
         * The same list as fragments in GrowthFragment, so indexOf always sees the current pages.
         */
        private final List<Fragment> pages;

        PageAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm, pages);
            this.pages = pages;
        }

        @Override
        public int getItemPosition(Object object) {
            // With pages [book, course] after the training page is removed, indexOf(training) is
            // -1, which gives POSITION_NONE, and the course page returns 1. Without this override,
            // the pager would keep the removed page.
            int i = pages.indexOf(object);
            return i < 0 ? PagerAdapter.POSITION_NONE : i;
        }
    }
}
