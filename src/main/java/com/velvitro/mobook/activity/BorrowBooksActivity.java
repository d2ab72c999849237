/*
 * Hosts a four-page borrowing screen: a ViewPager holds a type/filter page, a book list page, a
 * personal page and a cart page, and a row of tab icons follows the selected page. Swipes reach
 * setImageChange through the page-change listener, and taps reach it through onViewClicked. The
 * filter button is shown only on page 0. Filter options load asynchronously into list when the
 * flow starts, the filter dialog can open only after they arrive, and the chosen tags go to the
 * page-0 fragment. The activity listens on EventBus from initView until onDestroy and closes
 * itself on event code 283.
 */
package com.velvitro.mobook.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.FragmentAdapter;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.entity.FitInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.fragment.BorrowBookListFragment;
import com.velvitro.mobook.fragment.BorrowMyFragment;
import com.velvitro.mobook.fragment.BorrowTypeFragment;
import com.velvitro.mobook.fragment.ShopCartFragment;
import com.velvitro.mobook.view.FitBorrowBooksDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BorrowBooksActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_sd)
    ImageView ivSD;
    @BindView(R.id.iv_fl)
    ImageView ivFL;
    @BindView(R.id.iv_bzj)
    ImageView ivBZJ;
    @BindView(R.id.iv_wdjy)
    ImageView ivWDJY;
    @BindView(R.id.iv_tg)
    ImageView ivTG;
    @BindView(R.id.tv_fit)
    TextView tvFit;

    /**
     * Kept apart from fragments because the filter dialog callbacks call setFitData on this exact
     * page-0 instance.
     */
    private BorrowTypeFragment borrowTypeFragment;
    private BorrowBookListFragment borrowBookListFragment;
    /**
     * The order of adds fixes the page indices (0 type page, 1 book list, 2 personal page, 3
     * cart), and setImageChange and onViewClicked rely on them.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Stays null until getFitInfo succeeds, and showFitDialog does nothing while it is null.
     */
    List<FitInfo> list;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_borrow_books;
    }

    @Override
    public void doFlow() {
        // initView runs first, so the pager exists and the subscriber is registered before the
        // request is sent.
        initView();
        getFitData();
    }

    private void initView() {
        // Paired with the unregister in onDestroy; EventBus rejects a second registration of the
        // same subscriber, so this may run only once per instance.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        borrowTypeFragment = new BorrowTypeFragment();
        borrowBookListFragment = new BorrowBookListFragment();
        fragments.add(borrowTypeFragment);
        fragments.add(borrowBookListFragment);
        fragments.add(new BorrowMyFragment());
        fragments.add(new ShopCartFragment());
        FragmentAdapter mAdapter = new FragmentAdapter(fragmentManager, fragments);
        vp.setAdapter(mAdapter);
        // There are four pages, so this limit keeps all four fragments attached and tab switches
        // do not rebuild their views.
        vp.setOffscreenPageLimit(4);
        setListener();
        // Starts on page 0 with the filter button shown in its plain style until a non-empty
        // filter is applied.
        vp.setCurrentItem(0);
        tvFit.setVisibility(View.VISIBLE);
        changFitTextColor(false);
    }

    /**
     * true gives the filter button the highlight color and icon_sx to mark an active filter; false
     * restores the plain color and icon_sx_black.
     */
    private void changFitTextColor(boolean flag) {
        if (flag){
            tvFit.setTextColor(Color.parseColor("#EAB038"));
            Utils.setDrawableLeft(context,tvFit,R.drawable.icon_sx);
        }else {
            tvFit.setTextColor(Color.parseColor("#666666"));
            Utils.setDrawableLeft(context,tvFit,R.drawable.icon_sx_black);
        }
    }

    private void setListener() {
        // Only onPageSelected is used; it fires when a swipe or setCurrentItem settles on a
        // different page.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setImageChange(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * For page i, sets one tab icon to its _s variant and the others to plain: 0 highlights ivFL,
     * 1 ivSD, 2 ivWDJY, 3 ivTG. tvFit is shown on page 0 and hidden on pages 1 to 3. Any other
     * value leaves every view unchanged.
     */
    private void setImageChange(int i){
        if (i == 0){
            ivSD.setImageResource(R.drawable.icon_sd);
            ivFL.setImageResource(R.drawable.icon_fl_s);
            ivBZJ.setImageResource(R.drawable.icon_bzj);
            ivWDJY.setImageResource(R.drawable.tab_wd);
            ivTG.setImageResource(R.drawable.icon_fx_new);
            tvFit.setVisibility(View.VISIBLE);
        }else if (i == 1){
            ivSD.setImageResource(R.drawable.icon_sd_s);
            ivFL.setImageResource(R.drawable.icon_fl);
            ivBZJ.setImageResource(R.drawable.icon_bzj);
            ivWDJY.setImageResource(R.drawable.tab_wd);
            ivTG.setImageResource(R.drawable.icon_fx_new);
            tvFit.setVisibility(View.GONE);
        }else if (i == 2){
            ivSD.setImageResource(R.drawable.icon_sd);
            ivFL.setImageResource(R.drawable.icon_fl);
            ivBZJ.setImageResource(R.drawable.icon_bzj);
            ivWDJY.setImageResource(R.drawable.tab_wd_s);
            ivTG.setImageResource(R.drawable.icon_fx_new);
            tvFit.setVisibility(View.GONE);
        }else if (i == 3){
            ivSD.setImageResource(R.drawable.icon_sd);
            ivFL.setImageResource(R.drawable.icon_fl);
            ivBZJ.setImageResource(R.drawable.icon_bzj);
            ivWDJY.setImageResource(R.drawable.tab_wd);
            ivTG.setImageResource(R.drawable.icon_tg_s);
            tvFit.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_plus, R.id.ll_sd, R.id.ll_fl, R.id.ll_bzj, R.id.ll_wdjy, R.id.ll_tg, R.id.finish, R.id.tv_fit,R.id.tv_search})
    public void onViewClicked(View view) {
        // Tabs map to pages by adapter order: ll_fl to 0, ll_sd to 1, ll_wdjy to 2, ll_tg to 3.
        switch (view.getId()) {
            case R.id.rl_plus:
                Utils.startActivity(context,INeedActivity.class);
                break;
            case R.id.ll_sd:
                // setCurrentItem fires onPageSelected only when the page actually changes; the
                // direct setImageChange call refreshes the icons either way.
                vp.setCurrentItem(1);
                setImageChange(1);
                break;
            case R.id.ll_fl:
                vp.setCurrentItem(0);
                setImageChange(0);
                break;
            case R.id.ll_wdjy:
                vp.setCurrentItem(2);
                setImageChange(2);
                break;
            case R.id.ll_tg:
                vp.setCurrentItem(3);
                setImageChange(3);
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.tv_fit:
                showFitDialog();
                break;
            case R.id.tv_search:
                // Search opens the book-search screen from page 0 and the general search from any
                // other page.
                if (vp.getCurrentItem() == 0){
                    Utils.startActivity(context, SearchBorrowBookActivity.class);
                }else {
                    Utils.startActivity(context, SearchAllActivity.class);
                }
                break;
        }
    }

    /**
     * Until fit options load, a tap does nothing. A failed request leaves list null, so the dialog
     * then never opens. Each tap builds a new dialog from the same list.
     */
    private void showFitDialog() {
        if (list == null) {
            return;
        }
        final FitBorrowBooksDialog fitBorrowBooksDialog = new FitBorrowBooksDialog(context,list);
        fitBorrowBooksDialog.show();
        fitBorrowBooksDialog.setClicklistener(new FitBorrowBooksDialog.ClickListenerInterface() {
            @Override
            public void doSelect(Map<String, String> tagLists) {
                borrowTypeFragment.setFitData(tagLists);
                fitBorrowBooksDialog.dismiss();
                if (tagLists.isEmpty()){
                    changFitTextColor(false);
                }else {
                    changFitTextColor(true);
                }
            }

            @Override
            public void doClear() {
                Map<String, String> tagLists = new HashMap<>();
                borrowTypeFragment.setFitData(tagLists);
                changFitTextColor(false);
            }
        });
    }

    private void getFitData() {
        VollayRequest.getFitInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The cast is unchecked, so data of another type would show up only where elements
                // are later read as FitInfo.
                list = (List<FitInfo>) data;
            }

            @Override
            public void onFiled(Object data) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery, so a destroyed activity gets no further finish requests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted MessageEvent while the activity is registered; no
     * threadMode is given, so it runs on the posting thread. Code 283 closes the screen, and other
     * codes are ignored.
     */
    @Subscribe
    public void getEventMsg(MessageEvent event) {
        switch (event.getCode()) {
            case 283:
                finish();
                break;
        }
    }
}
