/*
 * Binds FamilyTeamActivity's view fields to views found by id under a root view, and routes clicks
 * on the head image, the add text and the exit text to the activity's onViewClicked. The
 * constructor must run after the layout is set so that every lookup succeeds. unbind reverses the
 * work by clearing each field and detaching the three click listeners, and it may run only once.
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
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;

public class FamilyTeamActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private FamilyTeamActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's own
   * fields are nulled.
   */
  private View rivHeadView;

  private View tvAddView;

  private View tvExitView;

  @UiThread
  public FamilyTeamActivity_ViewBinding(FamilyTeamActivity activity) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTeamActivity_ViewBinding(final FamilyTeamActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class, so a layout change that drops one of these ids fails here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rvFamily = Utils.findRequiredViewAsType(source, R.id.rv_family, "field 'rvFamily'", RecyclerView.class);
    // Clickable views are found untyped first so the same reference can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.riv_head, "field 'rivHead' and method 'onViewClicked'");
    target.rivHead = Utils.castView(view, R.id.riv_head, "field 'rivHead'", RoundImageView.class);
    rivHeadView = view;
    // The debouncing listener drops a second click that arrives before the main thread has run
    // again, so a double tap calls onViewClicked once; the activity tells the three views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llExit = Utils.findRequiredViewAsType(source, R.id.ll_exit, "field 'llExit'", LinearLayout.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitView = view;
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
    FamilyTeamActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.titleView = null;
    target.rvFamily = null;
    target.rivHead = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvNum = null;
    target.tvAdd = null;
    target.etPhone = null;
    target.etName = null;
    target.tvTime = null;
    target.llExit = null;
    target.llAdd = null;
    target.tvExit = null;

    // Removing the listeners releases the anonymous classes that hold the activity, so views that
    // stay alive do not keep it reachable.
    rivHeadView.setOnClickListener(null);
    rivHeadView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
