/*
 * Payment-method picker: it shows a pay button labelled with the amount, a radio group of two
 * payment methods and an optional points-deduction checkbox. It reports the chosen method code and
 * the checkbox state to the callback. onCreate first builds the views in init and then calls
 * getPayTypeList, which asks the server which methods this order supports, reveals the matching
 * radio buttons and checks one. The radio listener keeps payType in step with the selection and
 * the checkbox listener keeps isUseInterger in step, so doPay gets the values on screen at tap
 * time. The window is 70% by 35% of the screen and does not close on outside touches.
 */
package com.velvitro.mobook.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.entity.PayTypeInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.List;

public class PayDialog extends AlertDialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private String money;
    private String orderId;
    private String intergerNum;

    private RadioButton rb0, rb1;
    private CheckBox cb;
    /**
     * Method code sent to doPay: 1 for rb0 and 2 for rb1. It starts at 1 until a radio button is
     * checked.
     */
    private int payType = 1;
    /**
     * Loading indicator shown during the pay-type request and closed in both callbacks.
     */
    private Dialog dialog;
    /**
     * Set when the server list contains the method that belongs to rb0; it decides which button is
     * checked by default.
     */
    private boolean isHaveWX = false;

    private boolean isUseInterger = false;//true使用积分0不使用积分


    public PayDialog(Context context, String money, String orderId) {
        super(context, R.style.dialog);
        this.context = context;
        this.money = money;
        this.orderId = orderId;

    }

    /**
     * Use this constructor to offer a points deduction; intergerNum is the deductible amount as a
     * decimal string.
     */
    public PayDialog(Context context, String money, String orderId, String intergerNum) {
        super(context, R.style.dialog);
        this.context = context;
        this.money = money;
        this.orderId = orderId;
        this.intergerNum = intergerNum;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.btn_pay:

                // Passes the current method code and checkbox state as they stand at tap time.
                clickListenerInterface.doPay(payType, isUseInterger);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the id of the newly checked button; any other id leaves payType unchanged.
        switch (i) {
            case R.id.rb0:
                payType = 1;
                break;
            case R.id.rb1:
                payType = 2;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

        getPayTypeList();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pay, null);
        setContentView(view);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RadioGroup rg = view.findViewById(R.id.rg);
        rb0 = view.findViewById(R.id.rb0);
        rb1 = view.findViewById(R.id.rb1);
        cb = view.findViewById(R.id.cb);
        Button btnPay = view.findViewById(R.id.btn_pay);

        // The checkbox shows only for a positive amount. "5" shows it with the label built from
        // 5.0, because the Double is printed; "0", null or "" hides it. Non-numeric text makes
        // Double.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(intergerNum)) {
            cb.setVisibility(View.GONE);
        } else {
            Double inNum = Double.valueOf(intergerNum);
            if (inNum > 0) {
                cb.setVisibility(View.VISIBLE);
                cb.setText("积分可抵扣" + inNum + "元");
            } else {
                cb.setVisibility(View.GONE);
            }
        }

        btnPay.setText("确认支付 ￥" + money);


        btnPay.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
        ivClose.setOnClickListener(this);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isUseInterger = b;
            }
        });

        // On a 1080x1920 display the window is (int)(1080*0.7)=756 wide and (int)(1920*0.35)=672
        // tall.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.7);
        lp.height = (int) (d.heightPixels * 0.35);
        window.setAttributes(lp);
        // Outside taps do not dismiss the dialog; iv_close is the way out.
        setCanceledOnTouchOutside(false);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        public void doPay(int payType, boolean isUseInteger);

    }

    private void getPayTypeList() {

        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");

        VollayRequest.getPayTypeList(orderId,
                new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        LoadingDialogUtils.closeDialog(dialog);

                        // The result is cast to a list of PayTypeInfo. Each entry's pay_type label
                        // is compared exactly against two fixed strings, one per radio button; a
                        // label that matches neither is ignored.
                        List<PayTypeInfo> list = (List<PayTypeInfo>) result;
                        for (int i = 0; i < list.size(); i++) {
                            if ("微信支付".equals(list.get(i).getPay_type())) {
                                rb0.setVisibility(View.VISIBLE);
                                isHaveWX = true;
                            }
                            if ("支付宝支付".equals(list.get(i).getPay_type())) {
                                rb1.setVisibility(View.VISIBLE);
                            }
                        }
                        // Checking a button fires onCheckedChanged, which sets payType. It becomes
                        // 1 when rb0's method was listed and 2 otherwise, including when rb1's
                        // method was not listed either.
                        if (isHaveWX) {
                            rb0.setChecked(true);

                        } else {
                            rb1.setChecked(true);
                        }
                    }

                    @Override
                    public void onFiled(Object result) {
                        LoadingDialogUtils.closeDialog(dialog);

                    }
                });
    }
}
