/*
 * Bottom sheet for picking one priced option from a list of TypeUnitInfo and continuing with it.
 * init shows the list in a RecyclerView, loads the first entry's id, price and points fields as
 * the current choice, and shows its price in the total line. Tapping a row copies that row's
 * fields into the same four fields, marks only that row selected and redraws the list. The next
 * button passes the four fields to doNext, and the close icon dismisses the sheet. The sheet spans
 * the full width and 40% of the screen height.
 */
package com.velvitro.mobook.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.entity.TypeUnitInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectPeopleNumDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private int peopleNum = 1;
    /**
     * The caller's list object is used directly, so the selection flags written by row taps land
     * on the caller's items.
     */
    private List<TypeUnitInfo> list = new ArrayList<>();
    /**
     * These four strings hold the fields of the current choice and are exactly what doNext
     * receives.
     */
    private String cost_id = "";
    private String money = "";
    private String useInterger = "";
    private String useIntergerString = "";
    private RelativeLayout rl1, rl2;

    public SelectPeopleNumDialog(Context context, List<TypeUnitInfo> list) {
        super(context, R.style.floag_dialog);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_people, null);
        setContentView(view);
        TextView tvTotal = view.findViewById(R.id.tv_total);
        TextView tvNext = view.findViewById(R.id.tv_next);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        // list.get(0) needs at least one entry; an empty list throws IndexOutOfBoundsException
        // when the dialog is first shown.
        tvTotal.setText(Html.fromHtml("合计 <font color='#EAB038'>￥" + list.get(0).getCost_price() + "</font>"));

        // The first entry becomes the default choice here, but its isSelect flag is not set. Its
        // row is highlighted only if that flag was already true on the item.
        cost_id = list.get(0).getId();
        money = list.get(0).getCost_price();
        useInterger = list.get(0).getScore_deduct_amount();
        useIntergerString = list.get(0).getScore_deduct_string();
        final MyBaseAdapter adapter = new MyBaseAdapter<TypeUnitInfo>(context, list,
                R.layout.list_item_pay_type) {
            @Override
            public void convert(MyViewHolder holder, TypeUnitInfo item, int position) {

                holder.setText(R.id.tv_type, item.getCost_name())
                        .setText(R.id.tv_money, "￥ " + item.getCost_price());

                // The row background follows each item's isSelect flag, switching between the two
                // drawables.
                if (item.isSelect()) {
                    holder.getView(R.id.rl_bac).setBackgroundResource(R.drawable.huodongxiangqing_btn_shuangrenpiao_pre);
                } else {
                    holder.getView(R.id.rl_bac).setBackgroundResource(R.drawable.huodongxiangqing_btn_shuangrenpiao);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tvTotal.setText(Html.fromHtml("合计 <font color='#EAB038'>￥" + list.get(position).getCost_price() + "</font>"));
                cost_id = list.get(position).getId();
                money = list.get(position).getCost_price();
                useInterger = list.get(position).getScore_deduct_amount();
                useIntergerString = list.get(position).getScore_deduct_string();
                // Leaves exactly one item selected: for position 2 in a list of three, items 0 and
                // 1 are cleared and item 2 is set.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                // Full redraw, so convert reapplies the background to every visible row, not just
                // the tapped one.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        ivClose.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels * 1;
        // On a 1920-pixel-tall display the sheet is (int)(1920*0.4)=768 tall.
        lp.height = (int) (d.heightPixels * 0.4);
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        public void doNext(String cost_id, String money, String useInterger, String useIntergerString);
    }

    @Override
    public void onClick(View view) {
        // tv_next sends the last chosen entry, which is the first entry if no row was tapped;
        // iv_close only dismisses.
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_next:
                clickListenerInterface.doNext(cost_id, money, useInterger, useIntergerString);
                break;
        }
    }
}
