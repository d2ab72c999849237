/*
 * Butter Knife binding for ActivityChildFragment. The constructor finds the RecyclerView and the
 * NullView in the inflated source view and assigns them to the fragment's package-visible fields,
 * and unbind sets both references back to null.
 */
package com.velvitro.mobook.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;

public class ActivityChildFragment_ViewBinding implements Unbinder {
  private ActivityChildFragment target;

  @UiThread
  public ActivityChildFragment_ViewBinding(ActivityChildFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'nullView'", NullView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChildFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.nullView = null;
  }
}
