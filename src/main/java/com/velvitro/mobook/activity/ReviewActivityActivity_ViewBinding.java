/*
 * Binds ReviewActivityActivity's list, title and empty views from the source view into the
 * activity's fields, and unbind clears them again; calling unbind a second time throws
 * IllegalStateException.
 */
package com.velvitro.mobook.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;

public class ReviewActivityActivity_ViewBinding implements Unbinder {
  private ReviewActivityActivity target;

  @UiThread
  public ReviewActivityActivity_ViewBinding(ReviewActivityActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewActivityActivity_ViewBinding(ReviewActivityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, so a faulty layout fails
    // when binding.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.titleView = null;
    target.nullView = null;
  }
}
