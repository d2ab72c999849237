/*
 * Shows a web page in a WebView under a title bar, both set from the launching intent. doFlow sets
 * the bar's title, passes the extra to Utils.setWebView, then installs a chrome client that copies
 * the page's title into the bar. Back presses step back through the WebView's history before
 * closing the screen. The WebView is destroyed before the activity's own teardown.
 */
package com.velvitro.mobook.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.TitleView;

/**
 * 网页：extras "title" and "path_url" (a full URL, or an HTML fragment). With an empty title the
 * page's own title is shown. Back goes back inside the page first.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void doFlow() {
        final String title = getIntent().getStringExtra("title");
        // A missing extra becomes an empty string, so the title bar is always given a non-null
        // title.
        Utils.setTitleStyle(titleView, title == null ? "" : title, this);
        Utils.setWebView(context, webView, getIntent().getStringExtra("path_url"), "");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only an empty or absent extra lets page titles through. A title passed by the
                // caller is never overwritten, even when later pages load.
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    titleView.setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press arriving when no view was bound.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
