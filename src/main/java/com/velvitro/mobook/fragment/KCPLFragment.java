/*
 * Lists the comments for the item whose id is passed to setData, with pull-to-refresh, a like
 * button on each row, and a button that opens the comment editor. Every reload path clears the
 * list and calls getData. Those paths are setData, onResume once an id exists, pull-to-refresh and
 * a successful like. getData replaces the list with the server result, toggles the empty-state
 * view and ends the refresh animation. Writing a comment needs a stored login token; without one
 * the login prompt is shown instead.
 */
package com.velvitro.mobook.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.CommitReply3Activity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.PLInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class KCPLFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;
    /**
     * Empty until setData runs; onResume skips reloading while it is empty.
     */
    private String id;
    private MyBaseAdapter<PLInfo> adapter;
    private List<PLInfo> list = new ArrayList<>();
    private PtrClassicFrameLayout mPtrFrame;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kc_pl;
    }

    @Override
    public void doFlow(View view) {

        initView(view);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so coming back from another screen, such as the
        // comment editor started below, shows the current comments.
        if (!TextUtils.isEmpty(id)) {
            list.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }

    private void initView(View view) {
        adapter = new MyBaseAdapter<PLInfo>(context, list, R.layout.list_item_pl) {
            @Override
            public void convert(MyViewHolder myViewHolder, PLInfo plInfo, int i) {
                myViewHolder.setImageURI(R.id.riv_header, plInfo.getAvatar())
                        .setText(2131165930, plInfo.getNickname())
                        .setText(R.id.tv_time, plInfo.getTime())
                        .setText(R.id.tv_like, plInfo.getLike_num())
                        .setText(R.id.tv_content, plInfo.getContent());
                // The listener is set on every bind and captures that row's comment id, so a
                // recycled row likes the comment it currently shows.
                myViewHolder.getView(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doPLLike(plInfo.getComment_id());
                    }
                });
            }
        };

        rv.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull empties the list at once and reloads. getData calls refreshComplete when the
        // request ends either way.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });

    }

    private void doPLLike(String comment_id) {
        VollayRequest.doPLLike(comment_id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A successful like reloads the whole list to show the new counts; a failure shows
                // the callback object's text as a toast.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onFiled(Object o) {
                Utils.showToast(context, o.toString());
            }
        });
    }

    private void getData() {
        VollayRequest.getPlList(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Clears again on arrival, so the result replaces the contents rather than adding
                // to them even if several reloads overlap.
                list.clear();
                list.addAll((List<PLInfo>) object);
                // An empty result shows nullView in place of the list.
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
                mPtrFrame.refreshComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object object) {
                // Failure leaves the list as it was but still closes the pull header.
                mPtrFrame.refreshComplete();
            }
        });
    }

    @OnClick(R.id.iv_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_commit:
                // A non-empty "token" in shared preferences counts as logged in.
                if (!TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Intent intent = new Intent(context, CommitReply3Activity.class);
                    intent.putExtra("name", "专题评论");
                    intent.putExtra("bean_id", id);
                    // Passes the item id as bean_id along with a fixed title and type "2".
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    Utils.needLogin("999", context);
                }
                break;
        }
    }

    public void setData(String id) {
        this.id=id;
        list.clear();
        // The adapter is null until doFlow has run, so setData may be called before the view
        // exists without failing here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getData();
    }
}
