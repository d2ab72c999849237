package com.velvitro.mobook.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.BorrowBookInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 借书馆搜索：按书名关键词搜索所有分类的可借图书，点击进入借阅详情。
 */
public class SearchBorrowBookActivity extends BaseActivity {

    private EditText etSearch;
    private NullView nullView;
    private MyBaseAdapter<BorrowBookInfo> adapter;
    private List<BorrowBookInfo> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_borrow_book;
    }

    @Override
    public void doFlow() {
        etSearch = (EditText) findViewById(R.id.et_search);
        nullView = (NullView) findViewById(R.id.nullview);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_comfire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        adapter = new MyBaseAdapter<BorrowBookInfo>(context, list, R.layout.list_item_borrow_books_type2) {
            @Override
            public void convert(MyViewHolder holder, BorrowBookInfo info, int position) {
                holder.setText(R.id.tv_name, info.getShort_name())
                        .setImageURI(R.id.iv_pic, info.getImg_url());
                holder.getView(R.id.tv_borrowed).setVisibility(info.getIs_borrowed() == 1 ? View.VISIBLE : View.GONE);
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Utils.startActivity(context, BorrowBooksInfoActivity.class, list.get(position).getSn());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void doSearch() {
        String word = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            Utils.showToast(context, "请输入搜索关键词");
            return;
        }
        Utils.hideSoftInput(etSearch);
        // No category: every category is searched; the keyword goes out as "blur".
        VollayRequest.getBorrowBookTypeList("", word, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                list.clear();
                list.addAll((List<BorrowBookInfo>) o);
                adapter.notifyDataSetChanged();
                nullView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object o) {
                Utils.needLogin(o.toString(), context);
            }
        });
    }
}
