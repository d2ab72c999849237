/*
 * Binds KCMsgFragment's view fields by id from the inflated layout and routes tv_ml clicks to
 * onViewClicked through a debouncing listener. The constructor fails if a required view is missing
 * or has the wrong type. unbind clears the fields and the click listener, and may run only once.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;

public class KCMsgFragment_ViewBinding implements Unbinder {
  private KCMsgFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View tvMLView;

  @UiThread
  public KCMsgFragment_ViewBinding(final KCMsgFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // tv_ml is both a field and a click target, so it is looked up once, then cast for the field
    // and stored for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_ml, "field 'tvML' and method 'onViewClicked'");
    target.tvML = Utils.castView(view, R.id.tv_ml, "field 'tvML'", TextView.class);
    tvMLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KCMsgFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvML = null;
    target.rv = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvNum = null;

    // Detaching the listener drops the view's reference to the fragment, which the anonymous
    // listener captured.
    tvMLView.setOnClickListener(null);
    tvMLView = null;
  }
}
