/*
 * Shows a vertical list of class entries (SYInfo.ClassesBean) for one category, fetched through
 * VollayRequest.getBookClassList with the current time sort and study filter. The first load is
 * lazy: doFlow marks the view ready, setUserVisibleHint reports visibility, and the fetch runs
 * once both hold. Every later fetch, whether from pull-to-refresh, a filter picked in the popup or
 * a sort toggle, clears the shared list and notifies the adapter before calling getData. The
 * success callback of getData appends the response and shows or hides the empty view. Tapping a
 * row opens a detail screen chosen by the "from" argument, and a row's borrow label opens one of
 * two borrowing screens.
 */
package com.velvitro.mobook.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BookInfoActivity;
import com.velvitro.mobook.activity.BorrowBookActivity;
import com.velvitro.mobook.activity.MakeBorrowOrderActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.SYInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BookClassListFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.rl_rand)
    RelativeLayout rlRand;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_sx)
    TextView tvSX;//筛选
    @BindView(R.id.iv_shang)
    ImageView ivShang;
    @BindView(R.id.iv_xia)
    ImageView ivXia;
    private MyBaseAdapter<SYInfo.ClassesBean> adapter;
    /**
     * Shared by the adapter, the item click handler and getData. Click positions index straight
     * into it, so every change must be followed by notifyDataSetChanged to keep positions in step.
     */
    private List<SYInfo.ClassesBean> list = new ArrayList<>();
    private int page = 1;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * type and id stay empty strings only when the fragment has no arguments; if a bundle exists
     * but lacks "from" or "bean_id", getString yields null.
     */
    private String type = "";
    private String id = "";
    /**
     * Together with initialLoaded, makes the first load happen exactly once whether doFlow or
     * setUserVisibleHint arrives last.
     */
    private boolean viewReady;//页面准备完成
    private boolean initialLoaded;//初始数据加载完成

    /**
     * Set only to 0, 1 or 2 by the popup options. The highlight code treats any value other than 0
     * or 1 like 2, selecting tv3.
     */
    private int studyStatus = 0;//筛选状态，对应tv1/tv2/tv3
    /**
     * Takes only 2 or 1. The rl_time handler turns 2 into 1 and any other value into 2, so it
     * starts in state 2.
     */
    private int timeStatus = 2;//时间排序状态

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bookclass_list;
    }

    @Override
    public void doFlow(View view) {
        // initView must run before viewReady is set, because getData's callbacks use adapter and
        // mPtrFrame created there.
        initView(view);//初始化视图
        viewReady = true;
        loadInitialIfVisible();//加载数据
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists; then viewReady is still false, nothing loads,
        // and doFlow triggers the load later.
        super.setUserVisibleHint(isVisibleToUser);
        loadInitialIfVisible();
    }


    private void loadInitialIfVisible() {
        if (viewReady && getUserVisibleHint() && !initialLoaded) {
            // The flag is set before the request, so the first load is attempted once regardless
            // of its result; after that, only refresh, filter or sort changes fetch again.
            initialLoaded = true;
            getData();
        }
    }
    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("from");
            id = bundle.getString("bean_id");
        }
        // The adapter binds each row from the bean and reads the same list instance that getData
        // fills.
        adapter = new MyBaseAdapter<SYInfo.ClassesBean>(context, list, R.layout.list_item_book) {
            @Override
            public void convert(MyViewHolder holder, final SYInfo.ClassesBean info, int position) {
                holder.setText(R.id.tv_title, info.getTitle())
                        .setText(R.id.tv_detail, info.getDescription())
                        .setText(R.id.tv_play_num, "播放量" + info.getPlay_times())
                        .setImageURI(R.id.iv_pic, info.getImage());
                // An is_read of 0 hides the read badge and any other value shows it, while the
                // borrow label shows only when is_borrow is exactly 1.
                if (info.getIs_read()==0){
                    holder.getView(R.id.tv_is_read).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.tv_is_read).setVisibility(View.VISIBLE);
                }
                if (info.getIs_borrow()==1) {
                    holder.getView(R.id.tv_borrow).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.tv_borrow).setVisibility(View.GONE);
                }
                // A new listener is set on every bind, replacing the one from the row's previous
                // use, so a recycled holder always acts on the bean now shown.
                holder.getView(R.id.tv_borrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*
                         判断该课次是否有关联图书
                         */
                        if (TextUtils.isEmpty(info.getRelate_book_sn())) {
                            // An empty or null relate_book_sn opens BorrowBookActivity with the
                            // class id; otherwise MakeBorrowOrderActivity receives the book sn
                            // under "bean_id".
                            Utils.startActivity(BookClassListFragment.this.context, BorrowBookActivity.class, info.getId());
                        }else {
                            Intent intent = new Intent(BookClassListFragment.this.context,MakeBorrowOrderActivity.class);
                            intent.putExtra("bean_id",info.getRelate_book_sn());
                            BookClassListFragment.this.startActivity(intent);
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager lim = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(lim);
        mPtrFrame = view.findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing comes first because getData appends; without it, a refresh would show
                // every row twice.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For type "1", the id, the title and FROM="1" are handed over through static
                // MBApplication fields and the Intent carries no extras. Any other type passes
                // only the id through Utils.startActivity.
                if ("1".equals(type)) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    MBApplication.ID = list.get(position).getId();
                    MBApplication.TITLE_NAME = list.get(position).getTitle();
                    MBApplication.FROM = "1";
                    startActivity(intent);
                } else {
                    Utils.startActivity(context, BookInfoActivity.class, list.get(position).getId());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        Log.i("data",id+"/"+type);
        // Sends the current timeStatus and studyStatus with the category id and type, so changing
        // either state field and then calling getData applies the new sort or filter.
        VollayRequest.getBookClassList(timeStatus,studyStatus,id, type, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The pull header is completed on both outcomes, which also covers loads that were
                // not started by a pull.
                mPtrFrame.refreshComplete();
                // The cast assumes the request delivers a List of ClassesBean. Items are appended,
                // so callers clear the list first when replacing the results.
                list.addAll((List<SYInfo.ClassesBean>) data);
                adapter.notifyDataSetChanged();
                // Example: a clear followed by an empty response leaves size 0 and shows nullView,
                // while a response of 5 items hides it. On failure, nullView keeps whatever
                // visibility it had.
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFiled(Object data) {
                mPtrFrame.refreshComplete();
            }
        });
    }


    @OnClick({R.id.rl_time, R.id.tv_sx})
    public void onViewClicked(View view) {
        // ButterKnife routes taps on rl_time and tv_sx here; the switch tells them apart by view
        // id.
        switch (view.getId()) {
            case R.id.tv_sx:
                // A new popup is inflated on every tap with no parent view, so its option views
                // and listeners are never shared between openings.
                View viewTop = LayoutInflater.from(context).inflate(R.layout.layout_study_type, null, false);
                TextView tv1 = viewTop.findViewById(R.id.tv1);
                TextView tv2 = viewTop.findViewById(R.id.tv2);
                TextView tv3 = viewTop.findViewById(R.id.tv3);
                final android.widget.PopupWindow window = new android.widget.PopupWindow(viewTop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                window.setOutsideTouchable(false);
                window.setTouchable(true);
                // The popup opens below rlRand, and the last constructor argument makes it
                // focusable.
                window.showAsDropDown(rlRand);
                // Highlights the current filter before any tap. Example: a studyStatus of 1 gives
                // tv2 the selected background and colorGray6, and the others the unselected
                // background and colorGray4.
                if (studyStatus==0){
                    tv1.setBackgroundResource(R.drawable.bac_study_select_bac);
                    tv2.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                    tv3.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                    tv1.setTextColor(getResources().getColor(R.color.colorGray6));
                    tv2.setTextColor(getResources().getColor(R.color.colorGray4));
                    tv3.setTextColor(getResources().getColor(R.color.colorGray4));
                }else if (studyStatus==1){
                    tv2.setBackgroundResource(R.drawable.bac_study_select_bac);
                    tv1.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                    tv3.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                    tv2.setTextColor(getResources().getColor(R.color.colorGray6));
                    tv1.setTextColor(getResources().getColor(R.color.colorGray4));
                    tv3.setTextColor(getResources().getColor(R.color.colorGray4));
                }else {
                    tv1.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                    tv2.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                    tv3.setBackgroundResource(R.drawable.bac_study_select_bac);
                    tv3.setTextColor(getResources().getColor(R.color.colorGray6));
                    tv2.setTextColor(getResources().getColor(R.color.colorGray4));
                    tv1.setTextColor(getResources().getColor(R.color.colorGray4));
                }
                // Each option repaints the three labels, records its status, closes the popup and
                // reloads from an empty list with the new filter.
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv1.setBackgroundResource(R.drawable.bac_study_select_bac);
                        tv2.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                        tv3.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                        tv1.setTextColor(getResources().getColor(R.color.colorGray6));
                        tv2.setTextColor(getResources().getColor(R.color.colorGray4));
                        tv3.setTextColor(getResources().getColor(R.color.colorGray4));
                        studyStatus=0;
                        window.dismiss();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getData();
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv2.setBackgroundResource(R.drawable.bac_study_select_bac);
                        tv1.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                        tv3.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                        tv2.setTextColor(getResources().getColor(R.color.colorGray6));
                        tv1.setTextColor(getResources().getColor(R.color.colorGray4));
                        tv3.setTextColor(getResources().getColor(R.color.colorGray4));
                        studyStatus=1;
                        window.dismiss();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getData();
                    }
                });
                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv1.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                        tv2.setBackgroundResource(R.drawable.bac_study_unselect_bac);
                        tv3.setBackgroundResource(R.drawable.bac_study_select_bac);
                        tv3.setTextColor(getResources().getColor(R.color.colorGray6));
                        tv2.setTextColor(getResources().getColor(R.color.colorGray4));
                        tv1.setTextColor(getResources().getColor(R.color.colorGray4));
                        studyStatus=2;
                        window.dismiss();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getData();
                    }
                });
                break;
            case R.id.rl_time:
                // Example: the first tap turns 2 into 1, swaps both arrow icons and reloads; a
                // second tap turns 1 back into 2 and restores the icons.
                if (timeStatus==2){
                    timeStatus=1;
                    ivShang.setImageResource(R.drawable.but_sahngla2);
                    ivXia.setImageResource(R.drawable.but_xiala2);
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData();
                }else {
                    timeStatus=2;
                    ivShang.setImageResource(R.drawable.but_xiala);
                    ivXia.setImageResource(R.drawable.but_sahngla);
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData();
                }
                break;
        }
    }
}
