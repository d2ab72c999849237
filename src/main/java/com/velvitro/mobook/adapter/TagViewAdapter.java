/*
 * Draws each filter tag as a TextView styled in code, with a fresh rounded GradientDrawable as its
 * background. Colours follow each bean's isChecked at draw time, so the checked state lives in the
 * beans, not in the adapter. setItems swaps the list and redraws.
 */
package com.velvitro.mobook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvitro.mobook.entity.FitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter tags for FlowTagView: a rounded label per FilterListBean, gold when checked and grey
 * otherwise. The list is kept by reference, so a change followed by notifyDataSetChanged redraws.
 */
public class TagViewAdapter extends BaseAdapter {

    private Context context;
    private List<FitInfo.FilterListBean> items = new ArrayList<>();

    public TagViewAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FitInfo.FilterListBean> items) {
        // A null list becomes an empty one, so getCount never sees null.
        this.items = items == null ? new ArrayList<FitInfo.FilterListBean>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        FitInfo.FilterListBean bean = items.get(position);
        tv.setText(bean.getName());
        tv.setTextSize(13);
        tv.setGravity(Gravity.CENTER);
        // Sizes are dp scaled by density. At density 2: minimum width 128px, padding 24px by 12px,
        // corner radius 30px, stroke 2px.
        tv.setMinWidth((int) (64 * density));
        tv.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        // Each call makes a new drawable, so tags never share a background and a recycled view
        // cannot keep an old stroke.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(15 * density);
        if (bean.isChecked()) {
            bg.setColor(Color.parseColor("#FDF6EC"));
            bg.setStroke((int) density, Color.parseColor("#E0A030"));
            tv.setTextColor(Color.parseColor("#E0A030"));
        } else {
            // Unchecked tags have no border, only a grey fill.
            bg.setColor(Color.parseColor("#F2F2F2"));
            tv.setTextColor(Color.parseColor("#333333"));
        }
        tv.setBackground(bg);
        return tv;
    }
}
