/*
 * A BZDialog with a fixed coupon title and message, centred, with 0.75f passed on to the BZDialog
 * constructor.
 */
package com.velvitro.mobook.view;

import android.content.Context;
import android.view.Gravity;

/**
 * Start-up notice that the coupons handed out by the server are now in the user's account.
 */
public class YHQDialog extends BZDialog {

    public YHQDialog(Context context) {
        super(context, "恭喜获得优惠券", "优惠券已发放到您的账户，下单时可直接抵扣", Gravity.CENTER, 0.75f);
    }
}
