/*
 * Connects ReturnBookActivity to its layout. The constructor finds each required view under the
 * source view, assigns it to the matching activity field, and makes the commit button, the time
 * row and the address row call onViewClicked. unbind undoes this by clearing the fields and
 * removing the three listeners, so the activity no longer holds the views. Each binding can be
 * unbound only once.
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
import com.velvitro.mobook.common.view.TitleView;

public class ReturnBookActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect that unbinding has already happened.
   */
  private ReturnBookActivity target;

  /**
   * The commit button, kept so unbind can remove its listener.
   */
  private View view2131165273;

  /**
   * The pickup-time row, kept for listener removal.
   */
  private View view2131165667;

  /**
   * The sender-address row, kept for listener removal.
   */
  private View view2131165642;

  @UiThread
  public ReturnBookActivity_ViewBinding(ReturnBookActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnBookActivity_ViewBinding(final ReturnBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout that lacks one of these views fails here rather than on first use.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMyPhone = Utils.findRequiredViewAsType(source, R.id.tv_my_phone, "field 'tvMyPhone'", TextView.class);
    target.tvSSQ = Utils.findRequiredViewAsType(source, R.id.tv_ssq, "field 'tvSSQ'", TextView.class);
    target.tvMySSQ = Utils.findRequiredViewAsType(source, R.id.tv_my_ssq, "field 'tvMySSQ'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_fright, "field 'tvFreight'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view2131165273 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits
    // repeated submissions from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    view2131165667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_address, "method 'onViewClicked'");
    view2131165642 = view;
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
    ReturnBookActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvName = null;
    target.tvMyName = null;
    target.tvPhone = null;
    target.tvMyPhone = null;
    target.tvSSQ = null;
    target.tvMySSQ = null;
    target.tvWeight = null;
    target.tvFreight = null;
    target.tvTime = null;
    target.rvBook = null;

    // Removing the listeners drops the anonymous classes that hold target.
    view2131165273.setOnClickListener(null);
    view2131165273 = null;
    view2131165667.setOnClickListener(null);
    view2131165667 = null;
    view2131165642.setOnClickListener(null);
    view2131165642 = null;
  }
}
