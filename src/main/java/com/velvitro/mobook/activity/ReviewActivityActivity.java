/*
 * Shows a pull-to-refresh list of past topics. doFlow sets up the adapter and the refresh frame,
 * then loads the topics. Each pull clears the shared list, notifies the adapter and loads again,
 * and every load ends the refresh indicator whether it succeeds or fails. Tapping a row opens
 * SubjectActivity with that topic's id when a token is stored, and otherwise asks the user to log
 * in.
 */
package com.velvitro.mobook.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.ReviewActivityInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ReviewActivityActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;
    /**
     * Shared by the adapter, the refresh handler and the click handler, which reads ids by
     * position.
     */
    private List<ReviewActivityInfo> list = new ArrayList<>();
    private MyBaseAdapter<ReviewActivityInfo> adapter;
    /**
     * Found with findViewById in initView rather than bound like the other views.
     */
    private PtrClassicFrameLayout mPtrFrame;

    @Override
    public void doFlow() {
        // initView must run first, because getData's callbacks use mPtrFrame and the adapter.
        initView();
        getData();
    }

    private void getData() {
        VollayRequest.getTopicList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object t) {
                // Results are appended, so the list is cleared before each reload; the empty view
                // appears only when the whole list is empty.
                list.addAll((List<ReviewActivityInfo>) t);
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
                mPtrFrame.refreshComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object t) {
                // On failure the list keeps its current contents, which are empty after a pull,
                // and the empty view's visibility is not changed.
                mPtrFrame.refreshComplete();
            }
        });
    }

    private void initView() {
        Utils.setTitleStyle(titleView, "往期回顾", this);
        adapter = new MyBaseAdapter<ReviewActivityInfo>(context, list, R.layout.list_item_review) {
            @Override
            public void convert(MyViewHolder holder, ReviewActivityInfo data, int position) {
                holder.setText(R.id.tv_title, data.getTitle())
                        .setText(R.id.tv_number, data.getDescription())
                        .setImageURI(R.id.iv_pic, data.getImage(), 4);
                RoundImageView riv1 = holder.getView(R.id.riv1);
                RoundImageView riv2 = holder.getView(R.id.riv2);
                RoundImageView riv3 = holder.getView(R.id.riv3);
                // There are three avatar slots. With 1, 2 or 3 avatars, that many slots are filled
                // from the left and shown and the rest are hidden; any other count, such as 0 or
                // 4, hides all three. For example, 2 avatars fill riv1 and riv2 and hide riv3.
                if (data.getAvatars().size() == 1) {
                    Utils.showImgUrl(context, data.getAvatars().get(0), riv1);
                    riv1.setVisibility(View.VISIBLE);
                    riv2.setVisibility(View.GONE);
                    riv3.setVisibility(View.GONE);
                } else if (data.getAvatars().size() == 2) {
                    Utils.showImgUrl(context, data.getAvatars().get(1), riv2);
                    Utils.showImgUrl(context, data.getAvatars().get(0), riv1);
                    riv1.setVisibility(View.VISIBLE);
                    riv2.setVisibility(View.VISIBLE);
                    riv3.setVisibility(View.GONE);
                } else if (data.getAvatars().size() == 3) {
                    Utils.showImgUrl(context, data.getAvatars().get(2), riv3);
                    Utils.showImgUrl(context, data.getAvatars().get(1), riv2);
                    Utils.showImgUrl(context, data.getAvatars().get(0), riv1);
                    riv1.setVisibility(View.VISIBLE);
                    riv2.setVisibility(View.VISIBLE);
                    riv3.setVisibility(View.VISIBLE);
                } else {
                    riv1.setVisibility(View.GONE);
                    riv2.setVisibility(View.GONE);
                    riv3.setVisibility(View.GONE);
                }
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);

        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.rotate_header_grid_view_frame);

        // Ties the header's "last updated" time to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing before getData stops rows from doubling, since getData appends.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

        });

        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A missing or empty token counts as logged out, and needLogin is then called with
                // "999".
                String token = MBApplication.sp.getString("token", "");
                if (TextUtils.isEmpty(token)) {
                    Utils.needLogin("999", context);
                } else {
                    // The position indexes list directly, so it matches the row only while the
                    // adapter shows this list unchanged.
                    Utils.startActivity(context, SubjectActivity.class, list.get(position).getId());
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_review_activity;
    }
}
