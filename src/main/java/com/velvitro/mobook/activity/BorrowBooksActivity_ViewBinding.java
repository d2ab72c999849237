/*
 * Connects BorrowBooksActivity to its layout. The constructor looks up each view by id in source,
 * assigns the typed ones to the activity's fields, and gives every clickable view a
 * DebouncingOnClickListener that forwards to onViewClicked, so one method handles all nine. Each
 * clickable view is also stored here, since several have no activity field and unbind needs them
 * to remove listeners. unbind clears the fields and listeners and may run only once.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;

public class BorrowBooksActivity_ViewBinding implements Unbinder {
  private BorrowBooksActivity target;

  private View viewTvFit;

  private View viewTvSearch;

  private View viewFinish;

  private View viewLlWdjy;

  private View viewLlTg;

  private View viewLlBzj;

  private View viewLlSd;

  private View viewLlFl;

  private View viewRlPlus;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before
   * binding.
   */
  @UiThread
  public BorrowBooksActivity_ViewBinding(BorrowBooksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is missing from source, the lookup throws with the quoted description naming the
   * field or method that needed it; a view of the wrong class fails the same way when cast.
   */
  @UiThread
  public BorrowBooksActivity_ViewBinding(final BorrowBooksActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ivSD = Utils.findRequiredViewAsType(source, R.id.iv_sd, "field 'ivSD'", ImageView.class);
    target.ivFL = Utils.findRequiredViewAsType(source, R.id.iv_fl, "field 'ivFL'", ImageView.class);
    target.ivBZJ = Utils.findRequiredViewAsType(source, R.id.iv_bzj, "field 'ivBZJ'", ImageView.class);
    target.ivWDJY = Utils.findRequiredViewAsType(source, R.id.iv_wdjy, "field 'ivWDJY'", ImageView.class);
    target.ivTG = Utils.findRequiredViewAsType(source, R.id.iv_tg, "field 'ivTG'", ImageView.class);
    // tv_fit is both a field and a click target, so it is found once as a plain View, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_fit, "field 'tvFit' and method 'onViewClicked'");
    target.tvFit = Utils.castView(view, R.id.tv_fit, "field 'tvFit'", TextView.class);
    viewTvFit = view;
    // The debouncing listener ignores further clicks on any of these views until the main thread
    // handles the reset it posts after a click, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wdjy, "method 'onViewClicked'");
    viewLlWdjy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tg, "method 'onViewClicked'");
    viewLlTg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bzj, "method 'onViewClicked'");
    viewLlBzj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sd, "method 'onViewClicked'");
    viewLlSd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fl, "method 'onViewClicked'");
    viewLlFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plus, "method 'onViewClicked'");
    viewRlPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowBooksActivity target = this.target;
    // target is nulled before anything else is cleared, so a second call fails here with the state
    // error instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.vp = null;
    target.ivSD = null;
    target.ivFL = null;
    target.ivBZJ = null;
    target.ivWDJY = null;
    target.ivTG = null;
    target.tvFit = null;

    // The anonymous listeners hold target, so they are removed to keep the activity from staying
    // reachable through the view tree.
    viewTvFit.setOnClickListener(null);
    viewTvFit = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewLlWdjy.setOnClickListener(null);
    viewLlWdjy = null;
    viewLlTg.setOnClickListener(null);
    viewLlTg = null;
    viewLlBzj.setOnClickListener(null);
    viewLlBzj = null;
    viewLlSd.setOnClickListener(null);
    viewLlSd = null;
    viewLlFl.setOnClickListener(null);
    viewLlFl = null;
    viewRlPlus.setOnClickListener(null);
    viewRlPlus = null;
  }
}
