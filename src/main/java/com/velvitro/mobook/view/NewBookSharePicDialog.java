/*
 * Shows a full-screen dialog that holds one image and a share button, and closes when the user
 * taps outside it. The image is loaded from the string passed to the constructor. The layout is
 * built in init, which onCreate calls, so the views exist only once the dialog is first shown. A
 * tap on the share button goes through the inner click listener to whatever callback
 * setClicklistener stored, so that setter has to be called before the user can tap.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;

public class NewBookSharePicDialog extends Dialog {

    private Context context;
    private String img;
    /**
     * Receives the share tap; it is set by setClicklistener and read only inside the inner click
     * listener.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doShare();
    }

    public NewBookSharePicDialog(Context context, String img) {
        super(context, R.style.dialog);
        this.context = context;
        this.img = img;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_pic_new_book, null);
        setContentView(view);
        ImageView ivPic = view.findViewById(R.id.iv_pic);
        TextView tvShare = view.findViewById(R.id.tv_share);

        // Loads the image into ivPic through Utils, using the img string given to the constructor.
        Utils.showImgUrl(context, img, ivPic);

        tvShare.setOnClickListener(new clickListener());


        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        context.getResources().getDisplayMetrics();
        // MATCH_PARENT in both directions makes the window fill the screen, within what the dialog
        // style allows.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Dispatches by view id; only tv_share is wired to this listener, and any other id falls
     * through with no action.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.tv_share) {
                clickListenerInterface.doShare();
            }
        }
    }
}
