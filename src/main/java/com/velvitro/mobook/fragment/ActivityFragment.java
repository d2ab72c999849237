/*
 * Hosts a two-page ViewPager of ActivityChildFragment lists under a radio-button tab bar and keeps
 * the current city in MBApplication.CITY. Setup waits until the view exists and the page is
 * visible. It then settles the city from the saved located city and the last accepted one,
 * possibly asking the user to switch, and attaches the pager. Tapping the city label opens a popup
 * grid of cities loaded from the server. Confirming a choice there, like confirming the switch
 * dialog, updates CITY and the label and sends the "updata" broadcast that makes the child lists
 * reload.
 */
package com.velvitro.mobook.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.ActivityLoadPolicy;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.entity.CityInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends BaseFragment {
    /**
     * Holds the most recently created child page; each getItem call overwrites it.
     */
    ActivityChildFragment fragment;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.iv0)
    ImageView iv0;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.tv_city)
    TextView tvCurrCity;
    private FragmentManager fragmentManager;
    /**
     * Created in initView; its edits are saved with commit, which writes them before returning.
     */
    private SharedPreferences.Editor editor;
    private View rootView;
    /**
     * viewReady and initialized gate the one-time setup; cityLoading and cityLoaded are passed to
     * ActivityLoadPolicy to decide whether the city list is fetched.
     */
    private boolean viewReady;
    private boolean initialized;
    private boolean cityLoading;
    private boolean cityLoaded;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity;
    }


    @Override
    public void doFlow(View view) {
        rootView = view;
        viewReady = true;
        initializeIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before doFlow, while rootView is still null, so the policy check also
        // takes viewReady and setup runs from whichever call comes last.
        initializeIfVisible();
    }

    private void initializeIfVisible() {
        if (!ActivityLoadPolicy.shouldLoadVisibleContent(viewReady, getUserVisibleHint(), initialized)) {
            return;
        }
        // Set before initView, so later hint changes report this fragment to the policy as already
        // set up.
        initialized = true;
        initView(rootView);
    }

    private void initView(View view) {
        editor = MBApplication.sp.edit();
        // CITY is reset first, so it stays empty when no city is saved, while the switch dialog is
        // open, and after the user cancels it.
        MBApplication.CITY = "";
        String preCity = MBApplication.sp.getString("pre_location_city", "");
        String city = MBApplication.sp.getString("location_city", "");
        // On the first run with a located city, that city is shown, used and saved as the accepted
        // one; with no located city either, the label keeps what the layout gives it.
        if (TextUtils.isEmpty(preCity)) {
            if (!TextUtils.isEmpty(city)) {
                tvCurrCity.setText(MBApplication.sp.getString("location_city", ""));
                MBApplication.CITY = MBApplication.sp.getString("location_city", "");
                editor.putString("pre_location_city", city);
                editor.commit();
            }
        } else {
            // The user is asked to switch only when the located city is not empty and differs
            // from the one last accepted.
            if (preCity.equals(city) || TextUtils.isEmpty(city)) {
                tvCurrCity.setText(preCity);
                MBApplication.CITY = preCity;
            } else {
                // Example: accepted "A" and located "B" open the dialog; confirm makes "B" current
                // and saved and broadcasts "updata", while cancel only closes it.
                final MessageDialog messageDialog = new MessageDialog(context, "当前位置：" + city + ",是否切换", "切换", "取消");
                messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        messageDialog.dismiss();
                        tvCurrCity.setText(city);
                        MBApplication.CITY = city;
                        editor.putString("pre_location_city", city);
                        editor.commit();
                        //发送广播
                        Intent intent = new Intent("updata");
                        // The pager is attached right after the dialog is shown, so child pages
                        // may already have loaded with the empty CITY; this broadcast makes them
                        // reload with the new city.
                        context.sendBroadcast(intent);
                    }

                    @Override
                    public void doCancel() {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.show();
            }
        }
        fragmentManager = getChildFragmentManager();
        InnerFragmentAdapter adapter = new InnerFragmentAdapter(fragmentManager);
        vp.setAdapter(adapter);
        setListener();
    }

    /**
     * Keeps the tab bar and the pager in step: a checked radio button moves the pager, and a
     * selected page checks its button and shows only its own indicator image.
     */
    private void setListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb0:
                        vp.setCurrentItem(0);
                        break;
                    case R.id.rb1:
                        vp.setCurrentItem(1);
                        break;
                }
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rb0.setChecked(true);
                        iv0.setVisibility(View.VISIBLE);
                        iv1.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        rb1.setChecked(true);
                        iv0.setVisibility(View.INVISIBLE);
                        iv1.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a new popup on each tap. It starts a city fetch, binds a fresh adapter over the
     * shared city list and shows the window below the toolbar city label. The list, its selection
     * flags and the city field carry over between popups.
     */
    @OnClick({R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                final PopupWindow window;
                // The fetch is asynchronous, and its success callback notifies whatever adapter
                // the field holds when it returns; cities already in the list show at once.
                getCityData();
                View window_view = LayoutInflater.from(context).inflate(R.layout.layout_select_city, null, false);
                ImageView ivClose = (ImageView) window_view.findViewById(R.id.iv_close);
                final TextView tvConfirm = (TextView) window_view.findViewById(R.id.tv_comfire);
                // This local shadows the field: it is the label inside the popup, while
                // this.tvCurrCity is the toolbar label used as the anchor and updated on confirm.
                TextView tvCurrCity = (TextView) window_view.findViewById(R.id.tv_city);
                tvCurrCity.setText(TextUtils.isEmpty(MBApplication.sp.getString("location_city", "")) ? "当前：定位失败" : "当前：" + MBApplication.sp.getString("location_city", ""));
                final RecyclerView rvCityList = (RecyclerView) window_view.findViewById(R.id.rv);
                adapter = new MyBaseAdapter<CityInfo>(context, list, R.layout.list_item_city) {
                    @Override
                    public void convert(MyViewHolder holder, CityInfo cityInfo, int position) {
                        holder.setText(R.id.tv_city, cityInfo.getName());
                        if (cityInfo.isSelect()) {
                            holder.getView(R.id.tv_city).setBackgroundResource(R.drawable.main_bac);
                        } else {
                            holder.getView(R.id.tv_city).setBackgroundResource(R.drawable.gray_bac);
                        }
                    }
                };
                rvCityList.setAdapter(adapter);
                rvCityList.setLayoutManager(new GridLayoutManager(context, 3));
                // A focusable window of full width and content height with an opaque black
                // background; outside touches are turned off, and the close icon and confirm both
                // dismiss it.
                window = new PopupWindow(window_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                window.setBackgroundDrawable(new ColorDrawable(0xff000000));
                window.setOutsideTouchable(false);
                window.setTouchable(true);
                window.showAsDropDown(this.tvCurrCity);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        // city holds the last tapped name and is empty only before any tap; CITY
                        // then comes from the selected flag in the list, which item clicks keep on
                        // exactly one entry.
                        if (TextUtils.isEmpty(city)) {
                            Utils.showToast(context, "您还没有选择城市");
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isSelect()) {
                                    MBApplication.CITY = list.get(i).getName();
                                }
                            }
                            ActivityFragment.this.tvCurrCity.setText(MBApplication.CITY);
                            //发送广播
                            Intent intent = new Intent("updata");
                            context.sendBroadcast(intent);
                        }
                    }
                });
                adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Example: tapping position 2 of five cities marks item 2 selected and the
                        // other four not, stores its name in city and redraws, so only it gets the
                        // main_bac background.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == position) {
                                list.get(i).setSelect(true);
                                city = list.get(i).getName();
                            } else {
                                list.get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                break;
        }
    }

    /**
     * adapter and list back the popup grid and outlive each popup; city is the last tapped name,
     * which confirm reads.
     */
    private MyBaseAdapter<CityInfo> adapter;
    private List<CityInfo> list = new ArrayList<CityInfo>();
    private String city = "";

    /**
     * Skips the fetch when ActivityLoadPolicy rejects it given the loaded and in-flight flags;
     * otherwise the list is emptied first so the results replace the old entries.
     */
    private void getCityData() {
        if (!ActivityLoadPolicy.shouldLoadCities(true, cityLoaded, cityLoading)) {
            return;
        }
        cityLoading = true;
        list.clear();
        VollayRequest.getCityData(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                // A failure clears only cityLoading, so cityLoaded stays false and the next click
                // passes it to the policy as not loaded.
                cityLoading = false;
                cityLoaded = true;
                list.addAll((List<CityInfo>) result);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFiled(Object result) {
                cityLoading = false;
            }
        });
    }


    private class InnerFragmentAdapter extends FragmentPagerAdapter {
        public InnerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets "type" = 1 - position: page 0 gets "1" and page 1 gets "0", which
            // ActivityChildFragment inverts again.
            fragment = new ActivityChildFragment();
            Bundle b = new Bundle();
            b.putString("type", (1 - position) + "");
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, matching rb0/rb1 and iv0/iv1 in the listeners.
            return 2;
        }
    }
}
