/*
 * Drives the borrow-order confirmation screen. It loads the user's first saved address, then
 * fetches an order quote and fills the price, date, notice and book-list views from it. The quote
 * is fetched again when the AnXin switch flips or a new address is picked. Submitting sends the
 * address, switch state and remark to the server: code "200" shows a message and moves on to the
 * order list, and "202" opens a pay dialog that starts either a WeChat or an Alipay payment. The
 * address fields, `province`, `axjType` and `info` are shared state that every request reads and
 * every callback rewrites.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.VelvitroXieYiDialog;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.AddressListInfo;
import com.velvitro.mobook.entity.BorrowMakeOrderInfo;
import com.velvitro.mobook.entity.CodeInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.entity.PayResult;
import com.velvitro.mobook.entity.ShopcartGoodsInfo;
import com.velvitro.mobook.entity.WXPayInfo;
import com.velvitro.mobook.view.PayDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Both network callbacks and the Alipay handler run UI work on this instance, so they assume it is
 * still alive when a response arrives.
 */
public class MakeBorrowOrderActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_ssq)
    TextView tvSSQ;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_bzj)
    TextView tvBZJ;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_fwf)
    TextView tvFWF;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_axj)
    TextView tvAXJ;
    @BindView(R.id.tv_anxin_content)
    TextView tvAnxinContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.cb_read)
    CheckBox cbRead;
    @BindView(R.id.tv_total_weight)
    TextView tvTotalWeight;
    @BindView(R.id.rl_have_address)
    RelativeLayout rlHaveAddress;
    @BindView(R.id.tv_zj)
    TextView tvZJ;
    @BindView(R.id.rl_zj)
    RelativeLayout rlZJ;
    @BindView(R.id.sb)
    SwitchButton sb;
    @BindView(R.id.rl_new_book_price)
    RelativeLayout rlNewBookPrice;
    @BindView(R.id.tv_new_book_price)
    TextView tvNewBookPrice;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    /**
     * Holds 0 or 1, set only by the switch listener, and sent with both the quote request and the
     * order submission so the two stay consistent.
     */
    private int axjType = 0;
    /**
     * Backs the adapter; `setInfo` clears and refills it in place, so the adapter keeps the same
     * list reference.
     */
    private List<ShopcartGoodsInfo> list = new ArrayList<>();
    private MyBaseAdapter<ShopcartGoodsInfo> adapter;
    /**
     * `name` through `county` (and `province` below) hold the chosen address; `makeBorrowOrder`
     * refuses to submit while `name` is empty.
     */
    private String name;
    private String phone;
    private String city;
    private String address;
    private String county;
    private Dialog dialog;
    /**
     * Stays null until the first quote succeeds; `onViewClicked` checks it before any action that
     * reads it.
     */
    BorrowMakeOrderInfo info;
    /**
     * Assigned in `initView`, so it points at the most recently created instance of this screen.
     */
    public static MakeBorrowOrderActivity makeBorrowOrderActivity;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_zj_text)
    TextView tvZJText;
    /**
     * Built on the thread that constructs the activity, so messages sent from the Alipay worker
     * thread are handled back on that thread, where views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1003 is the `what` value `doAliPay` sets, so only Alipay results are handled here.
            if (msg.what == 1003) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                // Only the status "9000" is treated as success; it resubmits the order with the
                // same address and options, and any other status finishes the screen.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    Utils.showToast(context, "订单支付成功");
                    makeBorrowOrder();
                } else {
                    Utils.showToast(context, "支付失败");
                    finish();
                }
            }
        }
    };
    /**
     * Starts as an empty string, so a quote fetched before any address is known is sent with an
     * empty province.
     */
    private String province = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_make_borrow_order;
    }

    @Override
    public void doFlow() {
        // The views and adapter must exist before the address request, because its callback writes
        // to them and then triggers `getData`.
        initView();
        getAddressList();

    }

    private void initView() {
        Utils.setTitleStyle(titleView, "我的订单", this);
        makeBorrowOrderActivity = this;
        adapter = new MyBaseAdapter<ShopcartGoodsInfo>(context, list, R.layout.list_item_borrow_order) {
            @Override
            public void convert(MyViewHolder holder, ShopcartGoodsInfo o, int position) {
                // Each row shows the short name, the weight in grams and the cover image.
                holder.setText(R.id.tv_name, o.getShort_name())
                        .setText(R.id.tv_borrow_time, "重量 " + o.getWeight() + "克")
                        .setImageURI(R.id.iv_pic, o.getImg_url());
                TextView tvLeaseText = (TextView) holder.getView(R.id.tv_lease_text);
                View view = holder.getView(R.id.view_line);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // An empty lease text hides its label and drops the divider's top margin from 10dp
                // to 0, so rows without it leave no gap.
                if (o.getLease_text().isEmpty()) {
                    tvLeaseText.setVisibility(View.GONE);
                    layoutParams.topMargin = Utils.dp2px(0);
                } else {
                    tvLeaseText.setText(o.getLease_text());
                    tvLeaseText.setVisibility(View.VISIBLE);
                    layoutParams.topMargin = Utils.dp2px(10);
                }
                view.setLayoutParams(layoutParams);

            }
        };
        rvBook.setAdapter(adapter);
        rvBook.setLayoutManager(new LinearLayoutManager(context));
        // Stops the list from scrolling by itself so it moves with the rest of the page.
        rvBook.setNestedScrollingEnabled(false);
        sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Passing false skips the agreement popup on this refresh, but a VIP message from
                // the new quote is still shown.
                axjType = isChecked ? 1 : 0;
                getData(false);

            }
        });
    }


    /**
     * Fetches a quote for the current `axjType` and `province` and stores it in `info`. When
     * `isNeedShowPop` is false, `is_pop_doc` is zeroed before `setInfo`, so the agreement dialog
     * is skipped. The address callbacks pass true; the switch and the address-picker return pass
     * false.
     */
    private void getData(boolean isNeedShowPop) {
        VollayRequest.getMakeOrderInfo(axjType, province, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                info = (BorrowMakeOrderInfo) o;
                if (!isNeedShowPop) {
                    info.setIs_pop_doc(0);
                }
                setInfo();

                // Any non-empty VIP message opens a dialog on every quote load: confirming opens
                // `NewVipPayActivity`, and cancelling only closes the dialog.
                if (!TextUtils.isEmpty(info.getPopVipMsg())) {
                    MessageDialog messageDialog = new MessageDialog(context, info.getPopVipMsg(), "确认续费", "继续借阅", true);
                    messageDialog.show();
                    messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            messageDialog.dismiss();
                            Utils.startActivity(context, NewVipPayActivity.class);

                        }

                        @Override
                        public void doCancel() {
                            messageDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFiled(Object o) {
                Utils.showModleMsg(context, o.toString());
            }
        });
    }

    /**
     * Copies every field of `info` into the views; it must run only after `info` is set.
     */
    private void setInfo() {
        list.clear();
        list.addAll(info.getList());
        adapter.notifyDataSetChanged();
        tvTime1.setText(info.getSend_date());
        tvTime2.setText(info.getBorrow_date());
        tvBZJ.setText("￥" + info.getTotalDepositAmount());
        // A null user deposit is shown as "￥0" instead of "￥null".
        tvMoney2.setText("￥" + (info.getUserDepositAmount() == null ? "0" : info.getUserDepositAmount()));
        tvFreight.setText("￥" + info.getFreight());
        // VIP users always see a "￥0" service fee, whatever service price string the quote
        // carries.
        if (info.isVip()) {
            tvFWF.setText("￥0");
        } else {
            tvFWF.setText("" + info.getServicePriceString());
        }
        // The rent row appears only for a positive daily price; for example, 2 is shown as "2/天",
        // and 0 hides the row.
        if (info.getRentPriceDay() > 0) {
            rlZJ.setVisibility(View.VISIBLE);
            tvZJ.setText(info.getRentPriceDay() + "/天");

        } else {
            rlZJ.setVisibility(View.GONE);
        }
        tvMoney3.setText("￥" + info.getDepositTotal());
        tvAXJ.setText("￥" + info.getAnXinBorrowPrice());
        // The HTML font tags color only the amount, so the saving and the total stand out from
        // their labels.
        tvTotalWeight.setText(Html.fromHtml("本次借阅预计节省<font color='#E30429'>" + info.getSavePrice() + "元</font>"));
        tvMoney.setText(Html.fromHtml("合计：<font color='#E30429'><big>￥" + info.getPay_amount() + "</big></font>"));
        tvAnxinContent.setText(info.getAnxin_string());

        // The notices are joined under a header with `<br>` breaks; two notices "a" and "b" give
        // "温馨提示：<br>a<br>b<br>".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("温馨提示：<br>");
        for (int i = 0; i < info.getNotices().size(); i++) {
            stringBuffer.append(info.getNotices().get(i) + "<br>");
        }
        tvContent.setText(Html.fromHtml(stringBuffer.toString()));
        // The shared application flag is cleared before the dialog opens, so later quote loads on
        // any screen that checks it skip the popup unless the flag is set back. Confirming the
        // dialog ticks the agreement checkbox.
        if (info.getIs_pop_doc() == 1 && MBApplication.IS_SHOW_MAKE_ORDER_AGREEMENT) {
            MBApplication.IS_SHOW_MAKE_ORDER_AGREEMENT = false;
            VelvitroXieYiDialog velvitroXieYiDialog = new VelvitroXieYiDialog(context, info.getClient_doc(), "客户协议", true);
            velvitroXieYiDialog.show();
            velvitroXieYiDialog.setClicklistener(new VelvitroXieYiDialog.ClickListenerInterface() {
                @Override
                public void doComfire() {
                    cbRead.setChecked(true);
                }
            });
        }

        // The new-book price row is shown only when the total is above zero and hidden otherwise.
        if (info.getNewBuyPriceAll() > 0) {
            tvNewBookPrice.setText("￥" + info.getNewBuyPriceAll());
            rlNewBookPrice.setVisibility(View.VISIBLE);
        }else {
            rlNewBookPrice.setVisibility(View.GONE);

        }
    }

    /**
     * Takes only the first entry of the address list. Both success and failure go on to
     * `getData(true)`, so a quote is always requested once on entry. An empty list leaves `name`
     * null, which blocks submission.
     */
    private void getAddressList() {
        VollayRequest.getAddressList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                List<AddressListInfo> list = (List<AddressListInfo>) o;
                if (list.size() != 0) {

                    name = list.get(0).getName();
                    phone = list.get(0).getPhone();
                    city = list.get(0).getCity();
                    province = list.get(0).getProvince();
                    county = list.get(0).getCounty();
                    address = list.get(0).getAddress();
                    tvNoAddress.setVisibility(View.GONE);
                    rlHaveAddress.setVisibility(View.VISIBLE);
                    tvName.setText(list.get(0).getName());
                    tvPhone.setText(list.get(0).getPhone());
                    // Province, city, county and street are joined with no separator into one
                    // line.
                    tvSSQ.setText(list.get(0).getProvince() + list.get(0).getCity() + list.get(0).getCounty() + list.get(0).getAddress());

                }
                getData(true);

            }

            @Override
            public void onFiled(Object o) {
                Utils.showModleMsg(context, o.toString());
                getData(true);
            }
        });
    }

    @OnClick({R.id.rl_address, R.id.tv_anxin_content, R.id.tv_make_order, R.id.tv_read})
    public void onViewClicked(View view) {
        // Until a quote has loaded, any button except the address row retries the quote and
        // returns, so the cases below never read a null `info`.
        if (info == null && view.getId() != R.id.rl_address) {
            getData(true);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_address:
                Intent intent = new Intent(context, AddressListActivity.class);
                // The extra `type` 1 is passed to the address screen; the result is matched in
                // `onActivityResult` on the result code 1001, not the request code.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_anxin_content:
                // This dialog has no click listener, so closing it leaves the agreement checkbox
                // unchanged.
                VelvitroXieYiDialog velvitroXieYiDialog = new VelvitroXieYiDialog(context, info.getAnxin_content(), "安心借说明");
                velvitroXieYiDialog.show();
                break;
            case R.id.tv_make_order:
                makeBorrowOrder();
                break;
            case R.id.tv_read:
                VelvitroXieYiDialog velvitroXieYiDialog2 = new VelvitroXieYiDialog(context, info.getClient_doc(), "客户协议");
                velvitroXieYiDialog2.show();
                velvitroXieYiDialog2.setClicklistener(new VelvitroXieYiDialog.ClickListenerInterface() {
                    @Override
                    public void doComfire() {
                        cbRead.setChecked(true);

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty return carries no data and changes nothing.
        if (data == null) {
            return;
        }
        if (resultCode == 1001) {
            if (data != null) {
                // The fields are overwritten before the name check below, so a result with an
                // empty name clears the stored address and submission stays blocked.
                name = data.getStringExtra("name");
                phone = data.getStringExtra("phone");
                city = data.getStringExtra("city");
                province = data.getStringExtra("province");
                county = data.getStringExtra("county");
                address = data.getStringExtra("address");
                if (!TextUtils.isEmpty(name)) {
                    tvNoAddress.setVisibility(View.GONE);
                    rlHaveAddress.setVisibility(View.VISIBLE);
                    tvName.setText(name);
                    tvPhone.setText(phone);
                    tvSSQ.setText(province + city + county + address);
                    // The quote is fetched again because `province` may have changed; false keeps
                    // the agreement popup from showing again.
                    getData(false);
                }
            }
        }
    }

    /**
     * Requires a non-empty `name` and a ticked agreement checkbox. It is called from the order
     * button and again after Alipay reports success, and the server's code decides whether payment
     * is needed.
     */
    public void makeBorrowOrder() {
        if (TextUtils.isEmpty(name)) {
            Utils.showModleMsg(context, "请选择地址");
            return;
        }
        if (!cbRead.isChecked()) {
            Utils.showModleMsg(context, "请同意协议后支付");
            return;
        }
        // An empty remark is sent as "" rather than being left out.
        String remark = etRemark.getText().toString().isEmpty() ? "" : etRemark.getText().toString();
        VollayRequest.makeBorrowOrder(axjType, name, phone, province, city, county, address, remark, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                CodeInfo codeInfo = (CodeInfo) o;
                // Only "200" and "202" are acted on; any other code returns with no message.
                if ("200".equals(codeInfo.getCode())) {
                    MessageDialog messageDialog = new MessageDialog(context, codeInfo.getData(), "", "", true);
                    messageDialog.show();
                    messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            messageDialog.dismiss();
                            Utils.startActivity(context, MyBorrowOrderListActivity.class);
                            finish();
                            // Posts a `MessageEvent` with code 3221 on the default EventBus after
                            // leaving, for any subscriber listening for it.
                            EventBus.getDefault().post(new MessageEvent(3221, "关闭借阅车"));

                        }

                        @Override
                        public void doCancel() {
                            messageDialog.dismiss();
                        }
                    });

                } else if ("202".equals(codeInfo.getCode())) {
                    // The amount shown comes from the last loaded quote, while the server's `data`
                    // string is passed on as the payment payload; type 1 starts WeChat and any
                    // other type starts Alipay.
                    PayDialog payDialog = new PayDialog(context, info.getPay_amount(), "");
                    payDialog.show();
                    payDialog.setClicklistener(new PayDialog.ClickListenerInterface() {
                        @Override
                        public void doPay(int type, boolean isUseInteger) {
                            payDialog.dismiss();
                            if (type == 1) {
                                doWXPay(codeInfo.getData());
                            } else {
                                doAliPay(codeInfo.getData());
                            }

                        }
                    });

                }


            }

            @Override
            public void onFiled(Object o) {
                Utils.showModleMsg(context, o.toString());
            }
        });
    }

    /**
     * Exchanges the payload for an Alipay order string, then runs `payV2` on a new thread because
     * that call blocks. The result map is posted to `handler` with `what` 1003, and the handler
     * decides between resubmitting and finishing.
     */
    private void doAliPay(String data) {
        VollayRequest.doAliPay(data, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                final Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MakeBorrowOrderActivity.this);
                        Map<String, String> result = alipay.payV2(object.toString(), true);

                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };
// 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFiled(Object error) {
                Utils.showModleMsg(context, error.toString());
            }
        });
    }

    private void doWXPay(String data) {
        // The loading dialog is closed in both the success and the failure callbacks.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.payByWX(data, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
                // Without WeChat installed, no request is sent and only a message is shown.
                if (!MBApplication.api.isWXAppInstalled()) {
                    Utils.showModleMsg(context, "请先安装微信应用");
                } else {
                    // Set only on the path that actually sends a payment request.
                    MBApplication.IS_BORROW = true;
                    // Every request field is copied straight from the server's response. This
                    // class handles no WeChat payment result and does not call `makeBorrowOrder`
                    // afterwards, unlike the Alipay path.
                    PayReq request = new PayReq();
                    WXPayInfo wxPayInfo = (WXPayInfo) o;
                    request.appId = wxPayInfo.getAppid();
                    request.partnerId = wxPayInfo.getPartnerid();
                    request.prepayId = wxPayInfo.getPrepayid();
                    request.nonceStr = wxPayInfo.getNoncestr();
                    request.timeStamp = wxPayInfo.getTimestamp();
                    request.packageValue = wxPayInfo.getPackageX();
                    request.sign = wxPayInfo.getSign();
                    request.extData = "app data"; // optional
                    Toast.makeText(context, "正常调起支付...", Toast.LENGTH_SHORT).show();
                    MBApplication.api.sendReq(request);
                }
            }

            @Override
            public void onFiled(Object error) {
                Utils.showModleMsg(context, error.toString());
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }
}
