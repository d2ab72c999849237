/*
 * Builds its content in onCreate, so the message, button texts and button visibility are fixed at
 * construction and applied when the dialog is first shown. Both buttons route to the single
 * onClick, which tells them apart by view id and forwards to the ClickListenerInterface. Once a
 * listener is set, the dialog no longer closes itself, so the listener's doConfirm or doCancel
 * must dismiss it.
 */
package com.velvitro.mobook.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvitro.mobook.R;

/**
 * Centred message with a confirm and a cancel button. With single set only the confirm button is
 * shown. Empty button texts fall back to 确定 / 取消. A button without a listener just closes.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String message;
    private String confirmText;
    private String cancelText;
    private boolean single;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void doConfirm();

        void doCancel();
    }

    public MessageDialog(Context context, String message, String confirmText, String cancelText) {
        this(context, message, confirmText, cancelText, false);
    }

    public MessageDialog(Context context, String message, String confirmText, String cancelText, boolean single) {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
        // A null text also falls back, because TextUtils.isEmpty treats null as empty.
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.single = single;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate once before its first show, so init builds the view then rather
        // than in the constructor.
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_message_dialog, null);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
        // The background is a white card with 10dp corners, for example a 30 px radius at density
        // 3.
        view.setBackground(bg);
        setContentView(view);

        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        TextView tvConfirm = view.findViewById(R.id.tv_comfire);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        // The divider view_line is hidden along with the cancel button, so no line is left beside
        // the lone confirm button.
        if (single) {
            tvCancel.setVisibility(View.GONE);
            view.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window width is 75% of the screen width, for example 810 px on a 1080 px screen.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, either button only closes the dialog. With one, the cancel button or
        // any other clicked view goes to doCancel, and nothing here dismisses the dialog.
        if (clickListenerInterface == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_comfire) {
            clickListenerInterface.doConfirm();
        } else {
            clickListenerInterface.doCancel();
        }
    }
}
