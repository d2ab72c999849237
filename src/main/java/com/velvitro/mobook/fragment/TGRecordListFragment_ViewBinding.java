/*
 * Binds the fragment's rvList and nullView fields from the inflated view, and unbind clears them
 * again, throwing if the bindings were already cleared.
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

public class TGRecordListFragment_ViewBinding implements Unbinder {
  private TGRecordListFragment target;

  @UiThread
  public TGRecordListFragment_ViewBinding(TGRecordListFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or the view has another type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TGRecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.rvList = null;
    target.nullView = null;
  }
}
