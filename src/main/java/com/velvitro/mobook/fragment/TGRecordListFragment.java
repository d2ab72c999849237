/*
 * Shows a paged list of records fetched with VollayRequest.getBookTGRecord for the "type" given in
 * the fragment's arguments, each row showing a title, a time, a red review status, a red official
 * remark and a three-column picture grid. doFlow builds the adapter and the pull-to-refresh frame,
 * then loads the first page. Pulling down resets the page to 1 and pulling up advances it. Both go
 * through getData, whose callback clears the shared list on page 1, appends the result, redraws,
 * and shows the empty view when nothing is left.
 */
package com.velvitro.mobook.fragment;

import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.TGRecordListInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TGRecordListFragment extends BaseFragment {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.nullView)
    NullView nullView;

    private MyBaseAdapter<TGRecordListInfo> adapter;
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * Rows shown by the adapter; getData clears and fills this list in place and then notifies the
     * adapter.
     */
    private List<TGRecordListInfo> list = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1; page 1 means the response replaces the
     * list and higher pages append to it.
     */
    private int page = 1;

    @Override
    public void doFlow(View view) {
        initView(view);
        getData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tg_record_list;
    }

    private void initView(View view) {
        adapter = new MyBaseAdapter<TGRecordListInfo>(context, list, R.layout.list_item_tg_record) {
            @Override
            public void convert(MyViewHolder holder, TGRecordListInfo item, int position) {
                if (!"1".equals(item.getStatus())) {
                    "2".equals(item.getStatus());
                }
                // An empty remark is shown as "无" so the remark line never ends after its label.
                String remark = item.getRemark().isEmpty() ? "无" : item.getRemark();
                holder.setText(R.id.tvTitle, item.getDesc_content())
                        .setText(R.id.tv_time, item.getAdd_time())
                        .setText(R.id.tv_status, Html.fromHtml("审核状态：<font color='#F14D21'>" + item.getStatus_desc() + "</font>"))
                        .setText(R.id.tv_remark, Html.fromHtml("官方备注：<font color='#F14D21'>" + remark + "</font>"));
                // Items without an image list have the picture adapter of the recycled holder
                // cleared, so old pictures do not reappear on them.
                if (item.getImg_list() != null) {
                    final RecyclerView mRecyclerView = holder.getView(R.id.rv_pic);
                    // A new picture adapter is made on every bind, so a recycled holder always
                    // shows this item's images.
                    mRecyclerView.setAdapter(new MyBaseAdapter<String>(TGRecordListFragment.this.context, item.getImg_list(), R.layout.list_item_pic) {
                        @Override
                        public void convert(MyViewHolder holder, String item, int position) {
                            //显示网络图片
                            holder.setImageURI(R.id.siv, item);
                            holder.getView(R.id.iv_close).setVisibility(View.GONE);
                        }
                    });
                    // Pictures are laid out three per row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(TGRecordListFragment.this.context, 3);
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                    // The inner grid takes no part in nested scrolling, so scrolling is left to
                    // the outer list.
                    mRecyclerView.setNestedScrollingEnabled(false);
                } else {
                    RecyclerView picView = holder.getView(R.id.rv_pic);
                    picView.setAdapter(null);
                }
            }
        };

        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(context));

        mPtrFrame = view.findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is advanced before the request and is rolled back if the request
                // fails, so a retry asks for the failed page again.
                page++;
                getData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh goes back to page 1, so the success callback clears the list before
                // adding the new rows.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        // The fragment must be created with arguments; their "type" string is sent along with the
        // current page.
        VollayRequest.getBookTGRecord(page, getArguments().getString("type"), new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object t) {
                // The refresh header or load-more footer is stopped first on both success and
                // failure.
                mPtrFrame.refreshComplete();
                List<TGRecordListInfo> tList = (List<TGRecordListInfo>) t;
                // Example: 10 rows shown, pull up for page 2 returning 10 gives 20 rows; pulling
                // down then resets to page 1, so a 10-row response leaves 10, not 30.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(tList);

                adapter.notifyDataSetChanged();

                // The empty view depends on the merged list, so an empty later page keeps earlier
                // rows visible.
                if (list.size() > 0) {
                    nullView.setVisibility(View.GONE);
                } else {
                    nullView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFiled(Object e) {
                mPtrFrame.refreshComplete();
                // The guard keeps page at 1 or above when a first-page load fails.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

}
