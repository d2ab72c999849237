/*
 * Connects DepositInfoActivity's view fields to the views under a root view and routes clicks on
 * tv_th to onViewClicked. That click goes through a DebouncingOnClickListener, which drops extra
 * taps that arrive before the first one has been handled. The tv_th view is also kept in tvThView
 * so that unbind can remove its listener. unbind then sets every field to null and throws if it is
 * called a second time.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.ImageView;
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

public class DepositInfoActivity_ViewBinding implements Unbinder {
  private DepositInfoActivity target;

  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View tvThView;

  @UiThread
  public DepositInfoActivity_ViewBinding(DepositInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositInfoActivity_ViewBinding(final DepositInfoActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    View view;
    // One lookup serves both the tvTH field and the click binding. castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_th, "field 'tvTH' and method 'onViewClicked'");
    target.tvTH = Utils.castView(view, R.id.tv_th, "field 'tvTH'", TextView.class);
    tvThView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvMoney = null;
    target.tvTH = null;
    target.rv = null;
    target.nullView = null;
    target.tvServer = null;

    // Detaching the listener stops a later tap from calling onViewClicked on an activity whose
    // fields have already been cleared.
    tvThView.setOnClickListener(null);
    tvThView = null;
  }
}
