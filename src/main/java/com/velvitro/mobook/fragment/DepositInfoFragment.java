/*
 * Shows the user's deposit: the amount, a withdraw button (tv_th) whose label changes while the
 * deposit is frozen, and a list of deposit log entries. doFlow sets up the list adapter and calls
 * getData, whose response is stored in depositInfo and rendered by setInfo. Withdrawing (doTQ) and
 * cancelling an application (doCancelApply) both ask for confirmation in a MessageDialog and
 * reload through getData on success. When the response has need_login set to 1, tapping withdraw
 * sends a WeChat authorization request instead of withdrawing.
 */
package com.velvitro.mobook.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.entity.DepositInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class DepositInfoFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.null_view)
    NullView nullView;
    /**
     * Holds the log entries of the latest depositInfo. setInfo replaces the list contents on each
     * load.
     */
    private MyBaseAdapter<DepositInfo.DepositLogListBean> adapter;
    private List<DepositInfo.DepositLogListBean> list = new ArrayList<>();
    /**
     * Null until the first successful getData; the tv_th handler checks for this.
     */
    DepositInfo depositInfo;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_th)
    TextView tvTH;

    @Override
    public void doFlow(View mainView) {
        initView();
        getData();
    }

    private void initView() {

        adapter = new MyBaseAdapter<DepositInfo.DepositLogListBean>(context, list, R.layout.list_item_deposit_info) {
            @Override
            public void convert(MyViewHolder holder, final DepositInfo.DepositLogListBean info, int position) {
                holder.setText(R.id.tv_name, info.getDescription())
                        .setText(R.id.tv_time, info.getCreate_time())
                        .setText(R.id.tv_money, Html.fromHtml("金额  <font color='#F14D21'><big>￥" + info.getMoney() + "</big></font>"));
                // A can_be_refund value of 1 shows the cancel action; any other value hides it.
                // The listener is reattached on every bind so a recycled row cancels its current
                // entry, not an earlier one.
                if (info.getCan_be_refund() == 1) {
                    holder.getView(R.id.tv_cancel_apply).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_cancel_apply).setVisibility(View.GONE);
                }
                holder.getView(R.id.tv_cancel_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doCancelApply(info.getId());
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(linearLayoutManager);
    }

    private void doCancelApply(final String id) {
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        final MessageDialog messageDialog = new MessageDialog(context, "确认撤销申请吗？", "确认", "取消");
        messageDialog.show();
        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                messageDialog.dismiss();
                VollayRequest.cancelApply(id, new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Both outcomes show the server's object as a toast via toString, and only
                        // a success reloads the deposit data.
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
                messageDialog.dismiss();
            }
        });
    }
    private void getData() {
        VollayRequest.getDepositInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                depositInfo = (DepositInfo) o;
                setInfo();
            }

            @Override
            public void onFiled(Object o) {
            }
        });
    }

    private void setInfo() {
        tvMoney.setText(depositInfo.getDepositAmount());
        // Status "2" relabels tv_th as frozen, and the same value makes the tv_th handler ignore
        // taps.
        if ("2".equals(depositInfo.getDepositStatus())) {
            tvTH.setText("冻结中");
        }
        list.clear();
        // The whole log list is added. The empty placeholder then follows the list's size.
        list.addAll(depositInfo.getDepositLogList());
        adapter.notifyDataSetChanged();
        if (list.size() > 0) {
            nullView.setVisibility(View.GONE);
        } else {
            nullView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_th)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_th:
                // depositInfo is set only by a successful getData, so a tap before that response
                // arrives is ignored. Frozen deposits ignore the tap.
                if (depositInfo == null || "2".equals(depositInfo.getDepositStatus())) {
                    return;
                }
                // need_login of 1 puts WeChat authorization first; any other value goes straight
                // to the withdrawal confirmation.
                if (depositInfo.getNeed_login() == 1) {
                    final MessageDialog messageDialog = new MessageDialog(context, "该功能需要微信授权，点击确定后立即前往", "确定", "取消");
                    messageDialog.show();
                    messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            messageDialog.dismiss();
                            // Authorization needs the WeChat app to be installed; without it, only
                            // a toast is shown.
                            if (!MBApplication.api.isWXAppInstalled()) {
                                Utils.showToast(context, "请安装微信应用");
                            } else {
                                SendAuth.Req req = new SendAuth.Req();
                                // The request asks for the snsapi_userinfo scope with a fixed
                                // state string. It is sent through the shared MBApplication.api,
                                // and this class does not handle the reply.
                                req.scope = "snsapi_userinfo";
                                req.state = "mobook_android";
                                MBApplication.api.sendReq(req);
                            }
                        }

                        @Override
                        public void doCancel() {
                            messageDialog.dismiss();
                            Utils.showToast(context, "请安装微信应用请安装微信应用请安装微信应用请安装微信应用请安装微信应用请安装微信应用");
                        }
                    });
                } else {
                    final MessageDialog messageDialog = new MessageDialog(context, "确认提取押金？", "提取", "取消");
                    messageDialog.show();
                    messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            messageDialog.dismiss();
                            doTQ();
                        }

                        @Override
                        public void doCancel() {
                            messageDialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    private void doTQ() {
        VollayRequest.doTQDeposit(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                Utils.showToast(context, o.toString());
                // The list is emptied before reloading so that stale entries are not shown while
                // getData runs. If that reload fails, the list stays empty.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onFiled(Object o) {
                Utils.showToast(context, o.toString());
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_deposit_info;
    }
}
