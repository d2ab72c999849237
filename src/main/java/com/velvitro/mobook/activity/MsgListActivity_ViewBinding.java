/*
 * Binds MsgListActivity's four view fields from a root view and sends taps on the tv_read view to
 * onViewClicked; unbind later nulls those fields, detaches the listener and refuses to run twice.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;

public class MsgListActivity_ViewBinding implements Unbinder {
  private MsgListActivity target;

  private View tvReadView;

  @UiThread
  public MsgListActivity_ViewBinding(MsgListActivity target) {
    // Searches the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgListActivity_ViewBinding(final MsgListActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tile_view, "field 'titleView'", TitleView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
    // tv_read is both a field and a click source, so its view is kept in tvReadView for unbind to
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
    target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    tvReadView = view;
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
    MsgListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.titleView = null;
    target.nullView = null;
    target.tvRead = null;

    tvReadView.setOnClickListener(null);
    tvReadView = null;
  }
}
