/*
 * Bottom-anchored comment input sheet with an edit field and a send button, built in init, which
 * onCreate calls. The send button trims the typed text and hands it to the callback stored by
 * setClicklistener. Empty or whitespace-only input never reaches the callback; a toast is shown
 * instead. The window spans the full screen width and half the screen height.
 */
package com.velvitro.mobook.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;

public class PLDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Kept as a field so the send listener reads the current text at the moment of the tap, not at
     * build time.
     */
    private EditText etPL;

    public PLDialog(Context context) {
        super(context, R.style.floag_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pl, null);
        setContentView(view);
        etPL = view.findViewById(R.id.et_pl);
        TextView tvSend = view.findViewById(R.id.tv_send);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty in the check
                // below.
                String pl = etPL.getText().toString().trim();
                if (TextUtils.isEmpty(pl)) {
                    Utils.showToast(context, "未填写内容");
                } else {
                    clickListenerInterface.doPL(pl);
                }
            }
        });
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Sizes come from the display metrics: on a 1080x1920 screen the sheet is 1080 wide and
        // (int)(1920*0.5)=960 tall.
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels * 1;
        lp.height = (int) (d.heightPixels * 0.5);
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public interface ClickListenerInterface {

        public void doPL(String content);

    }

}
