/*
 * Binds the fragment's rv and nullView fields from the inflated view, and unbind sets them back to
 * null, throwing if called a second time.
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

public class TrainListFragment_ViewBinding implements Unbinder {
  private TrainListFragment target;

  @UiThread
  public TrainListFragment_ViewBinding(TrainListFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the id is absent or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.rv = null;
    target.nullView = null;
  }
}
