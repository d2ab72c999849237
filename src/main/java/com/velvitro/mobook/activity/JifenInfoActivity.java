/*
 * Shows the user's points balance and a paged log of points entries, with pull-to-refresh and
 * pull-to-load-more both going through getData. doFlow builds the adapter and pull handler, then
 * asks for page 1. Each successful response appends its entries to the shared list and overwrites
 * the balance text. The page field is the cursor shared by the pull handler and getData.
 * Separately, each onResume shows a "now playing" bar while MBApplication.IS_PLAYING is set,
 * filled from the first record returned by getRecordList. Tapping the bar opens a class screen or
 * the music player depending on that record's class_type.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.JiFenInfo;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class JifenInfoActivity extends BaseActivity {


    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    /**
     * Playback records for the bar; only element 0 is ever read.
     */
    private List<RecordInfo> listRec = new ArrayList<>();
    /**
     * The adapter keeps this same list instance, so every clear or addAll here must be followed by
     * notifyDataSetChanged to show on screen.
     */
    private List<JiFenInfo.IntegralLogBean> list = new ArrayList<>();
    private MyBaseAdapter<JiFenInfo.IntegralLogBean> adapter;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * One-based page number sent with each getJIfenList request.
     */
    private int page = 1;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_jifen_info;
    }

    @Override
    public void doFlow() {
        initView();
        // Starts from an empty list so the first response is the only content.
        list.clear();
        getData();
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "积分详情", this);
        // Each row picks its wording from the sign of the amount string. For example "-20" shows
        // "-20" and "扣除20积分", while "15" shows "+15" and "获得15积分".
        adapter = new MyBaseAdapter<JiFenInfo.IntegralLogBean>(context, list, R.layout.list_item_jifen) {
            @Override
            public void convert(MyViewHolder holder, JiFenInfo.IntegralLogBean user, int position) {
                holder.setText(2131166012, user.getContant())
                        .setText(R.id.tv_time, user.getDatetime());
                // A "-" anywhere in the string counts as a deduction; replace then strips every
                // "-" for the description.
                if (user.getAmount().contains("-")) {
                    holder.setText(R.id.tv_num, "" + user.getAmount())
                            .setText(R.id.tv_content, "扣除" + user.getAmount().replace("-", "") + "积分");
                } else {
                    holder.setText(R.id.tv_num, "+" + user.getAmount())
                            .setText(R.id.tv_content, "获得" + user.getAmount() + "积分");
                }
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(manager);
        mPtrFrame = findViewById(R.id.rotate_header_grid_view_frame);
        // Keys the pull header's last-update time to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the request; a failed load rolls it back, so the
                // next pull asks for the same page again.
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing and notifying before the request removes the old rows at once, and
                // resetting page to 1 makes getData fetch from the start.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        VollayRequest.getJIfenList(page, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Called on both success and failure so the pull header collapses whatever the
                // outcome.
                mPtrFrame.refreshComplete();
                JiFenInfo bean = (JiFenInfo) object;
                // The balance is overwritten by every page's response, so the latest page's value
                // wins.
                tvNum.setText(bean.getIntegral_amount());
                // Pages accumulate: page 2 is appended below page 1, and only a refresh clears the
                // list.
                list.addAll(bean.getIntegral_log());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object object) {
                mPtrFrame.refreshComplete();
                // The guard keeps page at 1 or more, so a failed refresh or first load stays on
                // page 1.
                if (page > 1) {
                    page--;
                }
                // The failure text and the context are handed to Utils.needLogin.
                Utils.needLogin(object.toString(), context);
            }
        });
    }

    @OnClick({R.id.rl_play, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Hides the bar only until the next onResume, which shows it again if playback is
                // still on and records exist.
                rlPlay.setVisibility(View.GONE);
                break;
            case R.id.rl_play:
                // Types "1" and "3" both open BookClassInfoActivity with the same extras,
                // including "from" = "1". They differ only in MBApplication.FROM, which is "1" for
                // type 1 and "2" for type 3.
                if ("1".equals(listRec.get(0).getClass_type())) {
                    Intent i = new Intent(context, BookClassInfoActivity.class);
                    i.putExtra("bean_id", listRec.get(0).getId());
                    i.putExtra("from", "1");
                    i.putExtra("title", listRec.get(0).getClass_title());
                    // The same id and title are also copied into static fields of MBApplication,
                    // where other screens can read them.
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(i);

                } else if ("3".equals(listRec.get(0).getClass_type())) {
                    Intent i = new Intent(context, BookClassInfoActivity.class);
                    i.putExtra("bean_id", listRec.get(0).getId());
                    i.putExtra("from", "1");
                    i.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(i);
                } else {
                    // Any other type opens PlayMusicActivity with no intent extras; the URL,
                    // title, description and id reach it only through MBApplication static fields.
                    Intent i = new Intent(context, PlayMusicActivity.class);
                    MBApplication.LOCAL_PATH = listRec.get(0).getUrl();
                    MBApplication.LOCAL_TITLE = listRec.get(0).getClass_title();
                    MBApplication.LOCAL_DESC = listRec.get(0).getDescription();
                    MBApplication.STUDY_ID = listRec.get(0).getId();
                    startActivity(i);
                }
                break;
        }
    }

    private void getRecData() {
        // Cleared before each request so repeated onResume calls do not stack records; the bar is
        // hidden until the new records arrive.
        listRec.clear();
        rlPlay.setVisibility(View.GONE);
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The response is cast to a list of RecordInfo and appended to the list that
                // getRecData cleared.
                listRec.addAll((List<RecordInfo>) object);
                // An empty result leaves the bar hidden; otherwise the first record fills the
                // title and picture.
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
        // Playback records are fetched only while something is playing; otherwise the bar is
        // hidden without a request.
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else {
            rlPlay.setVisibility(View.GONE);
        }
    }
}
