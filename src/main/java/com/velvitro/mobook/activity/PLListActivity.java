/*
 * Shows the comments for the item whose id arrives as the intent extra "bean_id", loading them
 * through VollayRequest.getPlList into the list that backs the RecyclerView adapter. doFlow builds
 * the views and then loads the first batch. Pull-to-refresh, a successful like and a successful
 * new comment each clear the list and reload it. On each resume a play bar shows the first record
 * from getRecordList while MBApplication.IS_PLAYING is set. Tapping the bar opens a class screen
 * or the music player, chosen by that record's class_type, and copies the record into
 * MBApplication static fields first.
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
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.PLInfo;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.view.PLDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PLListActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;

    /**
     * Wraps the same list instance, so every change to list must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    private MyBaseAdapter<PLInfo> adapter;
    private String id;
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * Filled only by getRecData; onViewClicked reads element 0 as the record to resume.
     */
    private List<RecordInfo> listRec = new ArrayList<>();
    private List<PLInfo> list = new ArrayList<>();
    /**
     * Set back to 1 on each full reload.
     */
    private int page = 1;
    /**
     * Loading dialog for the like or send request in progress, closed in both of its callbacks.
     */
    Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pllist;
    }

    @Override
    public void doFlow() {
        // initView must run first because it reads id and creates adapter and mPtrFrame, which
        // getData and its callbacks use.
        initView();
        list.clear();
        getData();
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "评论列表", this);

        // Used both to load and to post comments; getStringExtra gives null when the extra is
        // absent.
        id = getIntent().getStringExtra("bean_id");

        adapter = new MyBaseAdapter<PLInfo>(context, list, R.layout.list_item_pl) {
            @Override
            public void convert(MyViewHolder holder, final PLInfo info, int po) {
                holder.setImageURI(R.id.riv_header, info.getAvatar())
                        .setText(R.id.tv_name, info.getNickname())
                        .setText(R.id.tv_time, info.getTime())
                        .setText(R.id.tv_like, info.getLike_num())
                        .setText(R.id.tv_content, info.getContent());
                // The like count view is hidden, but its listener still passes this row's comment
                // id to doPLLike.
                holder.getView(R.id.tv_like).setVisibility(View.GONE);
                holder.getView(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doPLLike(info.getComment_id());
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(manager);
        //refresh
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // getData appends with addAll, so without this clear a refresh would show every
                // row twice.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getData();
            }
        });
    }

    //点赞
    private void doPLLike(String id) {
        // On success the whole list is reloaded from the server; on failure only the response text
        // is shown as a toast.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.doPLLike(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object response) {
                LoadingDialogUtils.closeDialog(dialog);
                list.clear();
                getData();
            }

            @Override
            public void onFiled(Object response) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.showToast(context, response.toString());
            }
        });
    }


    /**
     * Appends the server's comments to list, so callers clear it first; the empty view follows the
     * size after appending (cleared list plus zero results gives size 0, so nullView shows).
     * refreshComplete runs in both callbacks so the pull header stops spinning even when the
     * request fails.
     */
    private void getData() {
        VollayRequest.getPlList(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object response) {
                // The unchecked cast relies on getPlList delivering a List of PLInfo on success.
                list.addAll((List<PLInfo>) response);
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
                mPtrFrame.refreshComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object response) {
                mPtrFrame.refreshComplete();
            }
        });
    }

    /**
     * Reached through the debounced listeners set up in PLListActivity_ViewBinding.
     */
    @OnClick({R.id.tv_pl, R.id.iv_close, R.id.rl_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pl:
                final PLDialog plDialog = new PLDialog(context);
                plDialog.setClicklistener(new PLDialog.ClickListenerInterface() {
                    @Override
                    public void doPL(String content) {
                        // The dialog is dismissed before the request starts, so the loading dialog
                        // from sendPL replaces it on screen.
                        plDialog.dismiss();
                        sendPL(content);
                    }
                });
                plDialog.show();
                break;
            case R.id.iv_close:
                rlPlay.setVisibility(View.GONE);
                break;
            case R.id.rl_play:
                // listRec is empty until getRecData succeeds and is cleared again when each new
                // request starts, so a tap in that window does nothing.
                if (listRec.isEmpty()) {
                    break;
                }
                // Types "1" and "3" both open BookClassInfoActivity with extra "from" set to "1"
                // and differ only in MBApplication.FROM ("1" versus "2"). Any other type opens
                // PlayMusicActivity, passing url, title, description and id only through static
                // fields.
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

    //发送评论
    private void sendPL(String content) {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.sendPlMsg(id, content, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object response) {
                // The server's reply is shown, then the list restarts from an empty state so the
                // new comment appears after the reload.
                LoadingDialogUtils.closeDialog(dialog);
                Utils.showToast(context, response.toString());
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getData();

            }

            @Override
            public void onFiled(Object response) {
                LoadingDialogUtils.closeDialog(dialog);
                // The failure text goes to Utils.needLogin rather than a plain toast.
                Utils.needLogin(response.toString(), context);
            }
        });
    }

    //获取播放记录
    private void getRecData() {
        // Cleared before the request, so the old record is not kept while the new one loads.
        listRec.clear();
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object response) {
                listRec.addAll((List<RecordInfo>) response);
                // The bar shows only when at least one record exists, using the first record's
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
            public void onFiled(Object response) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the player refreshes the bar; when nothing is
        // playing it is hidden without a request.
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else {
            rlPlay.setVisibility(View.GONE);
        }
    }
}
