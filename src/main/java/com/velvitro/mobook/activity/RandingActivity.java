/*
 * Shows one of two leaderboards, chosen by the "bean_id" extra: "0" selects the influence ranking,
 * and any other value, including a missing extra, selects the study ranking. doFlow runs initView
 * first, which reads that extra into type and builds the adapter. It then runs getData, which
 * requests the chosen list and hands the reply to setList. setList copies the first three entries
 * into the fixed header views and removes them from list, so the RecyclerView shows only the rest.
 * Separately, onResume shows or hides a banner (rlPlay) for the first entry of a record list, and
 * tapping the banner opens that entry.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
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
import com.velvitro.mobook.common.activity.MBaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.RandingInfo;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields marked with BindView are assigned by RandingActivity_ViewBinding, which also routes
 * the two click ids to onViewClicked.
 */
public class RandingActivity extends MBaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.riv1)
    RoundImageView riv1;
    @BindView(R.id.tv_yxl1)
    TextView tvYXL1;
    @BindView(R.id.tv_yxl2)
    TextView tvYXL2;
    @BindView(R.id.tv_yxl3)
    TextView tvYXL3;
    @BindView(R.id.riv2)
    RoundImageView riv2;
    @BindView(R.id.riv3)
    RoundImageView riv3;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Created at the start of getData and closed by whichever of its two callbacks runs.
     */
    private Dialog dialog;

    private MyBaseAdapter<RandingInfo> adapter;
    /**
     * Backs the banner, which only ever shows or opens element 0. Each getRecData call clears it
     * and refills it only on success.
     */
    private List<RecordInfo> listRec = new ArrayList<>();
    /**
     * Holds the full reply only until setList strips up to three leading entries; after that it
     * holds the rows from rank 4 on.
     */
    private List<RandingInfo> list = new ArrayList<>();
    /**
     * Every branch tests "0".equals(type), which is false for null, so a missing extra behaves
     * like any non-"0" value.
     */
    private String type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_randing;
    }

    @Override
    public void doFlow() {
        initView();
        getData();
    }

    private void initView() {
        type = getIntent().getStringExtra("bean_id");
        titleView.setStatusBarVisible();
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        titleView.setTitleColor(R.color.black);
        titleView.setBgColor(getResources().getColor(R.color.transparent));
        titleView.setLeftIcon(R.drawable.ic_back);
        if ("0".equals(type)) {
            titleView.setTitle("影响力排行榜");
        } else {
            titleView.setTitle("企业学习力排行榜");
        }

        // The adapter keeps a reference to list, the same object setList trims, so
        // notifyDataSetChanged after trimming is enough to show the change.
        adapter = new MyBaseAdapter<RandingInfo>(context, list, R.layout.list_item_randing) {
            @Override
            public void convert(MyViewHolder holder, RandingInfo randingInfo, int position) {
                // The top three are shown in the header, so list ranks start at 4
                if ("0".equals(type)) {
                    // Influence rows show user_nickname and num, the same fields setList puts in
                    // the header.
                    holder.setText(R.id.tv_num, (position + 4) + "")
                            .setImageURI(R.id.riv_pic, randingInfo.getHead_pic())
                            .setText(R.id.tv_name, randingInfo.getUser_nickname())
                            .setText(R.id.tv_yxl, "影响力 " + randingInfo.getNum());
                } else {
                    // Study rows show name and study_value instead, matching the study branch of
                    // setList.
                    holder.setText(R.id.tv_num, (position + 4) + "")
                            .setImageURI(R.id.riv_pic, randingInfo.getHead_pic())
                            .setText(R.id.tv_name, randingInfo.getName())
                            .setText(R.id.tv_yxl, "学习力 " + randingInfo.getStudy_value());
                }

            }
        };
        rv.setAdapter(adapter);
        // Vertical and not reversed, so rank 4 sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
    }

    /**
     * Both ids arrive here through the listeners set in RandingActivity_ViewBinding; the switch
     * tells them apart by the clicked view's id.
     */
    @OnClick({R.id.iv_close, R.id.rl_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing only hides the banner and leaves listRec as it is; the next onResume may
                // show it again.
                rlPlay.setVisibility(View.GONE);
                break;
            case R.id.rl_play:
                // Only reachable while rlPlay is visible, which getRecData sets only when listRec
                // is non-empty. A tap in the gap after listRec.clear() and before the reply
                // arrives is ignored.
                if (listRec.isEmpty()) {
                    break;
                }
                // Class types "1" and "3" both open BookClassInfoActivity with identical extras
                // and differ only in MBApplication.FROM ("1" versus "2"). Any other value, null
                // included, opens PlayMusicActivity.
                if ("1".equals(listRec.get(0).getClass_type())) {
                    Intent i = new Intent(context, BookClassInfoActivity.class);
                    i.putExtra("bean_id", listRec.get(0).getId());
                    i.putExtra("from", "1");
                    i.putExtra("title", listRec.get(0).getClass_title());
                    // Besides the intent extras, the id, source and title are also written to
                    // static MBApplication fields.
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
                    // This intent carries no extras; PlayMusicActivity gets the path, title,
                    // description and id only through the MBApplication fields set below.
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

    private void getData() {
        // Shown before either request starts, so both branches share one dialog.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        if ("0".equals(type)) {
            VollayRequest.getRandingList(new VollayInterface.AsynCallBack() {
                @Override
                public void onSuccess(Object result) {
                    LoadingDialogUtils.closeDialog(dialog);
                    // The reply is cast to a raw List and appended without clearing list first;
                    // getData is called only from doFlow, so list starts empty.
                    list.addAll((List) result);
                    setList();
                }

                @Override
                public void onFiled(Object error) {
                    LoadingDialogUtils.closeDialog(dialog);
                    // The error text goes to Utils.needLogin. The header and list keep whatever
                    // the layout showed.
                    Utils.needLogin(error.toString(), context);
                }
            });

        } else {
            VollayRequest.getStudyRandingList(new VollayInterface.AsynCallBack() {
                @Override
                public void onSuccess(Object result) {
                    LoadingDialogUtils.closeDialog(dialog);
                    list.addAll((List) result);
                    setList();
                }

                @Override
                public void onFiled(Object error) {
                    LoadingDialogUtils.closeDialog(dialog);
                    Utils.needLogin(error.toString(), context);
                }
            });
        }

    }

    // Moves the top three entries into the header views and leaves the rest in the list
    private void setList() {
        // Influence header slots show user_nickname and num; each slot is filled only if the list
        // is long enough to reach it.
        if ("0".equals(type)) {
            if (list.size() > 0) {
                tvName1.setText(list.get(0).getUser_nickname());
                Utils.showImgUrl(context, list.get(0).getHead_pic(), riv1);
                tvYXL1.setText("影响力 " + list.get(0).getNum());
            }
            if (list.size() > 1) {
                tvName2.setText(list.get(1).getUser_nickname());
                Utils.showImgUrl(context, list.get(1).getHead_pic(), riv2);
                tvYXL2.setText("影响力 " + list.get(1).getNum());
            }
            if (list.size() > 2) {
                tvName3.setText(list.get(2).getUser_nickname());
                Utils.showImgUrl(context, list.get(2).getHead_pic(), riv3);
                tvYXL3.setText("影响力 " + list.get(2).getNum());
            }
            // Each remove(0) shifts the list left, so up to three removals drop the original
            // entries 0, 1 and 2. For example, 10 results leave 7 rows ranked 4 to 10.
            for (int n = Math.min(3, list.size()); n > 0; n--) {
                list.remove(0);
            }
            adapter.notifyDataSetChanged();
        } else {
            // This branch has the same effect as the influence branch, written out per size. For
            // example, 2 results fill header slots 1 and 2, leave slot 3 as the layout set it, and
            // empty the list. With 0 results no branch matches and only the notify below runs.
            if (list.size() == 1) {
                tvName1.setText(list.get(0).getName());
                Utils.showImgUrl(context, list.get(0).getHead_pic(), riv1);
                tvYXL1.setText("学习力 " + list.get(0).getStudy_value());
                list.remove(0);
            } else if (list.size() == 2) {
                tvName1.setText(list.get(0).getName());
                Utils.showImgUrl(context, list.get(0).getHead_pic(), riv1);
                tvYXL1.setText("学习力 " + list.get(0).getStudy_value());
                tvName2.setText(list.get(1).getName());
                Utils.showImgUrl(context, list.get(1).getHead_pic(), riv2);
                tvYXL2.setText("学习力 " + list.get(1).getStudy_value());
                list.remove(0);
                list.remove(0);
            } else if (list.size() >= 3) {
                tvName1.setText(list.get(0).getName());
                Utils.showImgUrl(context, list.get(0).getHead_pic(), riv1);
                tvYXL1.setText("学习力 " + list.get(0).getStudy_value());
                tvName2.setText(list.get(1).getName());
                Utils.showImgUrl(context, list.get(1).getHead_pic(), riv2);
                tvYXL2.setText("学习力 " + list.get(1).getStudy_value());
                tvName3.setText(list.get(2).getName());
                Utils.showImgUrl(context, list.get(2).getHead_pic(), riv3);
                tvYXL3.setText("学习力 " + list.get(2).getStudy_value());
                list.remove(0);
                list.remove(0);
                list.remove(0);
            }
            adapter.notifyDataSetChanged();
        }

    }

    private void getRecData() {
        // Clearing before the request means that, until the reply arrives, a banner tap finds
        // nothing to open.
        listRec.clear();
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The banner shows the first record's class_title and class_picture.
                listRec.addAll((List<RecordInfo>) object);
                if (listRec.size() == 0) {
                    rlPlay.setVisibility(View.GONE);
                } else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvName.setText(listRec.get(0).getClass_title());
                    Utils.showImgUrl(context, listRec.get(0).getClass_picture(), rivPic);
                }
            }

            // On failure rlPlay is hidden, since listRec has already been cleared.
            @Override
            public void onFiled(Object error) {
                rlPlay.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MBApplication.IS_PLAYING is checked on every resume, so the banner is requested again
        // each time the screen returns while it is set.
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else rlPlay.setVisibility(View.GONE);
    }
}
