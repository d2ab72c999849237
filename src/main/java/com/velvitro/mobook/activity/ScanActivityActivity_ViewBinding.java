/*
 * Implements ButterKnife binding for ScanActivityActivity. The constructor finds titleView, rv and
 * nullview in the source view, assigns them to the activity's fields, and routes btn_scan clicks
 * to onViewClicked through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the click listener, and a second call throws.
 */
package com.velvitro.mobook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;

public class ScanActivityActivity_ViewBinding implements Unbinder {
  private ScanActivityActivity target;

  /**
   * Keeps the scan button so unbind can remove its listener.
   */
  private View view2131165977;

  @UiThread
  public ScanActivityActivity_ViewBinding(ScanActivityActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivityActivity_ViewBinding(final ScanActivityActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is missing or has the wrong
    // type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullview, "field 'nullView'", NullView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
    view2131165977 = view;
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
    ScanActivityActivity target = this.target;
    // Clearing target first means a repeated unbind throws here and does not touch the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.nullView = null;

    view2131165977.setOnClickListener(null);
    view2131165977 = null;
  }
}
