/*
 * Lists every goods item of one category in a two-column grid with pull-to-refresh. doFlow builds
 * the adapter and refresh handler in initView, then getData requests all goods and appends the
 * category chosen by the "type" argument to the shared list. A refresh empties the list first so
 * the grid is rebuilt from the new response. Tapping an item opens its detail screen by goods
 * serial.
 */
package com.velvitro.mobook.fragment;

import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.IntegerGoodsDetailActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.GoodsAllInfo;
import com.velvitro.mobook.entity.IntegralAllInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class IntgralTypeListFragment extends BaseFragment{
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.null_view)
    NullView nullView;

    private MyBaseAdapter<GoodsAllInfo> adapter;
    /**
     * Backs the adapter, and item clicks index into it by position.
     */
    private List<GoodsAllInfo> list = new ArrayList<>();

    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Index into the response's category list, read from the "type" argument; it is 0 when the key
     * is absent.
     */
    private int pos;
    @Override
    public void doFlow(View view) {
        // initView must run first because the request callbacks use mPtrFrame and the adapter.
        initView(view);
        getData(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity_my_order_list;
    }

    private void initView(View view){
        // The fragment must be created with an arguments bundle, or getArguments() returns null
        // here.
        pos=getArguments().getInt("type");

        adapter = new MyBaseAdapter<GoodsAllInfo>(context, list,R.layout.list_item_integral_hor) {
            @Override
            public void convert(MyViewHolder holder, GoodsAllInfo goodsListBean, int position) {
                holder.setImageURI(R.id.iv_pic,goodsListBean.getImg_url(),4)
                        .setText(R.id.tv_name,goodsListBean.getName())
                        .setText(R.id.tv_price, Html.fromHtml("￥"+goodsListBean.getDiscount_price()+"<font color='#ECB94E'>+"+goodsListBean.getScore_value()+"积分</font>"));


            }

        };
        GridLayoutManager manager=new GridLayoutManager(context,2);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        rv.setNestedScrollingEnabled(false);


        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position maps straight into list, which is the adapter's own data.
                Utils.startActivity(context,IntegerGoodsDetailActivity.class,list.get(position).getGoods_sn());

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mPtrFrame = view.findViewById(R.id.rotate_header_grid_view_frame);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Emptying the list before the request keeps the grid to the latest response only,
                // since getData appends.
                list.clear();
                adapter.notifyDataSetChanged();
                getData(0);
            }
        });
    }
    private void getData(int pager) {

        VollayRequest.getAllGoodsList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Called on both success and failure so the refresh header always stops.
                mPtrFrame.refreshComplete();
                IntegralAllInfo info= (IntegralAllInfo) obj;

                list.addAll(info.getCategoryList().get(pos).getGoodsList());
                adapter.notifyDataSetChanged();

                // The empty view shows only when the chosen category returned no goods.
                if(list.size()==0){
                    nullView.setVisibility(View.VISIBLE);
                }else {
                    nullView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFiled(Object obj) {
                mPtrFrame.refreshComplete();
            }
        });
    }
}
