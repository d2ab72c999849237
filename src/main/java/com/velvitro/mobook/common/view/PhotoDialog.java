/*
 * Builds a full-width dialog pinned to the bottom of the screen from view_photo_dialog, optionally
 * replacing the two choice labels. Views are inflated in onCreate, which runs at the first show,
 * using the Activity rather than the dialog's own context. Every button goes through the single
 * onClick, which picks the ClickListenerInterface method by view id.
 */
package com.velvitro.mobook.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvitro.mobook.R;

/**
 * Bottom sheet with two choices and cancel: by default 拍照 (doCamera) and 从相册选择 (doPiclb);
 * the four-argument constructor relabels the two choices.
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private String firstText;
    private String secondText;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void doCamera();

        void doPiclb();

        void doCancel();
    }

    public PhotoDialog(Context context, Activity activity) {
        // Null texts keep the labels defined in the layout.
        this(context, activity, null, null);
    }

    public PhotoDialog(Context context, Activity activity, String firstText, String secondText) {
        super(context, R.style.floag_dialog);
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation, and the width below, use the Activity passed in, while the dialog's theme
        // comes from the context given to super.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_photo_dialog, null);
        setContentView(view);
        TextView tvCamera = view.findViewById(R.id.tv_camera);
        TextView tvAlbum = view.findViewById(R.id.tv_album);
        // Only non-null texts replace the labels, so an empty string does replace a label.
        if (firstText != null) {
            tvCamera.setText(firstText);
        }
        if (secondText != null) {
            tvAlbum.setText(secondText);
        }
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        Window window = getWindow();
        // The window is pinned to the bottom, and its width is set to the full screen width in
        // pixels.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, any button only closes the dialog. With one, nothing here dismisses
        // the dialog, so the listener must.
        if (clickListenerInterface == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_camera) {
            clickListenerInterface.doCamera();
        } else if (id == R.id.tv_album) {
            clickListenerInterface.doPiclb();
        } else {
            clickListenerInterface.doCancel();
        }
    }
}
