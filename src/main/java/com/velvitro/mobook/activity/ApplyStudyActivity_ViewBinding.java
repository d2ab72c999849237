/*
 * Wires ApplyStudyActivity's bound fields and its apply-button handler to views found in a layout,
 * and undoes it on unbind. Each required view must exist with the right type, or lookup fails.
 * Clicks pass through a debouncing listener to onViewClicked.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.TitleView;

public class ApplyStudyActivity_ViewBinding implements Unbinder {
  private ApplyStudyActivity target;

  private View view7f070055;

  @UiThread
  public ApplyStudyActivity_ViewBinding(ApplyStudyActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyStudyActivity_ViewBinding(final ApplyStudyActivity target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked'");
    // Kept so unbind can detach the listener later.
    view7f070055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyStudyActivity target = this.target;
    // Because target is nulled below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.webView = null;
    target.titleView = null;

    view7f070055.setOnClickListener(null);
    view7f070055 = null;
  }
}
