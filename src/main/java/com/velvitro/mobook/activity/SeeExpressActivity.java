/*
 * Loads the logistics record for the order number from "bean_id", fills the header labels and
 * shows the trace list reversed. The record is kept in info so the cancel button can send its
 * order id. After a successful cancel the whole record is fetched again, which also updates
 * whether the button still shows.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.ExpressInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看物流："bean_id" 为订单号；显示快递公司、单号、状态和物流轨迹（最新在上），
 * 待取件的归还单可取消上门取件。
 */
public class SeeExpressActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.nullView)
    NullView nullView;
    private MyBaseAdapter<ExpressInfo.TracesBean> adapter;
    private List<ExpressInfo.TracesBean> list = new ArrayList<>();
    /**
     * Null until the first load succeeds; confirmCancel reads its order id.
     */
    private ExpressInfo info;
    private String orderSn;
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_see_express;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "查看物流", this);
        orderSn = getIntent().getStringExtra("bean_id");
        adapter = new MyBaseAdapter<ExpressInfo.TracesBean>(context, list, R.layout.list_item_express) {
            @Override
            public void convert(MyViewHolder holder, ExpressInfo.TracesBean trace, int position) {
                holder.setText(R.id.tv_content, trace.getAcceptStation())
                        .setText(R.id.tv_time, trace.getAcceptTime());
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        getData();
    }

    private void getData() {
        // A new loading dialog is made on every load, including the reload after a cancel.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getExpressInfo(orderSn, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
                info = (ExpressInfo) o;
                // Null fields show as an empty value after the label rather than as the text
                // "null".
                tvCompany.setText("快递公司：" + (info.getCompany() == null ? "" : info.getCompany()));
                tvCode.setText("快递单号：" + (info.getLogisticCode() == null ? "" : info.getLogisticCode()));
                tvState.setText("物流状态：" + (info.getStateEx() == null ? "" : info.getStateEx()));
                // The cancel action shows only when the record says the order can be cancelled. It
                // is hidden again after a reload says it can't.
                tvCancel.setVisibility(info.isCancelOrder() ? View.VISIBLE : View.GONE);
                // Cleared even when traces is null, so a reload never leaves stale rows.
                list.clear();
                if (info.getTraces() != null) {
                    list.addAll(info.getTraces());
                    // Reversal puts the last trace received at the top; for example, traces A, B,
                    // C show as C, B, A.
                    Collections.reverse(list);
                }
                adapter.notifyDataSetChanged();
                // The empty view covers both a null and an empty trace list.
                nullView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFiled(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
                // On failure, the labels and rows from any earlier load stay as they were.
                Utils.needLogin(o.toString(), context);
            }
        });
    }

    private void confirmCancel() {
        // Nothing is sent until the user confirms in this dialog.
        final MessageDialog messageDialog = new MessageDialog(context, "确认取消上门取件？", "确认", "取消");
        messageDialog.show();
        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                messageDialog.dismiss();
                // Uses the order id from the loaded record, not the order number from the intent.
                VollayRequest.doCancleKD(info.getOrderId(), new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The server's message is shown either way; only success triggers a
                        // reload.
                        Utils.showToast(context, o.toString());
                        getData();
                    }

                    @Override
                    public void onFiled(Object o) {
                        Utils.showToast(context, o.toString());
                    }
                });
            }

            @Override
            public void doCancel() {
                // Declining just closes the dialog and sends nothing.
                messageDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                confirmCancel();
                break;
        }
    }
}
