/*
 * Shows the training list from VollayRequest.getTrainList as a single column, with an icon chosen
 * by each item's type code. A tap opens the item by that same code. Type "1" starts
 * StudyVideoActivity with the id and title. Type "2" first fetches details through getInfoData,
 * stores them in static MBApplication fields and starts PlayMusicActivity. Any other type starts
 * ReadPDFActivity. getData only ever appends to the shared list, so doFlow and the pull-to-refresh
 * handler both clear it before calling it.
 */
package com.velvitro.mobook.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.PlayMusicActivity;
import com.velvitro.mobook.activity.ReadPDFActivity;
import com.velvitro.mobook.activity.StudyVideoActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.SYInfo;
import com.velvitro.mobook.entity.TrainInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训
 */

public class TrainListFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;

    private MyBaseAdapter<SYInfo.TrainBean> adapter;
    private PtrClassicFrameLayout mPtrFrame;

    private List<SYInfo.TrainBean> list = new ArrayList<>();
    /**
     * Loading dialog for getInfoData; it is replaced on each call and closed by whichever callback
     * runs.
     */
    Dialog dialog;

    @Override
    public void doFlow(View view) {
        initView(view);
        // Cleared before loading because getData appends and never clears.
        list.clear();
        getData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_train_list;
    }

    private void initView(View view) {
        adapter = new MyBaseAdapter<SYInfo.TrainBean>(context, list, R.layout.list_item_train_list) {
            @Override
            public void convert(MyViewHolder holder, SYInfo.TrainBean item, int position) {
                holder.setText(R.id.tvTitle, item.getTitle()).setText(R.id.tv_content, item.getDescription());
                // Type "1" and "2" get their own icons; any other value, null included, falls to
                // the third icon, matching the click handler's choice of activity.
                if ("1".equals(item.getType())) {
                    holder.setImageResource(R.id.iv_logo, R.drawable.icon_shipin);
                } else if ("2".equals(item.getType())) {
                    holder.setImageResource(R.id.iv_logo, R.drawable.icon_yinpin);
                } else {
                    holder.setImageResource(R.id.iv_logo, R.drawable.pdf_wenjianxiazai);
                }
            }
        };
        rv.setAdapter(adapter);
        // A grid with a span count of 1 lays items out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        // Tells RecyclerView its own size does not change when the adapter's contents change.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);//禁止滑动
        rv.setLayoutManager(gridLayoutManager);

        mPtrFrame = view.findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing and redrawing before the request keeps the appending success callback
                // from doubling the rows: 5 rows before a refresh that returns 5 end up as 5, not
                // 10.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });

        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes the same list the adapter draws from, so the tapped row and the
                // opened item match.
                SYInfo.TrainBean m = list.get(pos);
                if ("1".equals(m.getType())) {
                    Intent intent = new Intent(context, StudyVideoActivity.class);
                    intent.putExtra("bean_id", m.getId());
                    intent.putExtra("title", m.getTitle());
                    startActivity(intent);
                } else if ("2".equals(m.getType())) {
                    // Type "2" opens nothing directly; the activity starts only after
                    // getInfoData's request succeeds.
                    getInfoData(m.getId());
                } else {
                    Intent i = new Intent(context, ReadPDFActivity.class);
                    i.putExtra("bean_id", m.getId());
                    i.putExtra("title", m.getTitle());
                    startActivity(i);
                }
            }

            @Override
            public void onItemLongClick(View v, int pos) {

            }
        });
    }

    private void getInfoData(String id) {
        // Shown until the request finishes.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getTrainInfo(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object t) {
                LoadingDialogUtils.closeDialog(dialog);
                TrainInfo trainInfo = (TrainInfo) t;
                Intent intent = new Intent(context, PlayMusicActivity.class);
                // The intent carries no extras; the URL, title, description and id are written to
                // static MBApplication fields before the activity is started.
                MBApplication.LOCAL_PATH = trainInfo.getUrl();
                MBApplication.LOCAL_TITLE = trainInfo.getTitle();
                MBApplication.LOCAL_DESC = trainInfo.getDescription();
                MBApplication.STUDY_ID =trainInfo.getId();
                startActivity(intent);
            }

            @Override
            public void onFiled(Object e) {
                // On failure only the dialog is closed and no screen opens.
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    private void getData() {
        VollayRequest.getTrainList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object t) {
                // Stops the refresh header on both success and failure.
                mPtrFrame.refreshComplete();
                SYInfo info = (SYInfo) t;
                // The response's train list is appended as is; clearing is left to the callers.
                list.addAll(info.getTrain());
                // The empty view shows when the list is still empty after appending, for example
                // when a refresh returns no items.
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object e) {
                // On failure the list keeps its current contents, which is empty after a refresh
                // because onRefreshBegin cleared it first.
                mPtrFrame.refreshComplete();
            }
        });
    }

}
