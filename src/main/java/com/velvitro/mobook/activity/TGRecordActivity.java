/*
 * Lists the users the current user has promoted in one category, with pull-to-refresh. The
 * category code comes from the intent and picks the page title, and the same code is sent to
 * getTGListList. Every load, first or refresh, replaces the whole list and shows the empty view
 * when nothing comes back.
 */
package com.velvitro.mobook.activity;

import android.text.TextUtils;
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
import com.velvitro.mobook.entity.YQInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 推广记录 for one of MyTGFragment's four counters: "bean_id" "1" 体验用户, "2" 会员用户, "3" 学习大使,
 * "4" 公益用户; the code is sent as the list type.
 */
public class TGRecordActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Indexed by category code minus one. The match is made through the list built in doFlow.
     */
    private static final String[] TITLES = {"体验用户", "会员用户", "学习大使", "公益用户"};
    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.rotate_header_grid_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    private MyBaseAdapter<YQInfo> adapter;
    private List<YQInfo> list = new ArrayList<>();
    private String type;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tg_record;
    }

    @Override
    public void doFlow() {
        type = getIntent().getStringExtra("bean_id");
        // A missing code defaults to "1". An unknown code such as "7" gives indexOf -1, so the
        // title falls back to index 0, but "7" is still the type sent to the server.
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        int index = Arrays.asList("1", "2", "3", "4").indexOf(type);
        if (index < 0) {
            index = 0;
        }
        Utils.setTitleStyle(titleView, TITLES[index], this);
        nullView.setNullText("暂无推广记录");
        adapter = new MyBaseAdapter<YQInfo>(context, list, R.layout.list_item_my_share) {
            @Override
            public void convert(MyViewHolder holder, YQInfo info, int position) {
                holder.setImageURI(R.id.riv_header, info.getAvatar())
                        .setText(R.id.tv_name, info.getNickname())
                        .setText(R.id.tv_time, info.getTime())
                        .setText(R.id.tv_reward, "");
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        // The pull header's last-update time is tracked per activity object.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the full list. There is no paging.
                getData();
            }
        });
        getData();
    }

    private void getData() {
        VollayRequest.getTGListList(type, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                // Ends the pull animation on both paths so the header is never left spinning.
                mPtrFrame.refreshComplete();
                list.clear();
                // The reply is cast to a list of YQInfo without a check.
                list.addAll((List<YQInfo>) info);
                adapter.notifyDataSetChanged();
                nullView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object info) {
                // On failure the previous list stays on screen.
                mPtrFrame.refreshComplete();
                Utils.needLogin(info.toString(), context);
            }
        });
    }
}
