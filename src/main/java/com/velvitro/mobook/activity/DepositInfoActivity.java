/*
 * Shows the user's deposit amount, a label that reads either withdraw or frozen, and a list of
 * deposit log entries. Everything is fetched from the server again on each onResume. getData
 * stores the response in depositInfo, and setInfo copies it into the views and into the list the
 * adapter was built with. Tapping the label does one of two things. If the server says a login is
 * needed, it starts a WeChat authorisation request. Otherwise it asks for confirmation and then
 * withdraws. Cancelling a refundable log entry has its own confirmation. After a withdraw or a
 * cancel succeeds, the data is fetched again so the screen matches the server.
 */
package com.velvitro.mobook.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.DepositInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class DepositInfoActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_th)
    TextView tvTH;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nullView)
    NullView nullView;
    @BindView(R.id.tv_server)
    ImageView tvServer;
    /**
     * The adapter is given list at creation; setInfo refills that same list in place and then
     * notifies the adapter.
     */
    private MyBaseAdapter<DepositInfo.DepositLogListBean> adapter;
    private List<DepositInfo.DepositLogListBean> list = new ArrayList<>();
    /**
     * Null until the first fetch succeeds; the label click does nothing while it is null.
     */
    DepositInfo depositInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deposit_info;
    }

    @Override
    public void doFlow() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in doFlow reloads the data every time the screen comes back to
        // the front, for example after another screen opened from here closes.
        getData();
    }

    private void initView() {
        titleView.setLeftIcon(R.drawable.ic_back_white);
        titleView.setTitle("");
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        titleView.setBgColor(getResources().getColor(R.color.transparent));
        adapter = new MyBaseAdapter<DepositInfo.DepositLogListBean>(context, list, R.layout.list_item_deposit_info) {
            @Override
            public void convert(MyViewHolder holder, final DepositInfo.DepositLogListBean info, int position) {
                // Each row shows the description, the time and an HTML-styled amount;
                // Html.fromHtml renders the font colour and big tags as styled text.
                holder.setText(R.id.tv_name, info.getDescription())
                        .setText(R.id.tv_time, info.getCreate_time())
                        .setText(R.id.tv_money, Html.fromHtml("金额  <font color='#F14D21'><big>￥" + info.getMoney() + "</big></font>"));
                // The cancel button appears only when can_be_refund is 1; a value of 0 or 2 hides
                // it.
                if (info.getCan_be_refund() == 1) {
                    holder.getView(R.id.tv_cancel_apply).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_cancel_apply).setVisibility(View.GONE);
                }
                // The listener is set on every bind. It replaces the one left from whatever row
                // this view showed before, so the captured id is always the current row's.
                holder.getView(R.id.tv_cancel_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doCancelApply(info.getId());
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
    }

    /**
     * Only the confirm button sends the cancel request. On success the whole screen reloads
     * through getData, so the row's new state comes from the server.
     */
    private void doCancelApply(final String id) {
        final MessageDialog messageDialog = new MessageDialog(context, "确认撤销申请吗？", "确认", "取消");
        messageDialog.show();
        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                messageDialog.dismiss();
                VollayRequest.cancelApply(id, new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        Utils.showToast(context, result.toString());
                        getData();
                    }

                    @Override
                    public void onFiled(Object result) {
                        Utils.showToast(context, result.toString());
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
        // A failed fetch does nothing, so the screen keeps whatever it last showed.
        VollayRequest.getDepositInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                depositInfo = (DepositInfo) result;
                setInfo();
            }

            @Override
            public void onFiled(Object result) {

            }
        });
    }

    private void setInfo() {
        // A null amount is shown as 0.
        tvMoney.setText(depositInfo.getDepositAmount() == null ? "0" : depositInfo.getDepositAmount());
        // Status "2" is shown as frozen; any other status shows the withdraw label again.
        if ("2".equals(depositInfo.getDepositStatus())) {
            tvTH.setText("冻结中");
        } else {
            tvTH.setText("提取押金");
        }
        // The list is emptied and refilled rather than replaced, so the adapter keeps drawing from
        // the instance it was given.
        list.clear();
        list.addAll(depositInfo.getDepositLogList());
        adapter.notifyDataSetChanged();
        // When there are zero log entries the placeholder view is shown instead of an empty list.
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
                // Taps before the first fetch and taps while the status is 2 are ignored.
                if (depositInfo == null) {
                    return;
                }
                if ("2".equals(depositInfo.getDepositStatus())) {
                    return;
                }
                // A need_login value of 1 routes to WeChat authorisation first; any other value
                // goes straight to a withdraw confirmation.
                if (depositInfo.getNeed_login() == 1) {
                    final MessageDialog messageDialog = new MessageDialog(context, "该功能需要微信授权，点击确定后立即前往", "确定", "取消");
                    messageDialog.show();
                    messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            messageDialog.dismiss();
                            if (!MBApplication.api.isWXAppInstalled()) {
                                Utils.showToast(context, "请安装微信应用");
                            } else {
                                // The request asks for the snsapi_userinfo scope. WeChat returns
                                // the state string with its response, so the response can be
                                // matched to this request.
                                final SendAuth.Req req = new SendAuth.Req();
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
                            // The withdraw starts only after the user confirms; cancelling just
                            // closes the dialog.
                            doTQ();
                        }

                        @Override
                        public void doCancel() {
                            messageDialog.dismiss();
                        }
                    });
                }

                break;
            case R.id.tv_server:
                Utils.showServerInfo(context);
                break;
        }
    }

    /**
     * On success the list is emptied and redrawn before the refetch. Old entries therefore
     * disappear at once, even though getData completes later.
     */
    private void doTQ() {
        VollayRequest.doTQDeposit(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                Utils.showToast(context, result.toString());
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onFiled(Object result) {
                Utils.showToast(context, result.toString());
            }
        });
    }
}
