/*
 * Shows a book browser with a vertical list of categories (rvType1) and a two-column grid of the
 * books in the selected category (rvType2). doFlow builds both adapters. getData then loads the
 * categories with the current filter map, selects the first one and calls getList to fill the
 * grid. Tapping another category changes cateId, reloads the grid and moves the highlight. Both
 * backing lists are cleared and refilled in place, each followed by notifyDataSetChanged on its
 * adapter, and setFitData swaps in new filters and reloads everything.
 */
package com.velvitro.mobook.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BorrowBooksInfoActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.BorrowBookInfo;
import com.velvitro.mobook.entity.BorrowTypeInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BorrowTypeFragment extends BaseFragment {
    @BindView(R.id.rv_type1)
    RecyclerView rvType1;
    @BindView(R.id.rv_type2)
    RecyclerView rvType2;
    @BindView(R.id.null_view)
    NullView nullView;
    @BindView(R.id.iv_server)
    ImageView ivServer;
    private MyBaseAdapter<BorrowBookInfo> adapter2;
    private MyBaseAdapter<BorrowTypeInfo> adapter1;
    /**
     * Holds the books of the category in cateId. It backs adapter2 and is indexed by grid position
     * when a book is tapped.
     */
    private List<BorrowBookInfo> list = new ArrayList<>();
    /**
     * Holds the categories that back adapter1. The click handler leaves exactly the tapped entry
     * with isSelect true.
     */
    private List<BorrowTypeInfo> listType = new ArrayList<>();
    /**
     * Id of the selected category, sent with each getList request. It stays null until the
     * categories load.
     */
    private String cateId;
    /**
     * Filter parameters sent with both the category request and the book request. The map starts
     * empty until setFitData supplies one.
     */
    private Map<String, String> fitMap = new HashMap<>();

    @Override
    public void doFlow(View mainView) {
        initView();
        getData();
        // With type 0 the success callback sets the server icon; only type 1 would leave the icon
        // unchanged.
        getServerPic(0);
    }

    private void initView() {
        adapter1 = new MyBaseAdapter<BorrowTypeInfo>(context, listType, R.layout.list_item_borrow_books_type1) {
            @Override
            public void convert(MyViewHolder holder, final BorrowTypeInfo info, int position) {
                TextView tv = holder.getView(R.id.tv_name);
                // A selected row gets the line marker and a white background; other rows get grey
                // #F7F7F7 and no marker. Both branches set both properties because recycled rows
                // would otherwise keep a previous row's look.
                if (info.isSelect()) {
                    holder.getView(R.id.iv_line).setVisibility(View.VISIBLE);
                    tv.setBackgroundResource(R.color.white);
                } else {
                    holder.getView(R.id.iv_line).setVisibility(View.GONE);
                    tv.setBackgroundColor(Color.parseColor("#F7F7F7"));
                }
                holder.setText(R.id.tv_name, info.getName());
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvType1.setAdapter(adapter1);
        rvType1.setLayoutManager(linearLayoutManager);

        adapter2 = new MyBaseAdapter<BorrowBookInfo>(context, list, R.layout.list_item_borrow_books_type2) {
            @Override
            public void convert(MyViewHolder holder, final BorrowBookInfo info, int position) {

                holder.setText(R.id.tv_name, info.getShort_name())
                        .setImageURI(R.id.iv_pic, info.getImg_url());
                // An is_borrowed value of 1 shows the borrowed label; any other value hides it.
                // Both states are set for the same recycling reason.
                if (info.getIs_borrowed() == 1) {
                    holder.getView(R.id.tv_borrowed).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_borrowed).setVisibility(View.GONE);
                }

            }
        };
        // The grid has two columns, so the book at list position 5 lands in row 2, column 1 (both
        // 0-based).
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        rvType2.setAdapter(adapter2);
        rvType2.setLayoutManager(layoutManager);

        adapter1.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // cateId is set before getList because the request reads it. The loop then fixes
                // the selection: tapping position 2 of four categories leaves only index 2 true.
                cateId = listType.get(position).getId();
                getList();
                for (int i = 0; i < listType.size(); i++) {
                    if (i == position) {
                        listType.get(i).setSelect(true);
                    } else {
                        listType.get(i).setSelect(false);
                    }
                }
                adapter1.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        adapter2.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The book's sn is passed to BorrowBooksInfoActivity. position indexes list, so
                // list has to match what adapter2 is showing.
                Utils.startActivity(context, BorrowBooksInfoActivity.class, list.get(position).getSn());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void getList() {
        VollayRequest.getBorrowBookTypeFitList(fitMap, cateId, "", new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The grid contents are replaced wholesale. A response with zero books shows
                // nullView, and a failed request leaves the previous books on screen.
                list.clear();
                list.addAll((List<BorrowBookInfo>) o);
                adapter2.notifyDataSetChanged();
                if (list.size() > 0) {
                    nullView.setVisibility(View.GONE);
                } else {
                    nullView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFiled(Object o) {

            }
        });
    }

    private void getData() {
        // This method always restarts from the categories, so after a filter change the first
        // category is selected again and its books are reloaded.
        VollayRequest.getBorrowBookType(fitMap, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                listType.clear();
                listType.addAll((List<BorrowTypeInfo>) o);
                // With no categories nothing is selected and no book request is sent, so the grid
                // is emptied and the placeholder shown.
                if (listType.size() != 0) {
                    // The first category becomes current. The book request and the selection flag
                    // are both issued before adapter1 is notified below.
                    cateId = listType.get(0).getId();
                    getList();

                    listType.get(0).setSelect(true);
                } else {
                    list.clear();
                    adapter2.notifyDataSetChanged();
                    nullView.setVisibility(View.VISIBLE);
                }
                adapter1.notifyDataSetChanged();

            }

            @Override
            public void onFiled(Object o) {

            }
        });
    }

    private void getServerPic(final int type) {
        VollayRequest.getServerPic(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                MessageEvent messageEvent = (MessageEvent) o;
                // Only type decides whether the icon is set. doFlow passes 0, so the icon is set
                // on every successful response.
                if (type != 1) {
                    ivServer.setImageResource(R.drawable.server_icon);
                }
            }

            @Override
            public void onFiled(Object o) {

            }
        });
    }


    @OnClick(R.id.iv_server)
    public void onViewClick(View view) {
        // The switch has a single case; taps on any other id do nothing.
        switch (view.getId()) {
            case R.id.iv_server:
                Utils.showServerInfo(context);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_borrow_books_type;
    }

    /**
     * The previous map is cleared before the reference is replaced, so any other holder of that
     * old map also sees it emptied. getData then reloads the categories and books with the new
     * filters.
     */
    public void setFitData(Map<String, String> fitMap) {
        this.fitMap.clear();
        this.fitMap = fitMap;
        getData();
    }
}
