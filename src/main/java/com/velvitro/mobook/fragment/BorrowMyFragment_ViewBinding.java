/*
 * Binds BorrowMyFragment's layout to its fields and click handlers through ButterKnife. The
 * constructor looks up each required view in source, assigns the typed ones to the fragment's
 * fields, and attaches debouncing click listeners that forward to onViewClick or onViewClicked.
 * Each view that carries a listener is also kept in a field of this class, so that unbind can
 * detach that listener later. unbind nulls the fragment's fields and listeners, and a second call
 * throws.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.RoundImageView;

public class BorrowMyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  private BorrowMyFragment target;

  /**
   * These five views are kept only so unbind can remove their listeners. tv_vip2 is also a
   * fragment field; the other four are not.
   */
  private View vip2View;
  private View vipView;
  private View clickedView1;
  private View clickedView2;
  private View clickedView3;

  @UiThread
  public BorrowMyFragment_ViewBinding(final BorrowMyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // class. A layout that drops any of these ids therefore fails here at bind time, not later
    // with a null field.
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivBac = Utils.findRequiredViewAsType(source, R.id.iv_bac, "field 'ivBac'", ImageView.class);
    target.gpMember = Utils.findRequiredViewAsType(source, R.id.gp_member, "field 'gpMember'", Group.class);
    // tv_vip2 is both a field and a click target. It is looked up once as a plain View, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_vip2, "field 'tvVip2' and method 'onViewClick'");
    target.tvVip2 = Utils.castView(view, R.id.tv_vip2, "field 'tvVip2'", TextView.class);
    vip2View = view;
    // The debouncing listener ignores clicks that follow the first until it re-enables itself on
    // the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // tv_vip has no field, and it shares onViewClick with tv_vip2, so that handler has to tell the
    // two apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClick'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_order, tv_bzj and tv_quesition all go to onViewClicked, which has to switch on the id.
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    clickedView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bzj, "method 'onViewClicked'");
    clickedView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quesition, "method 'onViewClicked'");
    clickedView3 = view;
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
    // Copying target to a local before clearing the field lets the rest of the method use it,
    // while a second call sees null and throws.
    BorrowMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivHead = null;
    target.tvName = null;
    target.tvName1 = null;
    target.tvDesc = null;
    target.ivBac = null;
    target.gpMember = null;
    target.tvVip2 = null;
    target.tvMemberName = null;
    target.tvTime = null;

    // Removing each listener drops the anonymous class's captured reference to the fragment, so a
    // view that outlives the fragment cannot keep it reachable.
    vip2View.setOnClickListener(null);
    vip2View = null;
    vipView.setOnClickListener(null);
    vipView = null;
    clickedView1.setOnClickListener(null);
    clickedView1 = null;
    clickedView2.setOnClickListener(null);
    clickedView2 = null;
    clickedView3.setOnClickListener(null);
    clickedView3 = null;
  }
}
