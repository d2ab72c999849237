/*
 * Shows the user's book-borrowing orders, filtered by the "type" argument, in a paged list that
 * refreshes on pull-down and loads more on pull-up. Each order row nests its own RecyclerView of
 * books and shows action views chosen by the order status and the extension flag: tracking,
 * confirm receipt, return and extend. getData appends one page, fetched from an offset, to the
 * shared list. onResume, pull-down, a successful receipt confirmation and a successful extension
 * all clear the list and reload from offset 0. Load-more passes the current list size as the
 * offset.
 */
package com.velvitro.mobook.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.MyBorrowOrderInfoActivity;
import com.velvitro.mobook.activity.ReturnBookActivity;
import com.velvitro.mobook.activity.SeeExpressActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.MyBorrowInfo;
import com.velvitro.mobook.entity.ReturnBookInitInfo;
import com.velvitro.mobook.entity.ShopcartGoodsInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyBorrowOrderListFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    private MyBaseAdapter<MyBorrowInfo.OrderInfoBean> adapter;
    /**
     * Rows shown by the outer adapter; its size doubles as the offset for the next page.
     */
    private List<MyBorrowInfo.OrderInfoBean> list = new ArrayList<>();
    private PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.null_view)
    NullView nullView;
    /**
     * Filled from the "type" argument in initView and sent with every getMyBorrowOrderList call.
     */
    private String status = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity_my_order_list;
    }

    @Override
    public void doFlow(View view) {

        // No fetch starts here; the list is loaded in onResume.
        initView(view);
    }

    private void initView(View view) {
        status = getArguments().getString("type");
        adapter = new MyBaseAdapter<MyBorrowInfo.OrderInfoBean>(context, list, R.layout.list_item_my_borrow_order) {
            @Override
            public void convert(MyViewHolder holder, MyBorrowInfo.OrderInfoBean info, int position) {
                // Header text for one order, for example "共3件商品" when its book list holds three
                // books.
                holder.setText(R.id.tv_order_sn, "订单号：" + info.getOrder_sn())
                        .setText(R.id.tv_order_money, "合计：" + info.getOrder_amount())
                        .setText(R.id.tv_total_num, "共" + info.getBook_list().size() + "件商品")
                        .setText(R.id.tv_status_name, info.getStatus_string())
                        .setText(R.id.tv_time, "租赁日期：" + info.getBorrow_start_time() + "至" + info.getBorrow_end_time());
                // Every bind builds a new inner adapter over this order's book list, so recycled
                // rows never keep another order's books.
                RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_book);
                MyBaseAdapter<ShopcartGoodsInfo> adapter = new MyBaseAdapter<ShopcartGoodsInfo>(context, info.getBook_list(), R.layout.list_item_borrow_order) {
                    @Override
                    public void convert(MyViewHolder holder, ShopcartGoodsInfo book, int position) {
                        holder.setText(R.id.tv_goods_name, book.getBook_name())
                                .setText(2131166046, "￥" + book.getBook_market_price())
                                .setImageURI(R.id.iv_pic, book.getBook_img_url())
                        ;
                        TextView tv_buy_book = (TextView) holder.getView(R.id.tv_buy_book);
                        // The buy view is offered only on status 3 orders: buttonType 2 shows a
                        // red "已购买" with no background, 1 shows "购买本书" with the button background,
                        // and any other value hides it.
                        if (info.getStatus() == 3) {
                            tv_buy_book.setVisibility(View.VISIBLE);
                            if (book.getButtonType() == 2) {
                                tv_buy_book.setText("已购买");
                                tv_buy_book.setTextColor(ContextCompat.getColor(context, R.color.red));
                                tv_buy_book.setBackground(null);
                            } else if (book.getButtonType() == 1) {
                                tv_buy_book.setText("购买本书");
                                tv_buy_book.setTextColor(ContextCompat.getColor(context, R.color.colorGray7));
                                tv_buy_book.setBackgroundResource(R.drawable.btn_login_seletor);
                            } else {
                                tv_buy_book.setVisibility(View.GONE);
                            }
                        } else {
                            tv_buy_book.setVisibility(View.GONE);
                        }
                        tv_buy_book.setOnClickListener(view -> {
                            // The dialog's message is the book's own button text.
                            MessageDialog messageDialog = new MessageDialog(context, book.getButtonText(), "确认", "取消");
                            messageDialog.show();
                            messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    messageDialog.dismiss();
                                }

                                @Override
                                public void doCancel() {
                                    messageDialog.dismiss();
                                }
                            });
                        });
                    }
                };
                rv.setAdapter(adapter);
                rv.setLayoutManager(new LinearLayoutManager(context));
                adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping any book opens the details of the enclosing order, so every book
                        // in a row leads to the same screen.
                        Utils.startActivity(context, MyBorrowOrderInfoActivity.class, info.getId());
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                TextView tv_see = (TextView) holder.getView(R.id.tv_see);
                TextView tv_qyyq = (TextView) holder.getView(R.id.tv_qyyq);
                TextView tv_gh = (TextView) holder.getView(R.id.tv_gh);
                TextView tv_qrsh = (TextView) holder.getView(R.id.tv_qrsh);
                LinearLayout ll_bottom = (LinearLayout) holder.getView(R.id.ll_bottom);
                View view_line = holder.getView(R.id.view_line);

                // Confirm-receipt, tracking and return are hidden first, because only statuses 2
                // and 3 turn them back on and recycled rows would otherwise keep them.
                tv_qrsh.setVisibility(View.GONE);
                tv_see.setVisibility(View.GONE);
                tv_gh.setVisibility(View.GONE);
                // Statuses 1, 4, 5 and unknown values hide the bottom bar and divider; 2 shows
                // tracking and confirm receipt; 3 shows return.
                if (1 == info.getStatus()) {
                    ll_bottom.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                } else if (2 == info.getStatus()) {
                    ll_bottom.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    tv_see.setVisibility(View.VISIBLE);
                    tv_gh.setVisibility(View.GONE);
                    tv_qrsh.setVisibility(View.VISIBLE);
                } else if (3 == info.getStatus()) {
                    ll_bottom.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    // Confirm receipt is not touched here and stays hidden from the reset above.
                    tv_see.setVisibility(View.GONE);
                    tv_gh.setVisibility(View.VISIBLE);
                } else if (4 == info.getStatus()) {
                    ll_bottom.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                } else if (5 == info.getStatus()) {
                    ll_bottom.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
                // The extend view does not depend on status: a status 1 order with extensionButton
                // 1 shows the bottom bar with only the extend view, and its divider stays hidden.
                if (info.getExtensionButton() == 1) {
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_qyyq.setVisibility(View.VISIBLE);
                } else {
                    tv_qyyq.setVisibility(View.GONE);
                }

                // Listeners are reassigned on every bind so they act on the order the row shows
                // now; return and details use the id, while tracking and receipt use the order
                // number.
                holder.getView(R.id.tv_gh).setOnClickListener((v) -> Utils.startActivity(context, ReturnBookActivity.class, info.getId()));
                holder.getView(R.id.tv_see).setOnClickListener((v) -> Utils.startActivity(context, SeeExpressActivity.class, info.getOrder_sn()));
                tv_qrsh.setOnClickListener(view1 -> comfireRecivier(info.getOrder_sn()));

                tv_qyyq.setOnClickListener(view2 -> {
                    showPivkView(info.getId());
                });

            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // PtrDefaultHandler2 adds the pull-up load-more callback next to pull-down refresh.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                list.clear();
                adapter.notifyDataSetChanged();
                getData(0);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Continues from the rows already loaded: with 10 rows the request asks from
                // offset 10 and the results are appended.
                getData(list.size());
            }
        });
    }

    /**
     * Two steps: a confirm dialog, then a picker offering 1 to 30 days; the chosen count and the
     * order id go to doYANQI.
     */
    private void showPivkView(String id) {
        MessageDialog messageDialog = new MessageDialog(context, "请确认是否将此订单借阅时长延期一个月?", "确认", "取消");
        messageDialog.show();
        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                messageDialog.dismiss();

                List<ReturnBookInitInfo.ExpressCompanyBean> days = new ArrayList<>();
                for (int i = 1; i <= 30; i++) {
                    // Each option pairs the label "N天" with N, so picker index k stands for k + 1
                    // days.
                    days.add(new ReturnBookInitInfo.ExpressCompanyBean(i + "天", i));
                }

                OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the picked index, so the first row gives 1 and the last
                        // gives 30.
                        int days_num = days.get(options1).getDay();
                        doYANQI(id, days_num);
                    }
                }).setTitleText("选择延期天数")
                        .setDividerColor(Color.TRANSPARENT)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .build();
                pvNoLinkOptions.setPicker(days);//一级选择器
                pvNoLinkOptions.show();


            }

            @Override
            public void doCancel() {
                messageDialog.dismiss();
            }
        });

    }

    /**
     * Asks the server to extend the order; on success it shows the server message and reloads from
     * offset 0, and on failure it only shows the message.
     */
    private void doYANQI(String id, int days_num) {
        VollayRequest.doYANQI(id, days_num, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                Utils.showToast(context, result.toString());
                list.clear();
                adapter.notifyDataSetChanged();
                getData(0);
            }

            @Override
            public void onFiled(Object result) {
                Utils.showToast(context, result.toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        adapter.notifyDataSetChanged();
        getData(0);
    }

    /**
     * i is the row offset to load from: 0 for a full reload, list.size() for load-more.
     */
    private void getData(int i) {
        VollayRequest.getMyBorrowOrderList(status, i, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Ends the refresh or load-more indicator, whichever is running, in both outcomes.
                mPtrFrame.refreshComplete();
                list.addAll((List<MyBorrowInfo.OrderInfoBean>) result);
                adapter.notifyDataSetChanged();
                // Checked after appending, so an empty load-more page keeps the existing rows and
                // the empty view stays hidden.
                if (list.size() == 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFiled(Object result) {
                // A failed page leaves the list unchanged.
                mPtrFrame.refreshComplete();
            }
        });
    }

    /**
     * Confirms receipt by order number; on success the message is shown and the list reloads from
     * offset 0, so the order appears with its new status.
     */
    private void comfireRecivier(String order_sn) {
        VollayRequest.getComfireRecivier(order_sn, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                Utils.showToast(context, result.toString());
                list.clear();
                adapter.notifyDataSetChanged();
                getData(0);
            }

            @Override
            public void onFiled(Object result) {
                Utils.showToast(context, result.toString());
            }
        });
    }
}
