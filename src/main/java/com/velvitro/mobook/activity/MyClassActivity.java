/*
 * Runs a two-page download screen whose pages are MyDownLoadFragment instances, kept in step with
 * a two-button RadioGroup and a pair of marker images. It also shows a bar for resuming the most
 * recent record while MBApplication.IS_PLAYING is set. initView wires the pager adapter and
 * listeners. onResume either hides the bar or reloads the record list from the server and fills
 * the bar from the first entry. Tapping the bar opens a screen chosen by that entry's class type,
 * passing data through intent extras and MBApplication's static fields.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.fragment.MyDownLoadFragment;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

public class MyClassActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.vp)
    ViewPager vp;
    private FragmentManager fragmentManager;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.iv0)
    ImageView iv0;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    /**
     * Filled only by getRecData; onViewClicked reads its first entry, which is the record the bar
     * shows.
     */
    private List<RecordInfo> listRec = new ArrayList<>();
    /**
     * Holds the instance whose initView ran last; nothing in this class clears it.
     */
    public static MyClassActivity myClassActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_download;
    }

    @Override
    public void doFlow() {
        initView();
    }

    private void initView() {
        myClassActivity = this;

        Utils.setTitleStyle(titleView, "我的下载", MyClassActivity.this);

        fragmentManager = getSupportFragmentManager();

        InnerFragmentAdapter innerFragmentAdapter = new InnerFragmentAdapter(fragmentManager);
        vp.setAdapter(innerFragmentAdapter);

        setListener();

    }

    private void setListener() {
        // Checking a button moves the pager, and the resulting onPageSelected checks that same
        // button again. That second check does not re-fire this listener because the checked id is
        // unchanged, so the two listeners do not loop.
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
        // The marker images change only here, so a radio tap updates them indirectly through
        // setCurrentItem.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, matching getCount.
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

    private class InnerFragmentAdapter extends FragmentPagerAdapter {

        public InnerFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets type "0" or "1" from its position. FragmentPagerAdapter calls getItem
            // only when no fragment exists yet for that position.
            MyDownLoadFragment myDownLoadFragment = new MyDownLoadFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "" + position);
            myDownLoadFragment.setArguments(bundle);
            return myDownLoadFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    private void getRecData() {
        // Clearing before the request leaves the list empty until the callback arrives. If the
        // request fails it stays empty, since onFiled does nothing.
        listRec.clear();
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The callback object is cast unchecked to a list of RecordInfo.
                listRec.addAll((List<RecordInfo>) object);

                // An empty result hides the bar; otherwise the bar shows the first record's title
                // and picture.
                if (listRec.size() == 0) {
                    rlPlay.setVisibility(View.GONE);
                } else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvName.setText(listRec.get(0).getClass_title());
                    Utils.showImgUrl(context, listRec.get(0).getClass_picture(), rivPic);
                }
            }

            @Override
            public void onFiled(Object object) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When nothing is playing, the bar is hidden without a request and listRec keeps whatever
        // a previous load left in it.
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else {
            rlPlay.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_close, R.id.rl_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing only hides the bar; listRec is left unchanged.
                rlPlay.setVisibility(View.GONE);
                break;
            case R.id.rl_play:
                // A tap while a reload has emptied listRec is ignored.
                if (listRec.isEmpty()) {
                    break;
                }
                // Class types "1" and "3" both open BookClassInfoActivity with the same extras and
                // differ only in MBApplication.FROM, which is set to "1" or "2". Any other type,
                // null included, goes to PlayMusicActivity with the record's URL, title,
                // description and id in static fields.
                if ("1".equals(listRec.get(0).getClass_type())) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME =listRec.get(0).getClass_title();
                    startActivity(intent);
                } else if ("3".equals(listRec.get(0).getClass_type())) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME =listRec.get(0).getClass_title();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PlayMusicActivity.class);
                    MBApplication.LOCAL_PATH = listRec.get(0).getUrl();
                    MBApplication.LOCAL_TITLE = listRec.get(0).getClass_title();
                    MBApplication.LOCAL_DESC = listRec.get(0).getDescription();
                    MBApplication.STUDY_ID = listRec.get(0).getId();
                    startActivity(intent);
                }
                break;
        }
    }
}
