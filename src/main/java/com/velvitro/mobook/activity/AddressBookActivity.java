/*
 * Shows the user's company colleagues in a pull-to-refresh list; tapping one opens the dialer with
 * their number. The title is the company name stored in MBApplication.sp under "company_name",
 * with a generic title when it is empty. doFlow wires the adapter over the shared list and fetches
 * once. Each pull calls getData again, which replaces the whole list rather than appending to it.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.AddressBookInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 for company users: the colleagues of the user's company; tapping one dials the number.
 */
public class AddressBookActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.rotate_header_grid_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    private MyBaseAdapter<AddressBookInfo> adapter;
    private List<AddressBookInfo> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_book;
    }

    @Override
    public void doFlow() {
        String company = MBApplication.sp.getString("company_name", "");
        Utils.setTitleStyle(titleView, TextUtils.isEmpty(company) ? "通讯录" : company, this);
        nullView.setNullText("暂无同事");
        // The adapter renders the same list object that getData refills, so notifyDataSetChanged
        // alone shows new rows.
        adapter = new MyBaseAdapter<AddressBookInfo>(context, list, R.layout.list_item_address_book) {
            @Override
            public void convert(MyViewHolder holder, AddressBookInfo info, int position) {
                holder.setImageURI(R.id.riv_header, info.getAvatar())
                        .setText(R.id.tv_name, info.getName())
                        .setText(R.id.tv_job, info.getJob())
                        .setText(R.id.tv_phone, info.getMobile());
            }
        };
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list, the object the adapter draws from, so it matches the
                // tapped row.
                String mobile = list.get(position).getMobile();
                // Rows without a mobile number do nothing on tap. ACTION_DIAL only opens the
                // dialer with the number filled in and does not place the call.
                if (!TextUtils.isEmpty(mobile)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        // Ties the pull header's last-update time to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        VollayRequest.getAddressBookList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object info) {
                // refreshComplete runs on both paths, so the pull header stops spinning however
                // the request ends.
                mPtrFrame.refreshComplete();
                // Cleared before adding, so a refresh replaces rows instead of duplicating them.
                list.clear();
                // The callback's result is cast unchecked to the colleague list; the request must
                // deliver that type.
                list.addAll((List<AddressBookInfo>) info);
                adapter.notifyDataSetChanged();
                // The empty view depends only on the new result; on failure the old rows and their
                // visibility stay as they were.
                nullView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object info) {
                mPtrFrame.refreshComplete();
                Utils.needLogin(info.toString(), context);
            }
        });
    }
}
