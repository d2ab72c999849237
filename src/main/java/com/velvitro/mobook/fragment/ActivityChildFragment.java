/*
 * Shows one of two server lists for the current city in a pull-to-refresh RecyclerView, chosen by
 * the "type" argument that ActivityFragment's pager passes in. The first load waits until the view
 * exists and the page is visible. After that, a pull or the "updata" broadcast, which
 * ActivityFragment sends when the city changes, reloads the list. Every load goes through
 * requestData, which clears the shared list and fetches into it. Its loading and reloadPending
 * flags let only one request run at a time, and a request that arrives meanwhile runs once
 * afterwards.
 */
package com.velvitro.mobook.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.ActivityInfoActivity;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.ActivityLoadPolicy;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.ActivityInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityChildFragment extends BaseFragment {
    /**
     * Registered in initView for the "updata" action and unregistered in onDestroy; it stays null
     * until initView runs.
     */
    private UpdataReciver reciver;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Backs the adapter; requestData clears and refills this same instance, so the adapter and the
     * item click listener always read current data.
     */
    private List<ActivityInfo> list = new ArrayList<ActivityInfo>();
    @BindView(R.id.rv)
    RecyclerView rv;
    MyBaseAdapter<ActivityInfo> adapter;
    /**
     * After initView this holds the inverse of the "type" argument: "0" selects the priced list
     * whose rows open ActivityInfoActivity, "1" the other list whose rows open a web page.
     */
    private String type = "0";
    @BindView(R.id.null_view)
    NullView nullView;
    /**
     * viewReady and initialLoaded gate the first load; loading and reloadPending serialize
     * requests between requestData and finishRequest.
     */
    private boolean viewReady;
    private boolean initialLoaded;
    private boolean loading;
    private boolean reloadPending;

    public void refreshData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity_child;
    }

    @Override
    public void doFlow(View view) {
        initView(view);
        viewReady = true;
        loadInitialIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before or after doFlow, so both paths run the same check,
        // and whichever comes last with the view ready and the page visible starts the load.
        loadInitialIfVisible();
    }

    private void loadInitialIfVisible() {
        if (!ActivityLoadPolicy.shouldLoadVisibleContent(viewReady, getUserVisibleHint(), initialLoaded)) {
            return;
        }
        // Set before the request, so any later hint change reports the page to ActivityLoadPolicy
        // as already loaded.
        initialLoaded = true;
        requestData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reciver is still null if initView never ran, so there is nothing to unregister then.
        if (reciver != null) {
            context.unregisterReceiver(reciver);
        }
    }

    private void initView(View view) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updata");
        reciver = new UpdataReciver();
        context.registerReceiver(reciver, intentFilter);
        Bundle b = getArguments();
        // Without arguments the layout id stays 0 and type keeps its default "0".
        int layout = 0;
        if (b != null) {
            type = b.getString("type");

            // The argument is inverted. ActivityFragment passes "1" for page 0, which ends with
            // type "0" and list_item_activity. Page 1 passes "0" and ends with type "1" and
            // list_item_activity2.
            if (type.equals("0")) {
                layout = R.layout.list_item_activity2;
                type = "1";
            } else {
                layout = R.layout.list_item_activity;
                type = "0";
            }
        }
        adapter = new MyBaseAdapter<ActivityInfo>(context, list, layout) {
            @Override
            public void convert(MyViewHolder holder, ActivityInfo t, int position) {
                holder.setImageURI(R.id.iv_pic, t.getSaloon_picture()).setText(R.id.tv_name, t.getTitle())
                        .setText(R.id.tv_content, t.getDescription());
                // type is fixed for the fragment, so every row either shows the price and the
                // bottom bar or blanks and hides both.
                if (type.equals("0")) {//活动
                    holder.setText(R.id.tv_price, "价格:￥" + t.getPrice());
                    holder.getView(R.id.rl_bottom).setVisibility(View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_price, "");
                    holder.getView(R.id.rl_bottom).setVisibility(View.GONE);
                }
                // The VIP text is cleared when the flag is not "1", so a recycled row does not
                // keep another item's VIP price.
                if ("1".equals(t.getIs_vip_price())) {
                    holder.setText(R.id.tv_vip_price, "VIP:￥" + t.getMember_price());
                } else {
                    holder.setText(R.id.tv_vip_price, "");
                }
                //为了设置标签
                if (t.getTag().size() == 0) {
                    // No tags hides both tag views; one tag shows only the first and two or more
                    // show both, which also resets visibility on recycled rows.
                    holder.getView(R.id.tv_type1).setVisibility(View.GONE);
                    holder.getView(R.id.tv_type2).setVisibility(View.GONE);
                } else {
                    if (t.getTag().size() == 1) {//一个标签
                        holder.getView(R.id.tv_type1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_type2).setVisibility(View.GONE);
                    } else {//两个标签
                        holder.getView(R.id.tv_type1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_type2).setVisibility(View.VISIBLE);
                    }
                    // Only the first two tags are written: with tags ["a","b","c"], tv_type1 gets
                    // "a", tv_type2 gets "b" and "c" is not shown.
                    for (int i = 0; i < t.getTag().size(); i++) {
                        if (i==0){
                            holder.setText(R.id.tv_type1, t.getTag().get(i));
                        }else if (i==1){
                            holder.setText(R.id.tv_type2, t.getTag().get(i));
                        }
                    }
                }
            }
        };
        rv.setAdapter(adapter);
        //创建布局管理
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // 在这里设定各个所需要的关联属性
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always asks for a full refresh; while a load is running it is only queued
                // through reloadPending.
                requestData(true);
            }
        });

        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type "0" rows open the detail screen by sid; other rows pass their html address
                // and title to WebViewActivity as the "path_url" and "title" extras.
                if ("0".equals(type)) {//活动
                    Utils.startActivity(context, ActivityInfoActivity.class, list.get(position).getSid());
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("path_url",list.get(position).getHtml());
                    intent.putExtra("title", list.get(position).getTitle());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * A refresh empties the list and redraws before the request, so the screen is blank while
     * loading and results are appended to an empty list. Example: a pull during the first load
     * only sets reloadPending; when that load finishes, finishRequest starts a second refresh that
     * clears and fetches again.
     */
    private void requestData(boolean refresh) {
        if (loading) {
            reloadPending = true;
            return;
        }
        loading = true;
        if (refresh) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // Type "0" fetches through getActivityList with the type, the city and the fixed argument
        // 2; any other type fetches through getYDList with the city only.
        if("0".equals(type)){//活动
            VollayRequest.getActivityList(type, MBApplication.CITY, 2, new VollayInterface.AsynCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // The unchecked cast expects the callback to deliver a List of ActivityInfo;
                    // nullView is shown only when the list is still empty after the append.
                    list.addAll((List<ActivityInfo>) result);
                    mPtrFrame.refreshComplete();
                    adapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        nullView.setVisibility(View.VISIBLE);
                    } else {
                        nullView.setVisibility(View.GONE);
                    }
                    finishRequest();
                }

                @Override
                public void onFiled(Object result) {
                    // On failure the list stays as requestData left it, which is empty after a
                    // refresh, and nullView keeps its previous visibility; only the flags and the
                    // pull header are reset.
                    finishRequest();
                }
            });

        }else{
            VollayRequest.getYDList(MBApplication.CITY,new VollayInterface.AsynCallBack() {
                @Override
                public void onSuccess(Object result) {
                    list.addAll((List<ActivityInfo>) result);
                    mPtrFrame.refreshComplete();
                    adapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        nullView.setVisibility(View.VISIBLE);
                    } else {
                        nullView.setVisibility(View.GONE);
                    }
                    finishRequest();
                }

                @Override
                public void onFiled(Object result) {
                    finishRequest();
                }
            });
        }
    }

    /**
     * Reached from both success and failure, so the loading flag is released either way, and the
     * pull header also stops after a failed request.
     */
    private void finishRequest() {
        loading = false;
        mPtrFrame.refreshComplete();
        // The flag is cleared before the call so the queued reload runs once, as a fresh refresh
        // now that loading is false.
        if (reloadPending) {
            reloadPending = false;
            requestData(true);
        }
    }

    /**
     * Reloads the list on the "updata" broadcast that ActivityFragment sends after the city
     * changes.
     */
    private class UpdataReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("updata".equals(action)) {
                requestData(true);
            }
        }
    }
}
