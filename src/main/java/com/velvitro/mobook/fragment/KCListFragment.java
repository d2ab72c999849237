/*
 * Shows a vertical list of course lessons supplied from outside through setData; it makes no
 * request of its own. Each row shows a title and a description and sets two views visible or
 * invisible by the row's place in the list. Tapping a row records the source and the position in
 * static application fields and then opens the course detail screen.
 */
package com.velvitro.mobook.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.entity.BookClassInfo;

import java.util.ArrayList;
import java.util.List;

public class KCListFragment extends BaseFragment{

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Backs the adapter; setData replaces its contents in place.
     */
    private List<BookClassInfo.LessonListBean> list = new ArrayList<>();
    private MyBaseAdapter<BookClassInfo.LessonListBean> adapter;

    @Override
    public void doFlow(View view) {
        // The adapter is created here, so setData can be called only after doFlow.
        initView(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_kc;
    }

    private void initView(View view) {
        adapter=new MyBaseAdapter<BookClassInfo.LessonListBean>(context, list, R.layout.list_item_kc) {
            @Override
            public void convert(MyViewHolder holder, BookClassInfo.LessonListBean lessonListBean, int position) {
                holder.setText(R.id.tv_name, lessonListBean.getTitle())
                        .setText(R.id.tv_st, lessonListBean.getDescription());
                // With three lessons, row 0 hides view1, row 2 hides view2 and row 1 shows both. A
                // single lesson hides both views.
                if(list.size() == 1){
                    holder.getView(R.id.view1).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.view2).setVisibility(View.INVISIBLE);
                }else if(position==0) {
                    holder.getView(R.id.view1).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.view2).setVisibility(View.VISIBLE);
                }else if(position==list.size()-1){
                    // Each branch sets both views because holders are reused, and a recycled row
                    // would otherwise keep the visibility from its previous position.
                    holder.getView(R.id.view2).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.view1).setVisibility(View.VISIBLE);
                }else{
                    holder.getView(R.id.view2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view1).setVisibility(View.VISIBLE);
                }
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager manager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        rv.setLayoutManager(manager);

        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // No extras are sent; BookClassInfoActivity gets FROM and POSITION only through
                // MBApplication's static fields, which are set before the start.
                Intent intent = new Intent(KCListFragment.this.context, BookClassInfoActivity.class);
                MBApplication.FROM = "2";
                MBApplication.POSITION  = position;
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
    /**
     * Replaces all lessons with beans; beans must not be null and the adapter must already exist.
     */
    public void setData(List<BookClassInfo.LessonListBean> beans){
        list.clear();
        list.addAll(beans);
        adapter.notifyDataSetChanged();
    }
}
