/*
 * Binds BorrowTypeFragment's two RecyclerViews, its NullView and its iv_server image through
 * ButterKnife. Taps on iv_server are forwarded to onViewClick through a debouncing listener.
 * unbind nulls these fields, removes the listener and throws on a second call.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;

public class BorrowTypeFragment_ViewBinding implements Unbinder {
  private BorrowTypeFragment target;

  /**
   * Kept only so unbind can remove the click listener from iv_server.
   */
  private View ivServerView;

  @UiThread
  public BorrowTypeFragment_ViewBinding(final BorrowTypeFragment target, View source) {
    this.target = target;

    View view;
    target.rvType1 = Utils.findRequiredViewAsType(source, R.id.rv_type1, "field 'rvType1'", RecyclerView.class);
    target.rvType2 = Utils.findRequiredViewAsType(source, R.id.rv_type2, "field 'rvType2'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'nullView'", NullView.class);
    // Looked up once as a View, so the same instance serves as both the field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.iv_server, "field 'ivServer' and method 'onViewClick'");
    target.ivServer = Utils.castView(view, R.id.iv_server, "field 'ivServer'", ImageView.class);
    ivServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowTypeFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType1 = null;
    target.rvType2 = null;
    target.nullView = null;
    target.ivServer = null;

    ivServerView.setOnClickListener(null);
    ivServerView = null;
  }
}
