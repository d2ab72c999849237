/*
 * Centered, content-sized popup showing one image loaded without cropping, plus a close icon. A
 * tap on the image goes to the doClick callback stored by setClicklistener; the close icon or a
 * tap outside dismisses the popup. init, run from onCreate, also installs a key listener so that a
 * normal Back press does not close the popup.
 */
package com.velvitro.mobook.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;

public class SYDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private String imgUrl = "";

    public SYDialog(Context context, String imgUrl) {
        super(context, R.style.dialog);
        this.context = context;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onClick(View view) {
        // Only the image ivSc is registered with this listener, so every call here comes from an
        // image tap.
        clickListenerInterface.doClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sy, null);
        setContentView(view);
        ImageView ivSc = view.findViewById(R.id.iv_sc);

        Utils.showImgUrlNoCrop(context, imgUrl, ivSc);

        ivSc.setOnClickListener(this);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        context.getResources().getDisplayMetrics();
        window.setGravity(Gravity.CENTER);
        // WRAP_CONTENT lets the loaded image and the layout decide the dialog size.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);


        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes Back events whose repeat count is 0, which covers a normal press and
                // its release, so Back does not dismiss. Held-down repeats and all other keys fall
                // through to default handling.
                if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        public void doClick();

    }
}
