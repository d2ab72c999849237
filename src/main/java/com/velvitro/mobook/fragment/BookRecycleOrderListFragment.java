/*
 * Shows a paged list of book recycle orders with pull-to-refresh and pull-up load-more. doFlow
 * builds the adapter and the pull frame, then loads the first page. The pull handler resets or
 * advances the shared page counter and calls getData again. Each success callback either replaces
 * or extends the list that the adapter reads directly, then shows or hides the empty view.
 */
package com.velvitro.mobook.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.RecycleOrderInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BookRecycleOrderListFragment extends BaseFragment {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.nullView)
    NullView nullView;

    /**
     * One-based page index sent with every request; both pull directions and the failure callback
     * change it.
     */
    private int page = 1;
    private MyBaseAdapter<RecycleOrderInfo> adapter;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<RecycleOrderInfo> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tg_record_list;
    }

    @Override
    public void doFlow(View view) {
        initView(view);
        getData();
    }

    private void initView(View view) {
        adapter = new MyBaseAdapter<RecycleOrderInfo>(context, list, R.layout.list_item_book_recycle_order) {
            @Override
            public void convert(MyViewHolder holder, RecycleOrderInfo info, int position) {
                // A null or empty remark shows a placeholder instead; TextUtils.isEmpty covers
                // both. Html.fromHtml then renders the remark text in red through the font tag.
                holder.setText(R.id.tv_saloon_name, "ISBN编码：" + info.getIsbn())
                        .setText(R.id.tv_status_name, info.getStatusDesc())
                        .setImageURI(R.id.iv_pic, info.getBook_img())
                        .setText(R.id.tv_title, info.getBook_name())
                        .setText(R.id.tv_time, info.getCreate_time())
                        .setText(R.id.tv_remark, Html.fromHtml("管理员备注：" + "<font color='#EA5748'>" + (TextUtils.isEmpty(info.getRemark()) ? "无" : info.getRemark()) + "</font>"))
                        .setText(R.id.tv_total, "￥" + info.getRecovery_price());
            }
        };
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(context));

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        // Ties the header's last-update time to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is bumped before the request, and is rolled back if the request
                // fails.
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        // Re-read on every request. getArguments() is null when no arguments were set, so the
        // fragment must be created with a bundle holding "type".
        String type = getArguments().getString("type");
        VollayRequest.getBookRecycleOrderList(page, type, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Releases the pull header or footer first, on both success and failure, so the
                // frame never stays stuck in its loading state.
                mPtrFrame.refreshComplete();
                // Reads page at callback time: page 1 (a refresh) replaces the rows, and any later
                // page is appended. For example, a page 3 result lands after the rows of pages 1
                // and 2.
                if (page == 1) {
                    list.clear();
                }
                list.addAll((List<RecycleOrderInfo>) o);
                adapter.notifyDataSetChanged();
                // Looks at the combined list, so a load-more that returns no rows keeps the empty
                // view hidden while earlier rows remain.
                if (list.size() > 0) {
                    nullView.setVisibility(View.GONE);
                } else {
                    nullView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFiled(Object o) {
                mPtrFrame.refreshComplete();
                if (page > 1) {
                    page--;
                }
            }
        });

    }
}
