/*
 * Connects NoVipSellBookSendActivity's annotated fields to the views of its layout and sends
 * clicks from five views to onViewClicked. The constructor looks up every view by ID, stores the
 * clickable ones, and attaches debouncing listeners. unbind reverses this: it nulls the activity's
 * fields, detaches the listeners and drops its own references.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.TitleView;

public class NoVipSellBookSendActivity_ViewBinding implements Unbinder {
  private NoVipSellBookSendActivity target;

  private View rlPhotoView;
  private View btnCommitView;
  private View rlGsView;
  private View btnVipView;
  private View rlMyAddressView;

  @UiThread
  public NoVipSellBookSendActivity_ViewBinding(NoVipSellBookSendActivity target) {
    // Uses the window's decor view as the root, so every ID is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup names the field or method it serves, which identifies the missing view if
   * an ID is absent. The listeners capture target itself, not this.target, so they keep working as
   * long as they stay attached.
   */
  @UiThread
  public NoVipSellBookSendActivity_ViewBinding(final NoVipSellBookSendActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMyPhone = Utils.findRequiredViewAsType(source, R.id.tv_my_phone, "field 'tvMyPhone'", TextView.class);
    target.tvSSQ = Utils.findRequiredViewAsType(source, R.id.tv_ssq, "field 'tvSSQ'", TextView.class);
    target.tvMySSQ = Utils.findRequiredViewAsType(source, R.id.tv_my_ssq, "field 'tvMySSQ'", TextView.class);
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGS = Utils.findRequiredViewAsType(source, R.id.tv_gs, "field 'tvGS'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    // rl_photo is both a bound field and a click source, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onViewClicked'");
    target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", LinearLayout.class);
    rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gs, "method 'onViewClicked'");
    rlGsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip, "method 'onViewClicked'");
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_address, "method 'onViewClicked'");
    rlMyAddressView = view;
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
    NoVipSellBookSendActivity target = this.target;
    // A second unbind throws because target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvName = null;
    target.tvMyName = null;
    target.tvPhone = null;
    target.tvMyPhone = null;
    target.tvSSQ = null;
    target.tvMySSQ = null;
    target.rvBook = null;
    target.etCode = null;
    target.tvGS = null;
    target.rvPhoto = null;
    target.rlPhoto = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity after unbinding.
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    rlGsView.setOnClickListener(null);
    rlGsView = null;
    btnVipView.setOnClickListener(null);
    btnVipView = null;
    rlMyAddressView.setOnClickListener(null);
    rlMyAddressView = null;
  }
}
