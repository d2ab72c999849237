/*
 * Top sheet for filtering borrowable books: each FitInfo in the list passed in is a group of tags
 * shown as one RecyclerView row holding a FlowTagView. Tapping a tag flips the checked flag on
 * that FilterListBean and refreshes the count on the done button, so selection state lives in the
 * caller's FitInfo objects and persists if the same list is shown again. The done button turns the
 * checked ids into a map for doSelect, the clear button unchecks everything and calls doClear, and
 * the search row closes the dialog and opens SearchBorrowBookActivity.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.SearchBorrowBookActivity;
import com.velvitro.mobook.adapter.TagViewAdapter;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.FlowTagView;
import com.velvitro.mobook.entity.FitInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选借书
 */
public class FitBorrowBooksDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference, not copied; every check and uncheck made here writes to these objects.
     */
    private List<FitInfo> list;
    private ClickListenerInterface clickListenerInterface;
    private RecyclerView rvFit;
    private TextView tvSelect;
    private TextView ivBack;
    private RelativeLayout rlSearch;
    private TextView tvClear;
    /**
     * Rebuilt from scratch by setAdapter, which both init and the clear action call.
     */
    private MyBaseAdapter<FitInfo> adapter;

    public interface ClickListenerInterface {
        void doClear();

        /**
         * 选择
         */
        void doSelect(Map<String, String> map);

    }

    public FitBorrowBooksDialog(Context context, List<FitInfo> list) {
        super(context, R.style.floag_dialog);
        this.context = context;
        this.list = list;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * setSelectNum runs before the list is bound so the done button already shows the count of
     * tags checked in an earlier session.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filtrate, null);
        setContentView(view);
        rvFit = (RecyclerView) view.findViewById(R.id.rv_fit);
        tvClear = (TextView) view.findViewById(R.id.tv_clear);
        tvSelect = (TextView) view.findViewById(R.id.tv_select);
        ivBack = (TextView) view.findViewById(R.id.iv_back);
        rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);

        ivBack.setOnClickListener(this::onClick);
        rlSearch.setOnClickListener(this::onClick);
        tvSelect.setOnClickListener(this::onClick);
        tvClear.setOnClickListener(this::onClick);
        setSelectNum();
        setAdapter();


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Gravity TOP with full screen width makes the sheet drop from the upper edge.
        dialogWindow.setGravity(Gravity.TOP);
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 1); // 宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
    }

    private void setAdapter() {
        adapter = new MyBaseAdapter<FitInfo>(context, list, R.layout.list_item_fit_one) {
            @Override
            public void convert(MyViewHolder holder, FitInfo info, int position) {
                holder.setText(R.id.tv_name, info.getName());
                FlowTagView flowTagView = (FlowTagView) holder.getView(R.id.tagView);
                final TextView tvExpand = (TextView) holder.getView(R.id.tv_expand);
                // Groups with more than six tags get an expand toggle; collapsed, the tag area is
                // clipped to 84 dp, expanded it wraps its content. A group with six or fewer shows
                // no toggle.
                if (info.getFilterList().size() > 6) {
                    tvExpand.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) flowTagView.getLayoutParams();
                    // The expanded flag is stored on the FitInfo, so a recycled row redraws with
                    // the state its group had.
                    if (info.isExpanded()) {
                        lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        tvExpand.setText("收起");
                    } else {
                        lp.height = Utils.dp2px(84);
                        tvExpand.setText("展开");
                    }
                    flowTagView.setLayoutParams(lp);
                } else {
                    tvExpand.setVisibility(View.GONE);
                }
                // Flips the flag and applies the same height and label rule as the bind code
                // above, without rebinding the row.
                tvExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (info.isExpanded()) {
                            info.setExpanded(false);
                        } else {
                            info.setExpanded(true);
                        }
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) flowTagView.getLayoutParams();
                        if (info.isExpanded()) {
                            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                            tvExpand.setText("收起");
                        } else {
                            lp.height = Utils.dp2px(84);
                            tvExpand.setText("展开");
                        }
                        flowTagView.setLayoutParams(lp);
                    }
                });

                // A new tag adapter is made on every bind and filled from the group's filter list.
                TagViewAdapter tagViewAdapter = new TagViewAdapter(FitBorrowBooksDialog.this.context);
                flowTagView.setAdapter(tagViewAdapter);
                tagViewAdapter.setItems(info.getFilterList());
                flowTagView.setItemClickListener(new FlowTagView.TagItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // Only the tag at the clicked position is toggled; every other tag's flag
                        // is left as it was.
                        for (int i = 0; i < info.getFilterList().size(); i++) {
                            if (position == i) {
                                if (info.getFilterList().get(position).isChecked()) {
                                    info.getFilterList().get(position).setChecked(false);
                                } else {
                                    info.getFilterList().get(position).setChecked(true);
                                }
                            }
                        }

                        // Redraws the tags with their new check state, then recounts selections
                        // across all groups for the done button.
                        tagViewAdapter.notifyDataSetChanged();
                        setSelectNum();
                    }
                });
            }
        };

        rvFit.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvFit.setLayoutManager(manager);
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.rl_search:
                dismiss();
                Utils.startActivity(context, SearchBorrowBookActivity.class);
                break;
            // Unchecks every tag in every group, rebuilds the adapter so all rows redraw, resets
            // the count label and then notifies the host; expanded flags are left unchanged.
            case R.id.tv_clear:
                for (FitInfo info : list) {
                    for (FitInfo.FilterListBean bean : info.getFilterList()) {
                        bean.setChecked(false);
                    }
                }
                setAdapter();
                setSelectNum();
                clickListenerInterface.doClear();
                break;
            case R.id.tv_select:
                // The label reads 完成 (two characters) when nothing is checked and 完成(已选N) once
                // Html.fromHtml drops the small tags, so a length over 3 means at least one tag is
                // checked; with 2 checked the text has 7 characters.
                if (tvSelect.getText().toString().length() > 3) {
                    getArguments();
                } else {
                    Utils.showToast(context, "请选择");
                }
                break;
        }

    }

    /**
     * Builds one entry per group with at least one checked tag: the key is the group's
     * getArguments value and the value joins checked ids with dashes in list order, so checked ids
     * 3 and 7 give "3-7". Groups with nothing checked are left out, two groups with the same key
     * keep only the later one's ids, and the dialog stays open after doSelect.
     */
    private void getArguments() {
        Map<String, String> map = new HashMap<>();
        for (FitInfo info : list) {
            String str = "";
            for (FitInfo.FilterListBean bean : info.getFilterList()) {
                if (bean.isChecked()) {
                    if (TextUtils.isEmpty(str)) {
                        str = bean.getId().toString();
                    } else {
                        str = str + "-" + bean.getId();
                    }
                }
            }
            if (!TextUtils.isEmpty(str)) {
                map.put(info.getArguments(), str);
            }
        }
        clickListenerInterface.doSelect(map);
    }

    /**
     * Counts checked tags over all groups; with none the label is plain 完成, otherwise the count is
     * appended in small text.
     */
    private void setSelectNum() {
        int index = 0;
        for (FitInfo info : list) {
            for (FitInfo.FilterListBean bean : info.getFilterList()) {
                if (bean.isChecked()) {
                    index += 1;
                }

            }
        }

        if (index == 0) {
            tvSelect.setText("完成");
        } else {
            tvSelect.setText(Html.fromHtml("完成" + "<small>(已选" + index + ")</small>"));
        }

    }

}
