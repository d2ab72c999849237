/*
 * Shows the user's activity registrations, filtered by the "type" argument, in a pull-to-refresh
 * list. doFlow builds the adapter and refresh handler in initView and then runs the first getData.
 * getData appends server results to the list the adapter shares and shows the empty view only when
 * nothing is loaded. Because getData appends, the pull-down handler clears the list before
 * fetching again. Each row's "see" view calls getCode, which fetches a QR code URL for that entry
 * and opens it in PhotoBrowserActivity.
 */
package com.velvitro.mobook.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.PhotoBrowserActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.MyActivityOrderInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyActivityOrderListFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    private MyBaseAdapter<MyActivityOrderInfo> adapter;
    /**
     * Backing list shared with the adapter; getData only appends to it, so a full reload must
     * clear it first.
     */
    private List<MyActivityOrderInfo> list = new ArrayList<>();
    private PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.null_view)
    NullView nullView;
    /**
     * Set from the "type" argument in initView and sent as the filter on every getJoinList call.
     */
    private String status="";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity_my_order_list;
    }

    @Override
    public void doFlow(View view) {
        // initView has to run first, because getData's callbacks use mPtrFrame, adapter and list,
        // which initView sets up.
        initView(view);
        getData();
}
    private void initView(View view) {
        // The fragment must be created with an arguments bundle; its "type" string becomes the
        // list filter.
        status=getArguments().getString("type");
        adapter = new MyBaseAdapter<MyActivityOrderInfo>(context, list, R.layout.list_item_activty_order) {
            @Override
            public void convert(MyViewHolder holder, MyActivityOrderInfo info,int position) {
                // Binds one entry: the start time gets "开始" appended and the price gets a "￥"
                // prefix, so a cost of 50 shows as "￥50".
                holder.setText(R.id.tv_saloon_name,info.getSaloon_name())
                        .setText(R.id.tv_status_name,info.getStatus())
                        .setText(R.id.tv_yuyue,info.getCost_name())
                        .setImageURI(R.id.iv_pic,info.getSaloon_picture(),2)
                        .setText(R.id.tv_time,info.getStart_time()+"开始")
                        .setText(R.id.tv_address,info.getCity())
                        .setText(R.id.tv_price,"￥"+info.getCost_price())
                        .setText(R.id.tv_total,info.getReg_payment())
                        ;
                // The listener is set on every bind, so a recycled row always requests the code
                // for the entry it now shows.
                holder.getView(R.id.tv_see).setOnClickListener((v) -> getCode(info.getId()));
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mPtrFrame = (PtrClassicFrameLayout)view.findViewById(R.id.rotate_header_grid_view_frame);
        // Keys the header's last-update time to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Cleared before fetching because getData appends; without this a refresh would
                // show each entry twice.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }
    /**
     * Requests the QR code for one entry id and uses the string form of the result as an image
     * URL; an empty URL or a failed request does nothing.
     */
    private void getCode(String id) {
        VollayRequest.getQrCode(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                String url=result.toString();
                if(TextUtils.isEmpty(url)){
                    return;
                }
                // The browser intent carries a one-element URL array with that same URL as the
                // current image, so only the code is shown.
                ArrayList<String> pics = new ArrayList<>();
                pics.add(url);
                Intent intent = new Intent();
                intent.putExtra("imageUrls", pics.toArray(new String[pics.size()]));
                intent.putExtra("curImageUrl", pics.get(0));
                intent.setClass(context, PhotoBrowserActivity.class);
                context.startActivity(intent);

            }
            @Override
            public void onFiled(Object result) {
            }
        });
    }
    /**
     * Fetches every entry for the current status in one request with no paging, then appends it to
     * list.
     */
    private void getData() {
        VollayRequest.getJoinList(status, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The refresh indicator is stopped in both callbacks, so it ends even when the
                // request fails.
                mPtrFrame.refreshComplete();
                list.addAll((List<MyActivityOrderInfo>) result);
                adapter.notifyDataSetChanged();
                // The empty view depends on the list after appending, so it appears only when the
                // whole list is empty.
                if (list.size()==0){
                    nullView.setVisibility(View.VISIBLE);
                }else {
                    nullView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFiled(Object result) {
                // On failure the list is left as it is; after a pull-down it stays cleared, and
                // the empty view is not updated.
                mPtrFrame.refreshComplete();
            }
        });
    }
}
