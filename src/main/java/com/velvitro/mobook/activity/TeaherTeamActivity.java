/*
 * Shows the list of instructor teachers, fetched once when the screen opens. Each row has an
 * avatar, a name and a title. A loading dialog covers the request, and an empty result shows the
 * null view.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.TeacherInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 指导老师列表。
 */
public class TeaherTeamActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.nullView)
    NullView nullView;
    /**
     * Reads from list, which getData clears and refills in place.
     */
    private MyBaseAdapter<TeacherInfo> adapter;
    private List<TeacherInfo> list = new ArrayList<>();
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teaher_team;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "指导老师", this);
        adapter = new MyBaseAdapter<TeacherInfo>(context, list, R.layout.list_item_teacher) {
            @Override
            public void convert(MyViewHolder holder, TeacherInfo info, int position) {
                // The avatar is loaded from the URL in the row data. The name and title are plain
                // text.
                holder.setImageURI(R.id.riv_head, info.getAvatar())
                        .setText(R.id.tv_name, info.getName())
                        .setText(R.id.tv_title, info.getTitle());
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        getData();
    }

    private void getData() {
        // The dialog is closed on both the success and the failure path.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getTeacherList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
                list.clear();
                // The reply is cast to a list of TeacherInfo without a check.
                list.addAll((List<TeacherInfo>) o);
                adapter.notifyDataSetChanged();
                // The empty view is shown only when the server returns no teachers.
                nullView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
                // On failure the list stays as it was and the error text goes to Utils.needLogin.
                Utils.needLogin(o.toString(), context);
            }
        });
    }
}
