/*
 * Small dialog showing a single image; tapping the image starts NewVipPayActivity through
 * Utils.startActivity with the argument "1". BorrowBookDialog opens it when a borrow request fails
 * with a 非会员 message.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.common.util.Utils;

public class DoHYDialog extends Dialog {
    private Context context;
    /**
     * Needs no data: everything shown comes from the layout_do_hy resource.
     */
    public DoHYDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_do_hy, null);
        setContentView(view);

        ImageView iv_pic = view.findViewById(R.id.iv_pic);

        iv_pic.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Both sides wrap content, so the layout alone sets the dialog's size; tapping outside
        // cancels it.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);

    }



    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            // The dialog stays open after the activity starts, since no dismiss follows.
            case R.id.iv_pic:
                Utils.startActivity(context, NewVipPayActivity.class, "1");
                break;
            }

        }
    }
}
