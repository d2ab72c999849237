/*
 * Binds IntgralTypeListFragment's rv and nullView fields to views in the inflated layout; unbind
 * clears them and throws if the binding was already cleared.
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

public class IntgralTypeListFragment_ViewBinding implements Unbinder {
  private IntgralTypeListFragment target;

  @UiThread
  public IntgralTypeListFragment_ViewBinding(IntgralTypeListFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at bind time.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'nullView'", NullView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntgralTypeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target makes a second unbind call throw.
    this.target = null;

    target.rv = null;
    target.nullView = null;
  }
}
