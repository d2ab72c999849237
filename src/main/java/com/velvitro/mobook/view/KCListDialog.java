/*
 * A bottom sheet listing a course's lessons for the player page to switch between. The caller
 * passes in the lesson list and the index currently playing. The row at that index gets the "now
 * playing" text and icon, and the list scrolls to it when the dialog opens. A tap hands the row
 * index to the listener set through setClicklistener. The caller closes the dialog itself.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.entity.BookClassInfo;

import java.util.List;

/**
 * Bottom sheet listing the lessons of a course; the lesson at currPosition is marked as playing
 * and a tap reports the chosen position.
 */
public class KCListDialog extends Dialog {

    private Context context;
    /**
     * Used directly as the adapter's data; the dialog reads it but never changes it.
     */
    private List<BookClassInfo.LessonListBean> list;
    /**
     * Fixed for the life of the dialog, so a new pick is marked only in the next dialog opened.
     */
    private int currPosition;
    /**
     * Stays null until setClicklistener is called; taps before that are ignored.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doSelectKC(int position);
    }

    public KCListDialog(Context context, List<BookClassInfo.LessonListBean> list, int currPosition) {
        super(context, R.style.floag_dialog);
        this.context = context;
        this.list = list;
        this.currPosition = currPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_kc_list, null);
        setContentView(view);
        RecyclerView rv = view.findViewById(R.id.rv_list);
        MyBaseAdapter<BookClassInfo.LessonListBean> adapter = new MyBaseAdapter<BookClassInfo.LessonListBean>(context, list, R.layout.list_item_kc) {
            @Override
            public void convert(MyViewHolder holder, BookClassInfo.LessonListBean info, int position) {
                holder.setText(R.id.tv_title, info.getTitle())
                        .setText(R.id.tv_st, position == currPosition ? "正在播放" : "点击播放");
                holder.setImageResource(R.id.iv_icon, position == currPosition
                        ? R.drawable.shu_xiangqing_icon_yiting : R.drawable.shu_xiangqing_icon_shou);
                // the timeline line above the first and below the last lesson is left out
                holder.getView(R.id.view1).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                // E.g. with 3 lessons, row 0 hides its upper connector and row 2 its lower one,
                // and row 1 keeps both.
                holder.getView(R.id.view2).setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doSelectKC(position);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        // Opens with the playing lesson in view, even in a long list.
        rv.scrollToPosition(currPosition);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The window takes the full screen width and 60% of its height, e.g. 2000 px high gives
        // 1200.
        lp.width = d.widthPixels;
        lp.height = (int) (d.heightPixels * 0.6);
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
