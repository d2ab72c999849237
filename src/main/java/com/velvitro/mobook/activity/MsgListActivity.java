/*
 * Shows the user's messages in a pull-to-refresh list, marks messages as read and opens a
 * message's link when it is tapped. doFlow builds the adapter and refresh handler before the first
 * getData, because getData's callbacks use mPtrFrame, list and adapter. list is the shared backing
 * store: each reload path clears it and notifies the adapter before calling getData, which appends
 * the server's entries, so skipping the clear would duplicate rows. Both the read button and item
 * taps go through doRead, whose success triggers the same clear-and-reload.
 */
package com.velvitro.mobook.activity;

import android.text.TextUtils;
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
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.MsgListInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends BaseActivity {

    @BindView(R.id.tile_view)
    TitleView titleView;
    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.rv)
    RecyclerView rv;

    private MsgListInfo info;

    @Override
    public void doFlow() {
        initView();
        getData();
    }

    /**
     * The read button passes the id "0" to doRead, while item taps pass the tapped message's own
     * id.
     */
    @OnClick({R.id.tv_read})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_read) {
            doRead("0");
        }
    }

    /**
     * On failure nothing is reloaded, so the list keeps its current read markers.
     */
    private void doRead(String id) {
        VollayRequest.doReadMsg(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Clear first because getData appends to list rather than replacing it.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onFiled(Object o) {
            }
        });
    }

    private PtrClassicFrameLayout mPtrFrame;

    private void initView() {

        Utils.setTitleStyle(titleView, "站内信", this);

        adapter = new MyBaseAdapter<MsgListInfo.MsgListBean>(context, list, R.layout.list_item_msg
        ) {

            @Override
            public void convert(MyViewHolder helper, MsgListInfo.MsgListBean item,
                                int position) {
                // A message with an empty or null logo shows the launcher icon instead of loading
                // an image URI.
                if (TextUtils.isEmpty(item.getLogo())) {
                    helper.setImageResource(R.id.iv_pic, R.mipmap.ic_launcher);
                } else {
                    helper.setImageURI(R.id.iv_pic, item.getLogo());
                }
                helper
                        .setText(R.id.tv_time, item.getCreate_time())
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getContent());
                // Only is_read == 1 hides the unread dot; any other value, such as 0, shows it.
                if (item.getIs_read() == 1) {
                    helper.getView(R.id.riv_point).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.riv_point).setVisibility(View.VISIBLE);
                }

            }
        };

        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        rv.setLayoutManager(manager);

        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.rotate_header_grid_view_frame);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        /*
         * 条目点击事件
         */
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // Both values are read from list before any request returns; the page jump does
                // not wait for the read request to succeed.
                doRead(list.get(position).getId());
                Utils.jumpCustomPage(context, list.get(position).getAnd_url());
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_list;
    }


    /**
     * Backing list handed to the adapter; it must be mutated in place, since the adapter keeps
     * this same instance.
     */
    private MyBaseAdapter<MsgListInfo.MsgListBean> adapter;
    private List<MsgListInfo.MsgListBean> list = new ArrayList<>();


    private void getData() {
        VollayRequest.getMsgList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // refreshComplete is called in both callbacks so the refresh header is dismissed
                // whether or not the request succeeds.
                mPtrFrame.refreshComplete();
                info = (MsgListInfo) o;
                list.addAll(info.getMsg_list());
                // After a clear, list holds only this response's entries, so an empty response
                // shows nullView.
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object o) {
                mPtrFrame.refreshComplete();
            }
        });
    }
}
