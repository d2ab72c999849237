/*
 * Binds IntegerGoodsDetailActivity's title bar, text, carousel container and web view fields to
 * views found by id, and sends clicks on the exchange button to onViewCLicked. The button has no
 * field in the activity, so only its listener is set, and the view is kept for unbind. unbind
 * clears the fields and the listener once and throws if called again.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.TitleView;

public class IntegerGoodsDetailActivity_ViewBinding implements Unbinder {
  private IntegerGoodsDetailActivity target;

  private View btnDhView;

  @UiThread
  public IntegerGoodsDetailActivity_ViewBinding(IntegerGoodsDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IntegerGoodsDetailActivity_ViewBinding(final IntegerGoodsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llAdv = Utils.findRequiredViewAsType(source, R.id.ll_adv, "field 'llAdv'", LinearLayout.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_dh, "method 'onViewCLicked'");
    btnDhView = view;
    // Debounced, so a quick double tap opens the order screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegerGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvTitle = null;
    target.llAdv = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.webView = null;

    // Detaching the listener releases the activity captured by the anonymous listener class.
    btnDhView.setOnClickListener(null);
    btnDhView = null;
  }
}
