/*
 * Takes a keyword from the search box, sends it to the server and shows the typed results in a
 * RecyclerView. Tapping a row opens a detail screen chosen by its type. initList, search and open
 * are the overridable steps. doFlow wires whatever adapter initList returns, search fills a list
 * through showResult, and open reads the row from that same list. A subclass must therefore
 * override all three together, with its own list and adapter.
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
import com.velvitro.mobook.entity.AllSearchInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索：书籍、课程、活动、视频、借阅书，按类型打开对应详情。
 */
public class SearchAllActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.nullview)
    NullView nullView;
    /**
     * Filled only by this class's initList and search; overrides that use their own pair leave
     * these empty.
     */
    private MyBaseAdapter<AllSearchInfo> adapter;
    private List<AllSearchInfo> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_all;
    }

    @Override
    public void doFlow() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes it;
                // other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        // initList is called rather than using the field, so an override's adapter is the one
        // shown and clicked.
        MyBaseAdapter<?> rows = initList();
        rv.setAdapter(rows);
        rows.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the list behind the adapter that initList returned.
                open(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * The rows of the results, and how they are laid out; the borrow search shows books two a row.
     */
    protected MyBaseAdapter<?> initList() {
        adapter = new MyBaseAdapter<AllSearchInfo>(context, list, R.layout.list_item_search_all) {
            @Override
            public void convert(MyViewHolder holder, AllSearchInfo info, int position) {
                holder.setImageURI(R.id.iv_pic, info.getImage())
                        .setText(R.id.tv_title, info.getTitle())
                        .setText(R.id.tv_type, typeName(info.getType()));
            }
        };
        // Linear rows with one result each; the subclass swaps this for a grid.
        rv.setLayoutManager(new LinearLayoutManager(context));
        return adapter;
    }

    /**
     * Maps the server's type key to the tag shown on a row; an unknown or null type shows an empty
     * tag.
     */
    private String typeName(String type) {
        if ("book".equals(type)) {
            return "书籍";
        } else if ("course".equals(type)) {
            return "课程";
        } else if ("activity".equals(type)) {
            return "活动";
        } else if ("video".equals(type)) {
            return "视频";
        } else if ("borrow".equals(type)) {
            return "借阅";
        }
        return "";
    }

    /**
     * An unrecognised type opens nothing, since the chain has no final else.
     */
    protected void open(int position) {
        AllSearchInfo info = list.get(position);
        String type = info.getType();
        if ("book".equals(type)) {
            // BookClassInfoActivity reads its input from the MBApplication statics.
            MBApplication.ID = info.getId();
            MBApplication.TITLE_NAME = info.getTitle();
            MBApplication.FROM = "1";
            startActivity(new Intent(context, BookClassInfoActivity.class));
        } else if ("course".equals(type)) {
            // Courses, activities and borrow books pass only the id through Utils.startActivity.
            // Videos also need the title, so they build their own intent.
            Utils.startActivity(context, BookInfoActivity.class, info.getId());
        } else if ("activity".equals(type)) {
            Utils.startActivity(context, ActivityInfoActivity.class, info.getId());
        } else if ("video".equals(type)) {
            Intent intent = new Intent(context, VideoInfoActivity.class);
            intent.putExtra("title", info.getTitle());
            intent.putExtra("bean_id", info.getId());
            startActivity(intent);
        } else if ("borrow".equals(type)) {
            Utils.startActivity(context, BorrowBooksInfoActivity.class, info.getId());
        }
    }

    private void doSearch() {
        // Trimmed first, so a box holding only spaces counts as empty and shows the prompt.
        String word = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            Utils.showToast(context, "请输入搜索关键词");
            return;
        }
        // The keyboard is hidden only once a search is actually sent.
        Utils.hideSoftInput(etSearch);
        search(word);
    }

    protected void search(String word) {
        VollayRequest.getSearchAllList(word, showResult(list, adapter));
    }

    /**
     * Generic over the row type, so each screen can route the response into its own list and
     * adapter. The response object is cast unchecked to List<T>.
     */
    protected <T> VollayInterface.AsynCallBack showResult(final List<T> list, final MyBaseAdapter<T> adapter) {
        return new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Old results are replaced, not appended, and the empty view shows only when the
                // new list has no rows.
                list.clear();
                list.addAll((List<T>) o);
                adapter.notifyDataSetChanged();
                nullView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object o) {
                // On failure the previous results stay on screen.
                Utils.needLogin(o.toString(), context);
            }
        };
    }

    @OnClick({R.id.iv_back, R.id.tv_comfire})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfire:
                doSearch();
                break;
        }
    }
}
