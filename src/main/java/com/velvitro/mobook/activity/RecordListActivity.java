/*
 * Lists learning records and opens a tapped record. A non-empty "bean_id" extra becomes userId and
 * gives the title "学习记录"; otherwise userId stays "" and the title is "历史记录". doFlow builds the
 * views, then getData requests records for userId and appends them to list, which backs the
 * adapter. Pull-to-refresh on mPtrFrame clears list and calls getData again. Every reply, success
 * or failure, ends the refresh indicator.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordListActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;

    private MyBaseAdapter<RecordInfo> adapter;
    private List<RecordInfo> list = new ArrayList<>();
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Stays "" when no extra is given and is passed to getRecordList as is.
     */
    private String userId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_list;
    }

    @Override
    public void doFlow() {
        initView();
        // list is emptied before each request, both here and on refresh, because getData only
        // appends.
        list.clear();
        getData();
    }

    private void getData() {
        VollayRequest.getRecordList(userId, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Called on both paths, including the first load that no pull started.
                mPtrFrame.refreshComplete();
                list.addAll((List<RecordInfo>) object);
                // Because list was cleared before the request, this visibility reflects only the
                // latest reply.
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object error) {
                // On failure list stays as it was cleared before the request, and nullView keeps
                // its previous visibility.
                mPtrFrame.refreshComplete();
            }
        });
    }

    private void initView() {
        // TextUtils.isEmpty treats null and "" alike, so either one gives the history title.
        if (!TextUtils.isEmpty((getIntent().getStringExtra("bean_id")))) {
            userId = getIntent().getStringExtra("bean_id");
            Utils.setTitleStyle(titleView, "学习记录", this);
        } else {
            Utils.setTitleStyle(titleView, "历史记录", this);
        }

        // The adapter holds list itself, so clearing or filling list followed by
        // notifyDataSetChanged is how rows change.
        adapter = new MyBaseAdapter<RecordInfo>(context, list, R.layout.list_item_record) {
            @Override
            public void convert(MyViewHolder holder, RecordInfo recordInfo, int position) {
                // Each row shows the picture and title, the study time after "学习时长：" and the last
                // study date after "最近学习：".
                holder.setImageURI(R.id.riv_pic, recordInfo.getClass_picture())
                        .setText(R.id.tv_title, recordInfo.getClass_title())
                        .setText(R.id.tv_time, "学习时长：" + recordInfo.getTime())
                        .setText(R.id.tv_date, "最近学习：" + recordInfo.getDate());
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);

        // Unlike the bound views, the refresh frame is looked up directly here by id.
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is cleared before the reply arrives, so the adapter is told at once to
                // drop the old rows.
                list.clear();
                // Notifying right after the clear stops the adapter from showing rows that list no
                // longer holds while the request runs.
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list directly. Class types "1" and "3" open
                // BookClassInfoActivity and differ only in MBApplication.FROM. Any other type
                // opens PlayMusicActivity, fed only through static MBApplication fields.
                if ("1".equals(list.get(position).getClass_type())) {
                    Intent i = new Intent(context, BookClassInfoActivity.class);
                    i.putExtra("bean_id", list.get(position).getId());
                    i.putExtra("from", "1");
                    i.putExtra("title", list.get(position).getClass_title());
                    MBApplication.ID = list.get(position).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = list.get(position).getClass_title();
                    startActivity(i);
                } else if ("3".equals(list.get(position).getClass_type())) {
                    Intent i = new Intent(context, BookClassInfoActivity.class);
                    i.putExtra("bean_id", list.get(position).getId());
                    i.putExtra("from", "1");
                    i.putExtra("title", list.get(position).getClass_title());
                    MBApplication.ID = list.get(position).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = list.get(position).getClass_title();
                    startActivity(i);
                } else {
                    Intent i = new Intent(context, PlayMusicActivity.class);
                    MBApplication.LOCAL_PATH = list.get(position).getUrl();
                    MBApplication.LOCAL_TITLE = list.get(position).getClass_title();
                    MBApplication.LOCAL_DESC = list.get(position).getDescription();
                    MBApplication.STUDY_ID = list.get(position).getId();
                    startActivity(i);
                }
            }

            // Long clicks are accepted but do nothing.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
}
