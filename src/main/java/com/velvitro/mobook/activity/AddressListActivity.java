/*
 * Shows the user's saved delivery addresses in a pull-to-refresh list and lets them add, edit,
 * delete or pick one. initView reads the launch mode from the "type" extra and wires up the
 * adapter, the refresh handler and the click handlers. onResume and each pull-down clear the list
 * and call getData, whose response refills the shared list and switches between the empty view and
 * the list. Deleting goes through a confirm dialog, and doDelAddress then removes the row locally
 * once the server accepts. In mode 1 a tap returns the chosen address to the caller instead of
 * opening the editor.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.AddressListInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.luck.picture.lib.tools.DoubleUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:收货地址列表</p>
 */
public class AddressListActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;
    /**
     * Passed to the adapter and changed in place by getData, the refresh paths and the delete
     * callback, each of which then calls notifyDataSetChanged.
     */
    private List<AddressListInfo> list = new ArrayList<>();//地址列表
    private MyBaseAdapter<AddressListInfo> adapter;
    private PtrClassicFrameLayout mPtrFrame;
    private Dialog dialog;
    private int fromType = 0;//1：选择地址后返回结果，2：进入后自动刷新，其他：查看编辑

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first after doFlow, clears the list and fetches it again, so
        // edits or additions made in AddAddressActivity show up on return. Each response replaces
        // the list, so overlapping fetches do not leave a second copy.
        list.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
    @Override
    public void doFlow() {
        initView();
    }

    /**
     * function:初始化view
     */
    private void initView() {
        // A missing extra yields 0, which takes the view/edit path in onItemClick.
        fromType = getIntent().getIntExtra("type", 0);
        Utils.setTitleStyle(titleView, "管理收货地址", this);
        nullView.setNullText("您还没有收货地址哦");
        adapter = new MyBaseAdapter<AddressListInfo>(context, list, R.layout.list_item_address) {
            @Override
            public void convert(MyViewHolder holder, final AddressListInfo info, final int position) {
                holder.setText(R.id.tv_name, info.getName()).setText(R.id.tv_phone, info.getPhone());
                // Joins province, city, county and street with no separator, so the row shows one
                // unbroken string; a null part would appear as the text "null".
                holder.setText(R.id.tv_ssq, info.getProvince() + info.getCity() + info.getCounty() + info.getAddress());
                // The default-address badge is hidden on every row whatever the entry holds.
                holder.getView(R.id.tv_default).setVisibility(View.GONE);
                // Opens the editor with this entry as the "bean" extra; the refetch in onResume
                // picks up any saved change on return.
                holder.getView(R.id.tv_address_edit).setOnClickListener(view -> {
                    Intent intent = new Intent(AddressListActivity.this.context, AddAddressActivity.class);
                    intent.putExtra("bean", info);
                    AddressListActivity.this.startActivity(intent);
                });
                // This control deletes: it asks for confirmation first, and only the confirm
                // button calls doDelAddress.
                holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MessageDialog messageDialog = new MessageDialog(AddressListActivity.this.context, "删除地址", "删除", "取消");
                        messageDialog.show();
                        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                messageDialog.dismiss();
                                // position is the adapter index captured when this row was bound;
                                // doDelAddress removes that index from list on success.
                                doDelAddress(info.getId(), position);
                            }

                            @Override
                            public void doCancel() {
                                messageDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        mPtrFrame = findViewById(R.id.rotate_header_grid_view_frame);
        // Ties the refresh header's last-updated time to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is cleared before the fetch, and getData replaces it when the results arrive.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops a tap that follows another too quickly, so one gesture cannot return a
                // result twice or open two editors.
                if (DoubleUtils.isFastDoubleClick()){
                    return;
                }
                if (fromType == 1) {//1：选择地址后返回结果
                    Intent intent = new Intent();
                    intent.putExtra("bean", (Serializable) list.get(position));
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("name", list.get(position).getName());
                    intent.putExtra("phone", list.get(position).getPhone());
                    intent.putExtra("address", list.get(position).getAddress());
                    intent.putExtra("city", list.get(position).getCity());
                    intent.putExtra("county", list.get(position).getCounty());
                    intent.putExtra("province", list.get(position).getProvince());
                    // Result code 1001 carries the whole entry as "bean" and each field as its own
                    // extra; finish then closes the list so the caller receives it.
                    setResult(1001, intent);
                    finish();
                    return;
                }
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("bean", (Serializable) list.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        if (fromType == 2){
            // After 200 ms, autoRefresh shows the refresh header and runs onRefreshBegin, so this
            // mode starts with a visible clear-and-fetch on top of the one in onResume.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 触发下拉刷新
                    mPtrFrame.autoRefresh();
                }
            }, 200);
        }
    }

    /**
     * function:删除地址
     */
    private void doDelAddress(String id, int position) {
        // The loading dialog is closed in both the success and the failure callback.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.delAddress(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialogUtils.closeDialog(dialog);
                // The server's reply text is shown to the user as-is.
                Utils.showToast(context, result.toString());
                // Removes the row locally instead of refetching; e.g. deleting index 2 of 3 leaves
                // 2 rows and keeps the empty view hidden, while deleting the only row shows it.
                list.remove(position);
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object result) {
                // On failure the list is left unchanged and nothing is shown to the user.
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    /**
     * function:获取地址列表
     */
    private void getData() {
        // Callers clear the list first; this request refills it.
        VollayRequest.getAddressList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                list.clear();
                // The unchecked cast relies on the callback delivering a List of AddressListInfo;
                // each success replaces the contents rather than appending.
                list.addAll((List<AddressListInfo>) result);
                // Ends the refresh animation whether the fetch came from a pull, autoRefresh or
                // onResume.
                mPtrFrame.refreshComplete();
                // An empty result shows the empty view and swaps to the second add button tvAdd1;
                // a non-empty one shows the list with tvAdd.
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                    tvAdd.setVisibility(View.GONE);
                    tvAdd1.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                    tvAdd1.setVisibility(View.GONE);
                    tvAdd.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object result) {
                // On failure only the refresh animation stops; the list stays empty as the caller
                // left it.
                mPtrFrame.refreshComplete();
            }
        });
    }

    int page = 1;
    @OnClick({R.id.tv_add, R.id.tv_add1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
            case R.id.tv_add1:
                // Both add buttons open the same empty editor; the fast-click guard stops a double
                // tap from opening it twice.
                if (DoubleUtils.isFastDoubleClick()){
                    return;
                }
                Utils.startActivity(context, AddAddressActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Both add buttons are bound here; getData shows only one of them at a time.
     */
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_add1)
    TextView tvAdd1;
}
