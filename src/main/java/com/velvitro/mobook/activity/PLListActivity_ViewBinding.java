/*
 * Binds PLListActivity's annotated fields by looking up each view id in a source view, the
 * window's decor view by default, and casting it to the field's type. The views rl_play, tv_pl and
 * iv_close get debounced click listeners that all call onViewClicked, which switches on the view
 * id. unbind undoes this: it nulls every bound field, detaches the three listeners, and throws if
 * called a second time.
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

public class PLListActivity_ViewBinding implements Unbinder {
  private PLListActivity target;

  private View rlPlayView;

  private View tvPlView;

  private View ivCloseView;

  @UiThread
  public PLListActivity_ViewBinding(PLListActivity target) {
    // The decor view is searched, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PLListActivity_ViewBinding(final PLListActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
    // rl_play is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    // Kept so unbind can remove the listener even after the activity's field is nulled.
    rlPlayView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'rivPic'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pl, "method 'onViewClicked'");
    tvPlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    PLListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.nullView = null;
    target.rlPlay = null;
    target.rivPic = null;
    target.tvName = null;

    rlPlayView.setOnClickListener(null);
    rlPlayView = null;
    tvPlView.setOnClickListener(null);
    tvPlView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
