/*
 * Adapter for a list widget that shows one entry of the money log per row. getView reuses a
 * recycled row, or inflates the caller's layout, then writes the entry's title, amount and time
 * into it. The layout decides which of the three fields are shown.
 */
package com.velvitro.mobook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.entity.StudyInfo;

import java.util.List;

/**
 * Rows of the study-fund money log: title, amount and time of each entry, in the given row
 * layout (ids tv_title, tv_money, tv_time). The list is kept by reference.
 */
public class MoneyDateAdapter extends BaseAdapter {

    private Context context;
    private int layoutId;
    private List<StudyInfo.MoneyLogBean> list;

    public MoneyDateAdapter(Context context, int layoutId, List<StudyInfo.MoneyLogBean> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent but not attached (false), so the parent's layout params
        // apply and the list widget adds the view itself.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        StudyInfo.MoneyLogBean bean = list.get(position);
        setText(view, R.id.tv_title, bean.getTitle());
        setText(view, R.id.tv_money, bean.getMoney());
        setText(view, R.id.tv_time, bean.getCreate_time());
        return view;
    }

    /**
     * An id missing from the layout is skipped, so a row layout without tv_time still works.
     */
    private void setText(View view, int id, String text) {
        TextView tv = view.findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
    }
}
