/*
 * Runs the user's promotion screen, which has a title bar, a two-page pager kept in step with two
 * radio buttons, the user's avatar and real name, and a play bar for the first record of a fetched
 * list. doFlow builds the pager and its listeners, then requests user info behind a loading dialog
 * that either callback closes. Each onResume either refetches the record list, when
 * MBApplication.IS_PLAYING is set, or hides the play bar. Tapping the play bar reads the first
 * entry of listRec and routes on its class type to BookClassInfoActivity or PlayMusicActivity,
 * writing its fields into MBApplication static fields first.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.FragmentAdapter;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.entity.UserInfo;
import com.velvitro.mobook.fragment.MyShareFragment;
import com.velvitro.mobook.fragment.MyTGFragment;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

public class MyTGActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.riv_header)
    RoundImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_namem)
    TextView tvNameM;
    /**
     * Holds the records from the last successful getRecordList call; only index 0 is ever read, by
     * the play bar and by its tap handler.
     */
    private List<RecordInfo> listRec = new ArrayList<>();
    private Dialog dialog;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_tg;
    }

    @Override
    public void doFlow() {
        initView();
        getUserInfo();
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "我的推广", this);
        // The order of these adds fixes the page positions (0 is MyTGFragment, 1 is
        // MyShareFragment), and the rb0/rb1 mapping in setListener relies on it.
        fragments.add(new MyTGFragment());
        fragments.add(new MyShareFragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        setListener();
    }

    /**
     * The two listeners mirror each other: checking rb1 moves the pager to page 1, and selecting
     * page 1 checks rb1. Selecting the page or button that is already current does not fire again,
     * so each change makes one round trip and stops.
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
        // Only page selection matters here, so the scroll callbacks are left empty.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rb0.setChecked(true);
                        break;
                    case 1:
                        rb1.setChecked(true);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getUserInfo() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getUserInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                // The success data is taken as a UserInfo; its avatar URL fills rivHeader and its
                // real name fills tvName.
                UserInfo userInfo = (UserInfo) data;
                Utils.showImgUrl(context, userInfo.getUser_avatar(), rivHeader);
                tvName.setText(userInfo.getUser_realname());
            }

            @Override
            public void onFiled(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                // A failure whose string form is "999" replaces the name with fixed placeholder
                // text; every failure, "999" or not, is then passed to Utils.needLogin as a
                // string.
                if ("999".equals(data.toString())) {
                    tvName.setText("未登录");
                }
                Utils.needLogin(data.toString(), context);
            }
        });
    }

    /**
     * The close icon only hides the play bar, and the next onResume can show it again if records
     * come back.
     */
    @OnClick({R.id.iv_close, R.id.rl_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                rlPlay.setVisibility(View.GONE);
                break;
            case R.id.rl_play:
                // A tap while a reload has emptied listRec is ignored.
                if (listRec.isEmpty()) {
                    break;
                }
                // Types "1" and "3" both open BookClassInfoActivity with the same extras and
                // differ only in the MBApplication.FROM value ("1" versus "2"). Any other type,
                // including null, goes to the player.
                if ("1".equals(listRec.get(0).getClass_type())) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent);
                } else if ("3".equals(listRec.get(0).getClass_type())) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent);
                } else {
                    // The player gets no extras and reads the URL, title, description and id from
                    // the MBApplication fields set just before it starts.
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


    private void getRecData() {
        // The list is cleared before the request, so the play bar ignores a tap between the clear
        // and the callback.
        listRec.clear();
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The data is taken as a List<RecordInfo>; an empty list hides the bar, otherwise
                // the first record's title and picture fill it.
                listRec.addAll((List<RecordInfo>) data);
                if (listRec.size() == 0) {
                    rlPlay.setVisibility(View.GONE);
                } else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvNameM.setText(listRec.get(0).getClass_title());
                    Utils.showImgUrl(context, listRec.get(0).getClass_picture(), rivPic);
                }
            }

            // A failed request leaves listRec empty and the bar's visibility unchanged, so a bar
            // that was already showing ignores taps until a later fetch succeeds.
            @Override
            public void onFiled(Object data) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume; when IS_PLAYING is false the bar is hidden and listRec
        // is left as it was.
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else {
            rlPlay.setVisibility(View.GONE);
        }

    }
}
