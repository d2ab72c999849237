/*
 * Connects a MyTGFragment to its inflated view. The constructor finds four required TextViews by
 * id and stores them in the fragment's fields. It also gives each one a debounced click listener
 * that forwards to onViewClicked. The binding keeps its own references to those views so that
 * unbind can detach the listeners and null both sides. unbind works once; a second call throws.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;

public class MyTGFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyTGFragment target;

  /**
   * Held separately from the fragment's fields so unbind can still reach these views to remove
   * their listeners.
   */
  private View tvTYNumClickView;
  private View tvVipNumClickView;
  private View tvStudyNumClickView;
  private View tvGYNumClickView;

  @UiThread
  public MyTGFragment_ViewBinding(final MyTGFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string only names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_ty_num, "field 'tvTYNum' and method 'onViewClicked'");
    // castView fails with a descriptive error if the found view is not a TextView.
    target.tvTYNum = Utils.castView(view, R.id.tv_ty_num, "field 'tvTYNum'", TextView.class);
    tvTYNumClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the click to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_num, "field 'tvVipNum' and method 'onViewClicked'");
    target.tvVipNum = Utils.castView(view, R.id.tv_vip_num, "field 'tvVipNum'", TextView.class);
    tvVipNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_num, "field 'tvStudyNum' and method 'onViewClicked'");
    target.tvStudyNum = Utils.castView(view, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    tvStudyNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gy_num, "field 'tvGYNum' and method 'onViewClicked'");
    target.tvGYNum = Utils.castView(view, R.id.tv_gy_num, "field 'tvGYNum'", TextView.class);
    tvGYNumClickView = view;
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
    // A local copy lets the field be cleared below while the fragment's view fields are still
    // reachable.
    MyTGFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first means any later unbind hits the exception above instead of nulling fields
    // twice.
    this.target = null;

    target.tvTYNum = null;
    target.tvVipNum = null;
    target.tvStudyNum = null;
    target.tvGYNum = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it.
    tvTYNumClickView.setOnClickListener(null);
    tvTYNumClickView = null;
    tvVipNumClickView.setOnClickListener(null);
    tvVipNumClickView = null;
    tvStudyNumClickView.setOnClickListener(null);
    tvStudyNumClickView = null;
    tvGYNumClickView.setOnClickListener(null);
    tvGYNumClickView = null;
  }
}
