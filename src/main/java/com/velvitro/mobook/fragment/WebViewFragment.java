package com.velvitro.mobook.fragment;

import android.view.View;
import android.webkit.WebView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;

/**
 * 简介页：shows the HTML (or URL) given to setWebViewUrl, which may come before the view exists.
 */
public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private String content;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void doFlow(View view) {
        webView = view.findViewById(R.id.webView);
        if (content != null) {
            Utils.setWebView(context, webView, content, "");
        }
    }

    public void setWebViewUrl(String content) {
        this.content = content;
        if (webView != null) {
            Utils.setWebView(context, webView, content, "");
        }
    }
}
