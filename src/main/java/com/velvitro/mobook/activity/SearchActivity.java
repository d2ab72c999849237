/*
 * Runs a keyword search and lists the matching books. A search starts from the confirm button or
 * the keyboard's search action. The keyword is stored in word, and getData fetches results through
 * VollayRequest.getSearchList, passing the bean_id extra from the launching intent. Results fill
 * the list that backs the RecyclerView adapter, and pull-to-refresh repeats the last search.
 * Tapping a row opens BookClassInfoActivity when bean_id is "1", handing over the data through
 * MBApplication static fields, and otherwise opens BookInfoActivity with the item id.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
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

/**
 * 搜索结果界面
 */

public class SearchActivity extends BaseActivity {
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullview)
    NullView nullView;
    private PtrClassicFrameLayout mPtrFrame;
    private MyBaseAdapter<SYInfo.ClassesBean> adapter;
    private List<SYInfo.ClassesBean> list = new ArrayList<>();
    /**
     * Last non-empty keyword, reused by pull-to-refresh; null until the first search.
     */
    private String word;

    @Override
    public void doFlow() {
        initView();
    }


    /**
     * Both ids are wired to this method in the binding class.
     */
    @OnClick({R.id.tv_comfire, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfire:
                String words = etSearch.getText().toString();
                // Empty input shows a toast and keeps the previous keyword and results on screen.
                if (TextUtils.isEmpty(words)) {
                    Utils.showToast(context, "请输入搜索关键词");
                } else {
                    word = words;
                    getData(0);
                }
                break;

        }
    }

    private void initView() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, consuming it; any other editor action
                // falls through to default handling.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    // The list is cleared before the input is checked, so an empty keyboard search
                    // empties the screen, while the confirm button leaves it as it was.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    String words = etSearch.getText().toString();
                    if (TextUtils.isEmpty(words)) {
                        Utils.showToast(context, "请输入搜索关键词");
                    } else {
                        word = words;
                        getData(0);
                    }
                }
                return flag;
            }
        });


        adapter = new MyBaseAdapter<SYInfo.ClassesBean>(context, list, R.layout.list_item_book) {
            @Override
            public void convert(MyViewHolder holder, SYInfo.ClassesBean item, int position) {
                holder.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_detail, item.getDescription())
                        .setText(R.id.tv_play_num, "播放量" + item.getPlay_times())
                        .setImageURI(R.id.iv_pic, item.getImage());
                // An is_read of 0 hides the label; any other value shows it.
                if (item.getIs_read() == 0) {
                    holder.getView(R.id.tv_is_read).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_is_read).setVisibility(View.VISIBLE);
                }
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // The refresh frame is not bound by ButterKnife, so it is looked up here after the layout
        // is set.
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                list.clear();
                getData(0);
            }
        });
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bean_id extra from the launching intent chooses which detail screen opens.
                if ("1".equals(getIntent().getStringExtra("bean_id"))) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    // BookClassInfoActivity gets its data from these static fields and not from
                    // intent extras, so all three are set before startActivity.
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
     * Hides the keyboard and clears the list at once, so old results vanish while the request
     * runs. The second argument is always "0". Both callbacks call refreshComplete so a pull
     * gesture does not leave the header spinning. The success callback appends the results and
     * shows nullView when there are none.
     */
    private void getData(int page) {
        Utils.hideSoftInput(etSearch);
        list.clear();
        adapter.notifyDataSetChanged();
        VollayRequest.getSearchList(word, "0", getIntent().getStringExtra("bean_id"), new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                mPtrFrame.refreshComplete();
                list.addAll((List<SYInfo.ClassesBean>) obj);
                adapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFiled(Object obj) {
                mPtrFrame.refreshComplete();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }
}
