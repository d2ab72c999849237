/*
 * Connects MySCActivity's bound fields and its onViewClicked handler to views found under a root
 * view, and undoes that in unbind. The one-argument constructor uses the activity's decor view as
 * that root. rl_play is both a field and a click target, while iv_close is only a click target.
 * References to both are kept so that unbind can remove their listeners.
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
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;

public class MySCActivity_ViewBinding implements Unbinder {
  private MySCActivity target;

  /**
   * Kept only so that unbind can detach the listener, since unbind nulls target.rlPlay first.
   */
  private View rlPlayClickView;

  private View closeView;

  @UiThread
  public MySCActivity_ViewBinding(MySCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySCActivity_ViewBinding(final MySCActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.layout_null, "field 'nullView'", NullView.class);
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    rlPlayClickView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'rivPic'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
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
    MySCActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.titleView = null;
    target.nullView = null;
    target.rlPlay = null;
    target.rivPic = null;
    target.tvName = null;

    // Removing the listeners drops the anonymous instances, which hold the captured activity.
    rlPlayClickView.setOnClickListener(null);
    rlPlayClickView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
