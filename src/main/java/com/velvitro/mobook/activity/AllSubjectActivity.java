/*
 * Loads topics page by page from VollayRequest.getSubjectList into one list that the adapter
 * shows. A pull restarts at page 1, and scrolling to the bottom asks for the next page. Both paths
 * go through getData, which sets loading so the scroll listener cannot start a second request
 * while one is in flight. The callbacks adjust index, hasMore and the list so that index always
 * names the last page actually loaded.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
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
import com.velvitro.mobook.entity.SubjectInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部专题：分页列表，点击进入 SubjectInfoActivity。
 */
public class AllSubjectActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.rotate_header_grid_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    private MyBaseAdapter<SubjectInfo> adapter;
    private List<SubjectInfo> list = new ArrayList<>();
    /**
     * One-based page index; refresh resets it to 1, scrolling to the end increments it.
     */
    private int index = 1;
    /**
     * True from the start of a request until either callback runs; the scroll listener checks it.
     */
    private boolean loading = false;
    /**
     * Set false by an empty page, which stops further scroll loads. The next response with rows,
     * such as one from a refresh, sets it back to true.
     */
    private boolean hasMore = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_subject;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "专题", this);
        adapter = new MyBaseAdapter<SubjectInfo>(context, list, R.layout.list_item_home_subject) {
            @Override
            public void convert(MyViewHolder holder, SubjectInfo info, int position) {
                holder.setImageURI(R.id.iv_pic, info.getImage())
                        .setText(R.id.tv_title, info.getTitle())
                        .setText(R.id.tv_times, "播放量：" + info.getPlay_times())
                        .setText(R.id.tv_price, "￥" + info.getGoods_price());
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same extras as the home 专题 row.
                Intent intent = new Intent(context, SubjectInfoActivity.class);
                intent.putExtra("bean_id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getGoods_price());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh does not check loading, so it can overlap a page request that is still
                // running.
                index = 1;
                getData();
            }
        });
        // The next page is asked for when the list is scrolled to its end.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false once the last row is reached. Checking only when
                // scrolling settles to idle fires one request per gesture, not one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    // The page is advanced before the request; the callbacks roll it back if that
                    // page fails or comes back empty.
                    index++;
                    getData();
                }
            }
        });
        getData();
    }

    private void getData() {
        loading = true;
        VollayRequest.getSubjectList(index, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                loading = false;
                mPtrFrame.refreshComplete();
                // Page 1 replaces the list; later pages append to it.
                if (index == 1) {
                    list.clear();
                }
                List<SubjectInfo> page = (List<SubjectInfo>) o;
                // An empty page means the end; stay on the last page that had rows.
                hasMore = !page.isEmpty();
                // Example: the request for page 3 returns nothing, so index goes back to 2 and
                // hasMore becomes false. An empty page 1 stays at 1.
                if (!hasMore && index > 1) {
                    index--;
                }
                list.addAll(page);
                adapter.notifyDataSetChanged();
                // With page 1 empty, the list is empty and the empty view shows; later empty pages
                // leave the earlier rows visible.
                nullView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object o) {
                loading = false;
                // A failed page is rolled back; for example, a failure on page 4 leaves index at
                // 3, so the next scroll to the end asks for page 4 again. hasMore is not changed
                // here.
                if (index > 1) {
                    index--;
                }
                mPtrFrame.refreshComplete();
                Utils.needLogin(o.toString(), context);
            }
        });
    }
}
