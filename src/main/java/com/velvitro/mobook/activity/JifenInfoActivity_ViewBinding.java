/*
 * Binds JifenInfoActivity's annotated fields to views found under a root view and routes clicks on
 * rl_play and iv_close to its onViewClicked. Both required lookups fail with an exception naming
 * the field or method when an id is missing from the layout. The two click views are kept in
 * fields so unbind can detach their listeners. unbind clears the activity's fields and listeners
 * and may run only once.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;

public class JifenInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind and marks whether the bindings are still live.
   */
  private JifenInfoActivity target;

  private View rlPlayView;

  private View ivCloseView;

  @UiThread
  public JifenInfoActivity_ViewBinding(JifenInfoActivity target) {
    // With no root given, the lookup searches the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JifenInfoActivity_ViewBinding(final JifenInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // rl_play is both a field and a click target, so it is found once, cast for the field and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    rlPlayView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'rivPic'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // iv_close has no field in the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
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
    JifenInfoActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its views, so any later unbind fails fast.
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.tvNum = null;
    target.rlPlay = null;
    target.rivPic = null;
    target.tvName = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous click
    // classes.
    rlPlayView.setOnClickListener(null);
    rlPlayView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
