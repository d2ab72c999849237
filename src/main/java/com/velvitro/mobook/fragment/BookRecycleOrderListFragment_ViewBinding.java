/*
 * Butter Knife binder for the recycle order fragment: it fills the two @BindView fields from the
 * inflated view and clears them again on unbind.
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

public class BookRecycleOrderListFragment_ViewBinding implements Unbinder {
  private BookRecycleOrderListFragment target;

  @UiThread
  public BookRecycleOrderListFragment_ViewBinding(BookRecycleOrderListFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecycleOrderListFragment target = this.target;
    // Unbinding works once; a second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.nullView = null;
  }
}
