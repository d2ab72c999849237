/*
 * Bottom sheet with a primary action button and a cancel button; each tap is forwarded to doSave
 * or doCancel on the callback from setClicklistener. The constructor that takes text replaces the
 * primary button's label; with null or empty text, the layout's own label stays. init, called from
 * onCreate, builds the views and stretches the window to the full screen width.
 */
package com.velvitro.mobook.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvitro.mobook.R;

public class SavePicDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private String text;

    public SavePicDialog(Context context) {
        super(context, R.style.floag_dialog);
        this.context = context;
    }

    /**
     * text becomes the label of chos_camera once init runs.
     */
    public SavePicDialog(Context context, String text) {
        super(context, R.style.floag_dialog);
        this.context = context;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.gz_cancel_choose, null);
        setContentView(view);
        TextView cameraBtn = view.findViewById(R.id.chos_camera);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);

        if (!TextUtils.isEmpty(text)) {
            cameraBtn.setText(text);
        }

        cameraBtn.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Only the width is set; the height stays as the theme and layout give it.
        lp.width = d.widthPixels * 1;
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by id; any other id does nothing.
        int id = v.getId();
        if (id == R.id.chos_camera) {
            clickListenerInterface.doSave();
        } else if (id == R.id.btn_cancel) {
            clickListenerInterface.doCancel();
        }
    }

    public interface ClickListenerInterface {

        public void doSave();

        public void doCancel();
    }
}
