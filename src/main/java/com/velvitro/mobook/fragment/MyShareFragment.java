/*
 * Shows, page by page, the users brought in by the member's shares and the reward each earned.
 * doFlow builds the adapter over the shared list and starts loading page 1. The pull-to-refresh
 * handler then moves the page counter: pull down resets it to 1, and pull up advances it. getData
 * fetches the current page. It replaces the list on page 1 and appends on later pages. When a
 * later page fails or comes back empty, it steps the counter back, so the next pull-up asks for
 * the same page again.
 */
package com.velvitro.mobook.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.YQInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * MyTGActivity's second tab (推广收益): the users the member's shares brought in and the reward each
 * earned, page by page (pull down reloads, pull up loads the next page).
 */
public class MyShareFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.rotate_header_grid_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Backed by list: getData edits list in place and then notifies, so the adapter must keep this
     * same instance.
     */
    private MyBaseAdapter<YQInfo> adapter;
    private List<YQInfo> list = new ArrayList<>();
    /**
     * The 1-based page that getData will request; it is changed before each call and rolled back
     * when a later page fails or is empty.
     */
    private int page = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_share;
    }

    @Override
    public void doFlow(View view) {
        nullView.setNullText("暂无推广收益");
        adapter = new MyBaseAdapter<YQInfo>(context, list, R.layout.list_item_my_share) {
            @Override
            public void convert(MyViewHolder holder, YQInfo info, int position) {
                // The reward column is blank when there is no reward, otherwise the value gets a
                // leading "+", e.g. "5" shows as "+5".
                holder.setImageURI(R.id.riv_header, info.getAvatar())
                        .setText(R.id.tv_name, info.getNickname())
                        .setText(R.id.tv_time, info.getTime())
                        .setText(R.id.tv_reward, TextUtils.isEmpty(info.getReward()) ? "" : "+" + info.getReward());
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        // Keys the header's last-refresh time to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
        page = 1;
        getData();
    }

    private void getData() {
        VollayRequest.getYQList(page, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                // Ends the pull animation before the result is checked, so the header never stays
                // stuck on any outcome.
                mPtrFrame.refreshComplete();
                List<YQInfo> tList = (List<YQInfo>) info;
                // Page 1 is a fresh load and replaces everything. An empty later page means the
                // end was reached, e.g. page 3 empty sets page back to 2, so the next pull-up asks
                // for page 3 again.
                if (page == 1) {
                    list.clear();
                } else if (tList.size() == 0) {
                    page--;
                }
                list.addAll(tList);
                adapter.notifyDataSetChanged();
                // The empty-state view depends on the whole list, not on this page, so an empty
                // page 3 keeps it hidden while earlier rows remain.
                nullView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object info) {
                mPtrFrame.refreshComplete();
                // Page 1 is never rolled back, so a refresh always retries from the start.
                if (page > 1) {
                    page--;
                }
                Utils.needLogin(info.toString(), context);
            }
        });
    }
}
