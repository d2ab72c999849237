/*
 * Keeps the title, HTML content and mustAgree flag from the constructor and builds the dialog from
 * them in onCreate. It shows a white rounded panel, the title, a web view filled through
 * Utils.setWebView and one confirm button, in a window sized to a fixed share of the screen. The
 * confirm callback is optional and is read when the button is pressed.
 */
package com.velvitro.mobook.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;

/**
 * Shows an agreement or explanation (HTML) under a title. The button closes the dialog and calls
 * doComfire. With mustAgree the dialog cannot be closed any other way and the button reads
 * 我已阅读并同意.
 */
public class VelvitroXieYiDialog extends Dialog {

    private Context context;
    private String content;
    private String title;
    private boolean mustAgree;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doComfire();
    }

    public VelvitroXieYiDialog(Context context, String content, String title) {
        // The three-argument form is the closable variant, with mustAgree false.
        this(context, content, title, false);
    }

    public VelvitroXieYiDialog(Context context, String content, String title, boolean mustAgree) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
        this.title = title;
        this.mustAgree = mustAgree;
        // Not cancelable means neither the back key nor an outside touch closes it, which leaves
        // the button as the only way out.
        setCancelable(!mustAgree);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.view_xieyi_dialog, null);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * d.density);
        view.setBackground(bg);
        setContentView(view);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        // The content is passed on together with a CSS rule for 14px dark grey body text.
        Utils.setWebView(context, (WebView) view.findViewById(R.id.webView), content, "body{font-size:14px;color:#333333;}");
        TextView tvComfire = view.findViewById(R.id.tv_comfire);
        tvComfire.setText(mustAgree ? "我已阅读并同意" : "确定");
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(Color.parseColor("#E0A030"));
        btn.setCornerRadius(21 * d.density);
        tvComfire.setBackground(btn);
        tvComfire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the callback, so the dialog is already closing when
                // doComfire runs.
                dismiss();
                if (clickListenerInterface != null) {
                    clickListenerInterface.doComfire();
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 85% wide and 65% high, e.g. 918 × 1248 px on a 1080 × 1920 screen.
        lp.width = (int) (d.widthPixels * 0.85);
        lp.height = (int) (d.heightPixels * 0.65);
        window.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
