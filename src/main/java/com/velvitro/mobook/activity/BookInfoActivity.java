/*
 * Shows the detail screen for one item chosen by the "bean_id" extra: a pager holding a web page
 * and a lesson list, three counters with two state icons, and a bar for the first playback record.
 * onResume drives the data flow: getData fetches the item through VollayRequest and setData pushes
 * it into the fragments and views, while getRecData fills the play bar when
 * MBApplication.IS_PLAYING is set. Taps on rl2 and rl3 send doSC and doLike requests, which call
 * getData again on success so the counters and icons follow the server. Several static
 * MBApplication fields are written here.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.MBaseActivity;
import com.velvitro.mobook.common.adapter.FragmentAdapter;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.BookClassInfo;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.fragment.KCListFragment;
import com.velvitro.mobook.fragment.WebViewFragment;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

public class BookInfoActivity extends MBaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rl_line1)
    RelativeLayout rlLine1;
    @BindView(R.id.rl_line2)
    RelativeLayout rlLine2;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv3)
    TextView tv3;
    private FragmentManager fragmentManager;
    /**
     * Order matters: index 0 is the web page and index 1 the lesson list, which matches rb0/rb1
     * and the page positions handled in setListener.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private WebViewFragment webViewFragment;
    private KCListFragment kcListFragment;
    private String id;
    /**
     * Item data from the last successful getData reply; null until the first one arrives, and left
     * as it was when a later request fails.
     */
    private BookClassInfo info;
    private Dialog dialog;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Records from getRecData, of which only element 0 is shown or opened.
     */
    private List<RecordInfo> listRec = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_book_info;
    }

    @Override
    public void doFlow() {
        initView();
    }

    /**
     * Runs each time the screen comes back to the foreground, so the item is fetched again after
     * the user returns from another screen. When nothing is playing, the bar is hidden and no
     * record request is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else {
            rlPlay.setVisibility(View.GONE);
        }
    }

    private void initView() {

        webViewFragment = new WebViewFragment();
        kcListFragment = new KCListFragment();

        // id must be read before any request, because getData, doSC and doLike all send it; a
        // missing extra leaves it null. It is also shared through the static MBApplication.ID.
        id = getIntent().getStringExtra("bean_id");
        MBApplication.ID = id;

        titleView.setLeftIcon(R.drawable.wode_nav_icon_fanhui);
        titleView.setBgColor(R.color.transparent);
        titleView.setTitle("");
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        titleView.setStatusBarVisible();


        fragmentManager = getSupportFragmentManager();
        fragments.add(webViewFragment);
        fragments.add(kcListFragment);

        FragmentAdapter adapter = new FragmentAdapter(fragmentManager, fragments);
        vp.setAdapter(adapter);

        setListener();

    }


    private void setListener() {
        // Keeps the radio buttons and the pager in step both ways: checking a button moves the
        // pager and shows only that tab's underline, and a swipe calls setChecked on the matching
        // button. The round trip ends because the radio handler then asks for the page that is
        // already shown.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb0:
                        vp.setCurrentItem(0);
                        rlLine1.setVisibility(View.VISIBLE);
                        rlLine2.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb1:
                        vp.setCurrentItem(1);
                        rlLine2.setVisibility(View.VISIBLE);
                        rlLine1.setVisibility(View.INVISIBLE);
                        break;
                    default:

                        break;
                }
            }
        });

        // setOnPageChangeListener replaces any listener set earlier; only onPageSelected is used.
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

    /**
     * One handler for the five views bound to it; taps reach it through the debouncing listeners
     * set up by the binding class.
     */
    @OnClick({R.id.iv_close, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                rlPlay.setVisibility(View.GONE);

                break;
            // info is set only by a successful getData reply, so a tap before that reply arrives
            // is ignored.
            case R.id.rl1:
                if (info == null) {
                    break;
                }
                Intent i = new Intent(context, PLListActivity.class);
                i.putExtra("title", info.getTitle());
                i.putExtra("bean_id", id);
                startActivity(i);

                break;
            case R.id.rl2:
                doSC();
                break;
            case R.id.rl3:
                doLike();

                break;
            case R.id.rl_play:
                // A tap before any record has arrived, or after an empty reply, is ignored instead
                // of reading element 0.
                if (listRec.isEmpty()) {
                    break;
                }
                // class_type picks the target: "1" and "3" open BookClassInfoActivity with the
                // record's id and class_title, and any other value, null included, opens
                // PlayMusicActivity. Calling equals on the literal avoids a NullPointerException
                // when class_type is null.
                if ("1".equals(listRec.get(0).getClass_type())) {
                    Intent i1 = new Intent(context, BookClassInfoActivity.class);
                    i1.putExtra("bean_id", listRec.get(0).getId());
                    i1.putExtra("from", "1");
                    i1.putExtra("title", listRec.get(0).getClass_title());

                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();

                    startActivity(i1);
                } else if ("3".equals(listRec.get(0).getClass_type())) {
                    Intent i1 = new Intent(context, BookClassInfoActivity.class);
                    i1.putExtra("bean_id", listRec.get(0).getId());
                    i1.putExtra("from", "1");
                    i1.putExtra("title", listRec.get(0).getClass_title());

                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(i1);
                } else {
                    // This branch puts no extras on the intent; it passes the record's url, title,
                    // description and id only through MBApplication static fields set just before
                    // the start.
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


    /**
     * On success the item is fetched again, which opens another loading dialog, so the counters
     * and icons update from the server. On failure the error text and context go to
     * Utils.needLogin.
     */
    private void doSC() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.doSC(id, "2", new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                getData();
            }

            @Override
            public void onFiled(Object error) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(error.toString(), context);
            }
        });
    }

    /**
     * Each call replaces the dialog field with a new loading dialog, which the callback then
     * closes. A failure only closes the dialog and leaves the old info and the views unchanged.
     */
    private void getData() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getBookClassInfo(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                info = (BookClassInfo) data;
                setData();

            }

            @Override
            public void onFiled(Object error) {
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    /**
     * Follows the same pattern as doSC: fetch again on success, and pass the error text to
     * Utils.needLogin on failure.
     */
    private void doLike() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.doLike(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                getData();
            }

            @Override
            public void onFiled(Object error) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(error.toString(), context);
            }
        });
    }

    /**
     * Needs a non-null info and is called only from getData's success path. It writes the title to
     * MBApplication.TITLE_NAME and hands the content and lesson list to the two fragments.
     */
    private void setData() {
        MBApplication.TITLE_NAME = info.getTitle();
        webViewFragment.setWebViewUrl(info.getContent());
        kcListFragment.setData(info.getLesson_list());
        Utils.showImgUrl(context, info.getImage(), ivPic);

        tv1.setText(info.getComment_num());
        tv2.setText(info.getCollect_num());
        tv3.setText(info.getLike_num());

        // A flag of 0 selects the first icon, and any other value, such as 1, selects the second.
        if (0 == info.getIs_collect()) {
            iv2.setImageResource(R.drawable.shu_xiangqing_icon_shoucang);
        } else {
            iv2.setImageResource(R.drawable.shu_xiangqing_icon_shoucang2);
        }

        if (0 == info.getIs_like()) {
            iv3.setImageResource(R.drawable.shu_xiangqing_icon_dianzan);
        } else {
            iv3.setImageResource(R.drawable.shu_xiangqing_icon_dianzan2);
        }
    }

    private void getRecData() {
        // Clearing before the request leaves the list empty until a reply arrives, so a tap on
        // rl_play in the meantime is ignored by onViewClicked.
        listRec.clear();
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the reply is assumed to be a List of RecordInfo. An empty list
                // hides the bar; otherwise element 0's title and picture fill it.
                listRec.addAll((List<RecordInfo>) data);
                if (listRec.size() == 0) {
                    rlPlay.setVisibility(View.GONE);
                } else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvName.setText(listRec.get(0).getClass_title());
                    Utils.showImgUrl(context, listRec.get(0).getClass_picture(), rivPic);
                }
            }

            @Override
            public void onFiled(Object error) {
                rlPlay.setVisibility(View.GONE);
            }
        });
    }
}
