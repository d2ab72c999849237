/*
 * Shows the user's invitation records in a pull-to-refresh RecyclerView. doFlow builds the adapter
 * over the list field and calls getData once at start. The pull handler calls getData again on
 * each pull. On success the callback refills the same list object in place, so notifying the
 * adapter is enough to redraw; an empty result shows the null view instead of rows.
 */
package com.velvitro.mobook.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.YQRecordInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录: the people who booked an event through the user's invitation (name, event, time).
 */
public class YQRecordListActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.rotate_header_grid_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    private MyBaseAdapter<YQRecordInfo> adapter;
    /**
     * The adapter is created on this exact list object, so refreshes must clear and refill it,
     * never assign a new list.
     */
    private List<YQRecordInfo> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yq_record_list;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "邀请记录", this);
        nullView.setNullText("暂无邀请记录");
        adapter = new MyBaseAdapter<YQRecordInfo>(context, list, R.layout.list_item_yq_record) {
            @Override
            public void convert(MyViewHolder holder, YQRecordInfo info, int position) {
                holder.setText(R.id.tv_name, "用户：" + info.getReg_realname())
                        .setText(R.id.tv_project, "参加项目：" + info.getCost_name())
                        .setText(R.id.tv_time, "预定时间：" + info.getReg_time());
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        // The first load is started directly; every later load comes from the pull handler above.
        getData();
    }

    private void getData() {
        VollayRequest.getYQRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                // refreshComplete runs on both outcomes so the pull header always collapses. This
                // includes the first load, where no pull had started.
                mPtrFrame.refreshComplete();
                list.clear();
                // The callback's Object is cast to a list of YQRecordInfo without a check.
                list.addAll((List<YQRecordInfo>) info);
                adapter.notifyDataSetChanged();
                // With zero records the null view with "暂无邀请记录" replaces the list; with any record
                // it is hidden.
                nullView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object info) {
                // On failure the previous rows and null-view state stay as they were. Only the
                // message is passed on to Utils.needLogin.
                mPtrFrame.refreshComplete();
                Utils.needLogin(info.toString(), context);
            }
        });
    }
}
