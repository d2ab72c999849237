/*
 * Static helpers that build, show and close a modal loading dialog made from base_loading_dialog.
 * Callers keep the returned Dialog and later pass it to closeDialog.
 */
package com.velvitro.mobook.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvitro.mobook.R;

/**
 * The loading spinner dialog.
 */
public class LoadingDialogUtils {

    /**
     * Returns the dialog already shown (not shown when the activity is finishing).
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_loading_dialog, null);
        TextView tvMsg = view.findViewById(R.id.base_loading_msg);
        tvMsg.setText(msg);
        // A null or empty message hides the text line and leaves only the spinner.
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // The back key can cancel the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // A context that is not an Activity always shows the dialog. Only a finishing Activity
        // skips showing, and the unshown dialog is still returned.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Null-safe; ignores a dialog whose window is already gone.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // The isShowing check handles the usual case, and the catch covers a dismiss that
            // still fails after that check.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
