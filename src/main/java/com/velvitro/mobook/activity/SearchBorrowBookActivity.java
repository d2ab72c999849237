/*
 * Reuses the SearchAllActivity flow with its own layout, list and adapter. Books appear in a
 * two-column grid, taken books carry a borrowed tag, and a tap opens the borrow detail by serial
 * number. Its list and adapter fields hide the parent's fields of the same names, so initList,
 * open and search are all overridden to use this pair.
 */
package com.velvitro.mobook.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.entity.BorrowBookInfo;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 借书馆搜索：按书名关键词搜索所有分类的可借图书，点击进入借阅详情。
 */
public class SearchBorrowBookActivity extends SearchAllActivity {
    private MyBaseAdapter<BorrowBookInfo> adapter;
    private List<BorrowBookInfo> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_borrow_book;
    }

    @Override
    protected MyBaseAdapter<?> initList() {
        adapter = new MyBaseAdapter<BorrowBookInfo>(context, list, R.layout.list_item_borrow_books_type2) {
            @Override
            public void convert(MyViewHolder holder, BorrowBookInfo info, int position) {
                holder.setText(R.id.tv_name, info.getShort_name())
                        .setImageURI(R.id.iv_pic, info.getImg_url());
                // The tag shows only when is_borrowed equals 1; any other value hides it.
                holder.getView(R.id.tv_borrowed).setVisibility(info.getIs_borrowed() == 1 ? View.VISIBLE : View.GONE);
            }
        };
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        return adapter;
    }

    @Override
    protected void open(int position) {
        // Opens by getSn rather than an id, reading this class's list, which is the one the grid
        // shows.
        Utils.startActivity(context, BorrowBooksInfoActivity.class, list.get(position).getSn());
    }

    @Override
    protected void search(String word) {
        // No category: every category is searched; the keyword goes out as "blur".
        VollayRequest.getBorrowBookTypeList("", word, showResult(list, adapter));
    }
}
