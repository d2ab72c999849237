/*
 * Binds KCPLFragment's rv and nullView fields and routes iv_commit clicks to onViewClicked through
 * a debouncing listener. The constructor fails if a required view is missing or has the wrong
 * type. unbind clears the fields and the listener and may run only once.
 */
package com.velvitro.mobook.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;

public class KCPLFragment_ViewBinding implements Unbinder {
  private KCPLFragment target;

  /**
   * iv_commit has no field in the fragment, so its view is kept here only so unbind can detach the
   * listener.
   */
  private View ivCommitView;

  @UiThread
  public KCPLFragment_ViewBinding(final KCPLFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
    view = Utils.findRequiredView(source, R.id.iv_commit, "method 'onViewClicked'");
    ivCommitView = view;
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
    KCPLFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.nullView = null;

    // Removing the listener drops the view's reference to the captured fragment.
    ivCommitView.setOnClickListener(null);
    ivCommitView = null;
  }
}
