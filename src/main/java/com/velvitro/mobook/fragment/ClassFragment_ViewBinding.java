/*
 * Binds ClassFragment's rv_rec and rv_new RecyclerViews and routes taps on tv_lq to onViewClicked
 * through a debouncing listener. tv_lq has no fragment field, so this class holds it in lqView
 * until unbind detaches the listener. unbind throws if the binding was already cleared.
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

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  private View lqView;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    target.rvRec = Utils.findRequiredViewAsType(source, R.id.rv_rec, "field 'rvRec'", RecyclerView.class);
    target.rvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rvNew'", RecyclerView.class);
    // findRequiredView throws if tv_lq is missing from the layout, so that view has to exist even
    // though the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_lq, "method 'onViewClicked'");
    lqView = view;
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
    ClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRec = null;
    target.rvNew = null;

    lqView.setOnClickListener(null);
    lqView = null;
  }
}
