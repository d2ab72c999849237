/*
 * Shows HTML or a URL in a WebView for the intro page. The content may be set before or after the
 * view is bound. setWebViewUrl always stores it, and doFlow applies whatever was stored, so the
 * page shows it whichever comes first.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;

/**
 * 简介页：shows the HTML (or URL) given to setWebViewUrl, which may come before the view exists.
 */
public class WebViewFragment extends BaseFragment {
    @BindView(R.id.webView)
    WebView webView;
    private String content;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void doFlow(View view) {
        if (content != null) {
            Utils.setWebView(context, webView, content, "");
        }
    }

    /**
     * Loads at once if the view exists; otherwise doFlow loads it later.
     */
    public void setWebViewUrl(String content) {
        this.content = content;
        if (webView != null) {
            Utils.setWebView(context, webView, content, "");
        }
    }
}
