/*
 * Bottom-anchored dialog that lists lessons in a vertical RecyclerView, full screen width and 80%
 * of screen height. The row at currPosition gets a different icon, and connector views view1/view2
 * are shown or hidden by position. Tapping a row passes that lesson's cid and position to the
 * listener given through setClicklistener, which must be set before any row is tapped because
 * onItemClick calls it without a null check.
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
import com.velvitro.mobook.entity.SubjectLessionInfo;

import java.util.ArrayList;
import java.util.List;

public class SubjectLessionListDialog extends Dialog implements View.OnClickListener {

    private ClickListenerInterface clickListenerInterface;
    private Context context;
    /**
     * Compared with each row's pos in convert to choose which row gets the alternate icon.
     */
    private int currPosition;

    private List<SubjectLessionInfo.LessonListBean> list = new ArrayList<>();


    public SubjectLessionListDialog(Context context, List<SubjectLessionInfo.LessonListBean> list,int currPosition) {
        super(context, R.style.floag_dialog);
        this.context = context;
        // Replaces the initial empty list with the caller's list reference, so later changes to
        // that list are seen by the adapter.
        this.list = list;
        this.currPosition = currPosition;
    }

    @Override
    public void onClick(View view) {
        view.getId();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and window sizing are applied on first creation of the dialog rather than in the
        // constructor.
        init();
    }

    public void init() {

        //初始化界面控件
        View view = LayoutInflater.from(context).inflate(R.layout.layout_kc_list, null);
        setContentView(view);
        RecyclerView rv =  view.findViewById(R.id.rv_list);

        MyBaseAdapter<SubjectLessionInfo.LessonListBean> adapter = new MyBaseAdapter<SubjectLessionInfo.LessonListBean>(context, list, R.layout.list_item_kc) {
            @Override
            public void convert(MyViewHolder holder, SubjectLessionInfo.LessonListBean data, int pos) {

                holder.setText(R.id.tv_title, data.getLesson_title()).setText(R.id.tv_st,"\u70b9\u51fb\u64ad\u653e");
                if (currPosition != pos){
                    holder.setImageResource(R.id.iv_icon,R.drawable.shu_xiangqing_icon_shou);
                }else {
                    holder.setImageResource(R.id.iv_icon,R.drawable.shu_xiangqing_icon_yiting);
                }

                // With one item both connectors are hidden whatever pos is. With three items, pos
                // 1 hides view1, pos 3 hides view2, and any other pos shows both.
                if (list.size() == 1){
                    holder.getView(R.id.view1).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.view2).setVisibility(View.INVISIBLE);
                }else{
                    if (pos == 1){
                        holder.getView(R.id.view1).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.view2).setVisibility(View.VISIBLE);
                    }else if (pos == list.size()){
                        holder.getView(R.id.view2).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.view1).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.view2).setVisibility(View.VISIBLE);
                        holder.getView(R.id.view1).setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos is used directly as the index into list to look up the lesson cid.
                clickListenerInterface.doSelectKC(list.get(pos).getLesson_cid(),pos);

            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        Window dialogWindow = getWindow();
        // Edits to lp take effect only when passed back through setAttributes below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 1); // 宽度设置为屏幕
        // The cast truncates, e.g. a 2000 px tall screen gives 1600 px.
        lp.height = (int) (d.heightPixels * 0.8); // 高度设置为屏幕的80%

        dialogWindow.setAttributes(lp);

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Callback receiving the chosen lesson's cid and its row position.
     */
    public interface ClickListenerInterface {
        void doSelectKC(String kcid, int position);
    }
}
