/*
 * Binds an UseJFActivity's titleView and nullView fields to views found by id, and clears both on
 * unbind. The one-argument constructor searches the activity's window decor view, and unbind may
 * succeed only once per binding.
 */
package com.velvitro.mobook.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;

public class UseJFActivity_ViewBinding implements Unbinder {
  private UseJFActivity target;

  @UiThread
  public UseJFActivity_ViewBinding(UseJFActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseJFActivity_ViewBinding(UseJFActivity target, View source) {
    this.target = target;

    // Throws if an id is absent or its view is another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseJFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.titleView = null;
    target.nullView = null;
  }
}
