/*
 * Binds each element of a list to a row view inflated from one layout, and subclasses fill the row
 * in convert() through the MyViewHolder lookups. Taps and long presses on a row go to one optional
 * listener, with the row's position read when the tap happens. The list is read on every count and
 * bind, so changes to it show only after the caller notifies the adapter.
 */
package com.velvitro.mobook.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a caller-owned list (kept by reference, so the caller mutates it and
 * calls notifyDataSetChanged); each item inflates layoutId and is filled by convert().
 */
public abstract class MyBaseAdapter<T> extends RecyclerView.Adapter<MyViewHolder> {
    protected Context context;
    protected List<T> datas;
    protected int layoutId;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public MyBaseAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's own width and height params are applied.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // convert runs before the listeners below are set, so a click listener it puts on itemView
        // is replaced, while listeners on child views stay.
        convert(holder, datas.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, because the bound position goes stale after an insert above
                // this row and before a rebind; it is NO_POSITION while the row is being removed,
                // and the tap is then dropped.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemLongClick(v, pos);
                    return true;
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public abstract void convert(MyViewHolder holder, T t, int position);
}
