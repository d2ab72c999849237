/*
 * Shows the points-shop item with its price as cash plus points, preselects a receiver from the
 * user's saved addresses and submits a redemption order. The six address fields are shared state:
 * getAddressList, the picker result in onActivityResult and doCommit all read or write them
 * through setAddress. An empty name means no address is chosen. doCommit runs only once an address
 * is set, and on success either finishes or hands the returned order number to pay. pay opens
 * PayDialog and routes to WeChat or Alipay, and the dialog's dismissal finishes the screen.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.AddressListInfo;
import com.velvitro.mobook.entity.IntergerGoodsInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.entity.PayResult;
import com.velvitro.mobook.entity.WXPayInfo;
import com.velvitro.mobook.view.PayDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 确认订单 for a points-shop item ("bean" = IntergerGoodsInfo.InfoBean): the first saved address is
 * preselected and can be changed through AddressListActivity (picker mode, result 1001). A
 * successful redemption posts MessageEvent(1), which closes IntegerGoodsDetailActivity, and closes
 * this screen; with a money part the server's order (sn) is paid through PayDialog first.
 */
public class ComfireOrderActivity extends BaseActivity {
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_ssq)
    TextView tvSsq;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    /**
     * Item from the "bean" extra; if the extra is missing it stays null, no price is shown and
     * doCommit does nothing.
     */
    private IntergerGoodsInfo.InfoBean info;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.ll_have_address)
    View llHaveAddress;
    /**
     * Loading dialog for the order submit, closed in both callbacks.
     */
    private Dialog dialog;

    /**
     * Receiver fields, never null because setAddress passes them through nonNull; an empty name is
     * the unset state that doCommit checks.
     */
    private String name = "";
    private String phone = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String address = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comfire_order;
    }

    @Override
    public void doFlow() {
        Utils.setTitleStyle(titleView, "确认订单", this);
        info = (IntergerGoodsInfo.InfoBean) getIntent().getSerializableExtra("bean");
        if (info != null) {
            Utils.showImgUrl(context, info.getImg_url(), ivPic);
            tvGoodsName.setText(info.getName());
            // Cash and points are joined into one label, e.g. discount price "9.9" and score value
            // "200" give "￥9.9 + 200积分"; the total repeats it because only one item is ordered.
            String price = "￥" + info.getDiscount_price() + " + " + info.getScore_value() + "积分";
            tvPrice.setText(price);
            tvTotal.setText("合计：" + price);
        }
        // The address list loads asynchronously, so its reply may arrive after the user has
        // already picked an address.
        getAddressList();
    }

    private void getAddressList() {
        VollayRequest.getAddressList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                List<AddressListInfo> list = (List<AddressListInfo>) o;
                // Only the first address is taken, and only while no address is set, so a pick
                // already made through AddressListActivity is not overwritten; an empty list
                // leaves the no-address hint showing.
                if (list.size() != 0 && TextUtils.isEmpty(name)) {
                    AddressListInfo a = list.get(0);
                    setAddress(a.getName(), a.getPhone(), a.getProvince(), a.getCity(), a.getCounty(), a.getAddress());
                }
            }

            @Override
            public void onFiled(Object o) {
                Utils.needLogin(o.toString(), context);
            }
        });
    }

    /**
     * The only place the receiver is written: null parts become empty, the no-address hint and the
     * address block switch on whether a name is present, and the region line joins province, city,
     * county and street with no separators.
     */
    private void setAddress(String name, String phone, String province, String city, String county, String address) {
        this.name = nonNull(name);
        this.phone = nonNull(phone);
        this.province = nonNull(province);
        this.city = nonNull(city);
        this.county = nonNull(county);
        this.address = nonNull(address);
        boolean has = !TextUtils.isEmpty(this.name);
        tvNoAddress.setVisibility(has ? View.GONE : View.VISIBLE);
        llHaveAddress.setVisibility(has ? View.VISIBLE : View.GONE);
        tvName.setText(this.name);
        tvPhone.setText(this.phone);
        tvSsq.setText(this.province + this.city + this.county + this.address);
    }

    /**
     * Pays the cash part of order orderId. The dismiss listener finishes the screen, so it closes
     * whether the user picks a method or simply closes the dialog.
     */
    private void pay(final String orderId) {
        final PayDialog payDialog = new PayDialog(context, info.getDiscount_price(), orderId);
        payDialog.setOnDismissListener(d -> finish());
        payDialog.show();
        // payType 1 is WeChat and any other value goes to Alipay; isUseInteger is not read here.
        payDialog.setClicklistener((payType, isUseInteger) -> {
            // Dismissing fires the listener set above, so finish is requested before the payment
            // request returns.
            payDialog.dismiss();
            if (payType == 1) {
                VollayRequest.payByWX(orderId, new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The prepay data is fetched before the WeChat check; without the app or a
                        // registered api the order stays unpaid and only a toast is shown.
                        if (MBApplication.api == null || !MBApplication.api.isWXAppInstalled()) {
                            Utils.showToast(context, "请先安装微信应用");
                            return;
                        }
                        WXPayInfo wx = (WXPayInfo) o;
                        // Server-signed fields are copied one to one into the WeChat SDK request,
                        // and nothing is signed in the app.
                        PayReq req = new PayReq();
                        req.appId = wx.getAppid();
                        req.partnerId = wx.getPartnerid();
                        req.prepayId = wx.getPrepayid();
                        req.nonceStr = wx.getNoncestr();
                        req.timeStamp = wx.getTimestamp();
                        req.packageValue = wx.getPackageX();
                        req.sign = wx.getSign();
                        MBApplication.api.sendReq(req);
                    }

                    @Override
                    public void onFiled(Object o) {
                        Utils.showToast(context, o.toString());
                    }
                });
            } else {
                VollayRequest.doAliPay(orderId, new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(final Object o) {
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                        final PayTask task = new PayTask(ComfireOrderActivity.this);
                        new Thread(() -> {
                            PayResult r = new PayResult(task.payV2(o.toString(), true));
                            // Only result status "9000" counts as success; any other status,
                            // including a cancel, shows 支付失败.
                            Utils.showToast(context, "9000".equals(r.getResultStatus()) ? "支付成功" : "支付失败");
                        }).start();
                    }

                    @Override
                    public void onFiled(Object o) {
                        Utils.showToast(context, o.toString());
                    }
                });
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's reply is accepted only with result code 1001 and a non-empty name; a back
        // press or an empty pick keeps the current address.
        if (resultCode == 1001 && data != null && !TextUtils.isEmpty(data.getStringExtra("name"))) {
            setAddress(data.getStringExtra("name"), data.getStringExtra("phone"), data.getStringExtra("province"),
                    data.getStringExtra("city"), data.getStringExtra("county"), data.getStringExtra("address"));
        }
    }

    private void doCommit() {
        if (info == null) {
            return;
        }
        // No order is placed without an address, because an empty name is the unset state.
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(context, "请选择收货地址");
            return;
        }
        dialog = LoadingDialogUtils.createLoadingDialog(context, "提交中...");
        VollayRequest.makeIntergerGoodsOrder(info.getGoods_sn(), name, phone, province, city, county, address,
                new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        LoadingDialogUtils.closeDialog(dialog);
                        MessageEvent result = (MessageEvent) o;
                        // The server's text1 is preferred for the toast; a missing result or an
                        // empty text falls back to 兑换成功.
                        String msg = result == null ? null : result.getText1();
                        Utils.showToast(context, TextUtils.isEmpty(msg) ? "兑换成功" : msg);
                        // Posted before the payment decision, so the item detail screen closes
                        // whether or not a payment follows.
                        EventBus.getDefault().post(new MessageEvent(1));
                        // a money part is paid on the order the server answers with (sn)
                        if (result != null && !TextUtils.isEmpty(result.getSn()) && Double.parseDouble(info.getDiscount_price()) > 0) {
                            pay(result.getSn());
                        } else {
                            // Reached when there is no order number or the cash part is zero, e.g.
                            // discount price "0.00", so a points-only redemption closes at once.
                            finish();
                        }
                    }

                    @Override
                    public void onFiled(Object o) {
                        LoadingDialogUtils.closeDialog(dialog);
                        Utils.needLogin(o.toString(), context);
                    }
                });
    }

    @OnClick({R.id.rl_address, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_address:
                Intent intent = new Intent(context, AddressListActivity.class);
                // type 1 opens AddressListActivity in picker mode; onActivityResult checks only
                // the result code 1001, not this request code.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_commit:
                doCommit();
                break;
        }
    }
}
