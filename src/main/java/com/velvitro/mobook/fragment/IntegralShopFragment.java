/*
 * Shows a points-shop page for one goods category: a banner carousel on top, the first three goods
 * of that category in a three-column grid and the remaining goods in a two-column grid. doFlow
 * wires the adapters and pull-to-refresh in initView, then starts the banner and goods requests.
 * The request callbacks fill the two shared lists and notify the adapters. A pull refresh empties
 * both lists before requesting again, so each response rebuilds the grids. Banner and goods taps
 * open detail, purchase or web screens, and several of these first check for a stored login token.
 */
package com.velvitro.mobook.fragment;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.ActivityInfoActivity;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BookInfoActivity;
import com.velvitro.mobook.activity.FamilyShareActivity;
import com.velvitro.mobook.activity.IntegerGoodsDetailActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.adapter.BannerAdapter;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.GoodsAllInfo;
import com.velvitro.mobook.entity.IntegralAllInfo;
import com.velvitro.mobook.entity.NewBannerInfo;
import com.velvitro.mobook.view.CardTransformer;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class IntegralShopFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    /**
     * Found with findViewById in initView rather than bound, and every goods callback calls
     * refreshComplete on it, so it must be set before getData runs.
     */
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * A new adapter replaces this one each time banner data arrives.
     */
    private BannerAdapter mBannerAdapter;
    @BindView(R.id.rv_hot_goods)
    RecyclerView rvHotGoods;
    @BindView(R.id.rv_main_goods)
    RecyclerView rvMainGoods;
    @BindView(R.id.rl_all)
    LinearLayout rlAll;
    @BindView(R.id.null_view)
    NullView nullView;
    /**
     * Both adapters render the same item layout; they differ only in their backing list and in the
     * column count of their grid.
     */
    private MyBaseAdapter<GoodsAllInfo> hotAdapter;
    private MyBaseAdapter<GoodsAllInfo> mainAdapter;

    /**
     * Holds the goods at index 0 to 2 of the chosen category.
     */
    private List<GoodsAllInfo> listHot=new ArrayList<>();
    /**
     * Holds the goods from the fourth one onward.
     */
    private List<GoodsAllInfo> listRec=new ArrayList<>();
    /**
     * Index into the response's category list, taken from the "type" argument; Bundle.getInt
     * returns 0 when the key is absent.
     */
    private int pos;
    @Override
    public void doFlow(View view) {
        // initView has to run first because both request callbacks use the adapters and mPtrFrame
        // that it sets up.
        initView(view);
        getBannerList();
        getData();
    }
    @OnClick(R.id.iv_banner)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_banner:
                // An empty or missing token in shared preferences means no logged-in user, so the
                // login flow runs instead of the VIP payment screen.
                if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))){
                    Utils.needLogin("999",context);
                }else {
                    Utils.startActivity(context, NewVipPayActivity.class,"1");
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_shop;
    }

    private void initView(View view) {
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle.
        pos=getArguments().getInt("type");

        hotAdapter=new MyBaseAdapter<GoodsAllInfo>(context, listHot, R.layout.list_item_integral_hor) {
            @Override
            public void convert(MyViewHolder holder, GoodsAllInfo goodsListBean, int position) {
                // For a discount price of 9.9 and a score value of 100 the price line reads "￥9.9"
                // followed by "+100" and the points suffix inside a coloured font span.
                holder.setImageURI(R.id.iv_pic,goodsListBean.getImg_url(),4)
                        .setText(R.id.tv_name,goodsListBean.getName())
                        .setText(R.id.tv_price, Html.fromHtml("￥"+goodsListBean.getDiscount_price()+"<font color='#ECB94E'>+"+goodsListBean.getScore_value()+"积分</font>"));

            }

        };
        GridLayoutManager hotLayoutManager = new GridLayoutManager(context,3);
        rvHotGoods.setAdapter(hotAdapter);
        rvHotGoods.setLayoutManager(hotLayoutManager);
        // With nested scrolling off, the enclosing scrolling layout moves both grids together
        // instead of each grid scrolling on its own.
        rvHotGoods.setNestedScrollingEnabled(false);

        mainAdapter=new MyBaseAdapter<GoodsAllInfo>(context, listRec, R.layout.list_item_integral_hor) {
            @Override
            public void convert(MyViewHolder holder, GoodsAllInfo goodsListBean, int position) {
                holder.setImageURI(R.id.iv_pic,goodsListBean.getImg_url(),4)
                        .setText(R.id.tv_name,goodsListBean.getName())
                        .setText(R.id.tv_price, Html.fromHtml("￥"+goodsListBean.getDiscount_price()+"<font color='#ECB94E'>+"+goodsListBean.getScore_value()+"积分</font>"));


            }

        };
        GridLayoutManager mainLayoutManager = new GridLayoutManager(context,2);
        rvMainGoods.setAdapter(mainAdapter);
        rvMainGoods.setLayoutManager(mainLayoutManager);
        rvMainGoods.setNestedScrollingEnabled(false);


        mainAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes listRec directly because mainAdapter is backed by that same
                // list; the goods serial is the detail screen's only argument.
                Utils.startActivity(context,IntegerGoodsDetailActivity.class,listRec.get(position).getGoods_sn());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        hotAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same lookup against listHot, the list behind hotAdapter.
                Utils.startActivity(context,IntegerGoodsDetailActivity.class,listHot.get(position).getGoods_sn());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        mPtrFrame = view.findViewById(R.id.rotate_header_grid_view_frame);

        // Ties the refresh header's last-update time to this fragment instance.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing and notifying before the request means the new response is not appended
                // after the old goods, and the grids show no stale items while the request runs.
                listHot.clear();
                listRec.clear();
                hotAdapter.notifyDataSetChanged();
                mainAdapter.notifyDataSetChanged();
                getData();
                getBannerList();
            }
        });
    }

    private void getData(){

        VollayRequest.getAllGoodsList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Called on success and on failure so the refresh header stops in both cases.
                mPtrFrame.refreshComplete();
                IntegralAllInfo info= (IntegralAllInfo) obj;

                // Goods 0 to 2 go to the hot grid and the rest go to the main grid. Five goods
                // give three in listHot and two in listRec, while two goods leave listRec empty.
                for (int i = 0; i < info.getCategoryList().get(pos).getGoodsList().size(); i++) {
                    if(i<3){
                        listHot.add(info.getCategoryList().get(pos).getGoodsList().get(i));
                    }else{
                        listRec.add(info.getCategoryList().get(pos).getGoodsList().get(i));
                    }
                }



                // With no goods at all, the content block is hidden and the empty view is shown.
                // With hot goods but none beyond the third, the empty view is shown and the
                // content block keeps its current visibility.
                if(listHot.size()<=0){
                    rlAll.setVisibility(View.GONE);
                    nullView.setVisibility(View.VISIBLE);
                }else {
                    if(listRec.size()<=0){

                        nullView.setVisibility(View.VISIBLE);
                    }else {

                        nullView.setVisibility(View.GONE);
                    }
                }
                // Both adapters are notified only after the loop has filled both lists.
                hotAdapter.notifyDataSetChanged();
                mainAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFiled(Object obj) {
                mPtrFrame.refreshComplete();
            }
        });
    }

    //广告位
    private void getBannerList() {
        // Each success builds a fresh BannerAdapter over the returned banners and reconfigures the
        // pager; a failure leaves the current banners as they are.
        VollayRequest.getBannerList(7, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                NewBannerInfo newBannerInfo = (NewBannerInfo) obj;
                mBannerAdapter = new BannerAdapter(context,mViewpager, newBannerInfo.getBanners());
                mViewpager.setAdapter(mBannerAdapter);
                // Keeping two pages alive on either side and turning off child clipping lets
                // neighbouring pages, spaced by a 30-pixel margin, draw outside the pager's bounds
                // under CardTransformer.
                mViewpager.setOffscreenPageLimit(2);
                mViewpager.setPageMargin(30);
                mViewpager.setClipChildren(false);
                mViewpager.setPageTransformer(true,new CardTransformer());
                mBannerAdapter.setItemClickListener(new BannerAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //1、试读课程界面 2、试读写作课界面 3、活动详情 4、vip购买界面
                        if ("1".equals(newBannerInfo.getBanners().get(position).getType())) {
                            Intent intent = new Intent(context, BookClassInfoActivity.class);
                            // The intent carries no extras: the link, title and FROM value reach
                            // BookClassInfoActivity only through static MBApplication fields, so
                            // they must be set before startActivity.
                            MBApplication.ID = newBannerInfo.getBanners().get(position).getAd_link();
                            MBApplication.TITLE_NAME = newBannerInfo.getBanners().get(position).getAd_title();
                            MBApplication.FROM = "1";
                            startActivity(intent);
                        }else if ("2".equals(newBannerInfo.getBanners().get(position).getType())) {

                            // Types 2 and 3 open at once with ad_link as the only argument and no
                            // login check.
                            Utils.startActivity(context, BookInfoActivity.class,newBannerInfo.getBanners().get(position).getAd_link());
                        } else if ("3".equals(newBannerInfo.getBanners().get(position).getType())) {

                            Utils.startActivity(context, ActivityInfoActivity.class,newBannerInfo.getBanners().get(position).getAd_link());
                        } else if ("4".equals(newBannerInfo.getBanners().get(position).getType())) {
                            // Types 4, 5, 6 and 8 each check the stored token first and send a
                            // logged-out user to the login flow.
                            if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))){
                                Utils.needLogin("999",context);
                            }else {
                                Utils.startActivity(context, NewVipPayActivity.class,"1");
                            }
                        } else if ("5".equals(newBannerInfo.getBanners().get(position).getType())) {
                            if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))){
                                Utils.needLogin("999",context);
                            }else {
                                Intent intent = new Intent(context,WebViewActivity.class);
                                intent.putExtra("title","合伙人");
                                // The web page URL is HttpUtil.BASE_URL plus a fixed path, and the
                                // page title is passed alongside it.
                                intent.putExtra("path_url", HttpUtil.BASE_URL + "/api-other-agentForm");
                                startActivity(intent);
                            }
                        }else if ("6".equals(newBannerInfo.getBanners().get(position).getType())) {
                            if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))){
                                Utils.needLogin("999",context);
                            }else {
                                Utils.startActivity(context, FamilyShareActivity.class);
                            }
                        }else if ("8".equals(newBannerInfo.getBanners().get(position).getType())) {
                            if(TextUtils.isEmpty(MBApplication.sp.getString("token", ""))){
                                Utils.needLogin("999",context);
                            }else {
                                Utils.startActivity(context,IntegerGoodsDetailActivity.class,newBannerInfo.getBanners().get(position).getAd_link());
                            }
                        }

                    }
                });
                // With more than one banner the pager opens on the second page, so there is a
                // neighbouring card on each side; a single banner has only index 0.
                if (newBannerInfo.getBanners().size() > 1) {
                    mViewpager.setCurrentItem(1);
                } else {
                    mViewpager.setCurrentItem(0);
                }


            }

            @Override
            public void onFiled(Object obj) {

            }
        });
    }

}
