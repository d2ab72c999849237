/*
 * Connects a BookClassFragment to the views of its inflated layout. The constructor looks up each
 * required id under source, stores the view in the fragment's fields and attaches click listeners
 * that forward to the fragment's onViewClicked(View). Each clickable view is also kept in a field
 * here, so that unbind() can later detach its listener. The constructor runs on the UI thread once
 * the layout exists, and unbind() may run only once, since a second call throws. Between the two
 * calls, every bound fragment field holds a non-null view.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;

public class BookClassFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null first; that null is what
   * makes a repeated unbind() fail.
   */
  private BookClassFragment target;

  /**
   * The clickable-view fields exist only so unbind() can remove listeners. rl1 to rl10 and
   * tv_subject_all have no matching field on the fragment, so this object is the only holder of
   * them.
   */
  private View rlClickView;

  private View rl1View;

  private View rl2View;

  private View rl3View;

  private View rl10View;

  private View rl4View;

  private View rl6View;

  private View rl8View;

  private View rl9View;

  private View rl7View;

  private View rl5View;

  private View tvSubjectAllView;

  /**
   * Every lookup throws IllegalStateException, quoting its description string, when the id is
   * absent from source. A layout missing any of these ids therefore fails here at bind time rather
   * than later with a null field.
   */
  @UiThread
  public BookClassFragment_ViewBinding(BookClassFragment target, View source) {
    this.target = target;

    View view;
    target.rvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'rvAll'", RecyclerView.class);
    target.rvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rvNew'", RecyclerView.class);
    target.llAdv = Utils.findRequiredViewAsType(source, R.id.ll_adv, "field 'llAdv'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLQ = Utils.findRequiredViewAsType(source, R.id.tv_lq, "field 'tvLQ'", TextView.class);
    target.tvWeekNew = Utils.findRequiredViewAsType(source, R.id.tv_week_new, "field 'tvWeekNew'", TextView.class);
    target.tvWeekTime = Utils.findRequiredViewAsType(source, R.id.tv_week_time, "field 'tvWeekTime'", TextView.class);
    // rl_click is both a fragment field and a click target, so it is found once, cast to
    // RelativeLayout for the field, and kept untyped for listener removal.
    view = Utils.findRequiredView(source, R.id.rl_click, "field 'rlClick' and method 'onViewClicked'");
    target.rlClick = Utils.castView(view, R.id.rl_click, "field 'rlClick'", RelativeLayout.class);
    rlClickView = view;
    // All listeners pass the clicked view itself, so the fragment's single onViewClicked must tell
    // sources apart by view id. The debouncing base class drops a click that arrives while another
    // is still being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_subiect = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_subiect'", RecyclerView.class);
    target.tvHomeRetry = Utils.findRequiredViewAsType(source, R.id.tv_home_retry, "field 'tvHomeRetry'", TextView.class);
    target.homeScroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'homeScroll'", ScrollView.class);
    // The anchors are bound as plain View with no type check, so any view type with these ids is
    // accepted.
    target.subjectAnchor = Utils.findRequiredView(source, R.id.subject_anchor, "field 'subjectAnchor'");
    target.feedAnchor = Utils.findRequiredView(source, R.id.feed_anchor, "field 'feedAnchor'");
    target.tvSubjectRetry = Utils.findRequiredViewAsType(source, R.id.tv_subject_retry, "field 'tvSubjectRetry'", TextView.class);
    target.tvFeedRetry = Utils.findRequiredViewAsType(source, R.id.tv_feed_retry, "field 'tvFeedRetry'", TextView.class);
    // From here on, views get only a click handler and no fragment field, which the description
    // "method 'onViewClicked'" reflects in any missing-view error.
    view = Utils.findRequiredView(source, R.id.rl1, "method 'onViewClicked'");
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl2, "method 'onViewClicked'");
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "method 'onViewClicked'");
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl10, "method 'onViewClicked'");
    rl10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl4, "method 'onViewClicked'");
    rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl6, "method 'onViewClicked'");
    rl6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl8, "method 'onViewClicked'");
    rl8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl9, "method 'onViewClicked'");
    rl9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl7, "method 'onViewClicked'");
    rl7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl5, "method 'onViewClicked'");
    rl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_subject_all is the last click target and, like the rl views, routes to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_subject_all, "method 'onViewClicked'");
    tvSubjectAllView = view;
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
    BookClassFragment target = this.target;
    // Fails fast on a second unbind() instead of calling setOnClickListener on view fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the detached view hierarchy; after
    // this, the fragment must not touch these fields until it is bound again.
    target.rvAll = null;
    target.rvNew = null;
    target.llAdv = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvLQ = null;
    target.tvWeekNew = null;
    target.tvWeekTime = null;
    target.rlClick = null;
    target.rv_subiect = null;
    target.tvHomeRetry = null;
    target.homeScroll = null;
    target.subjectAnchor = null;
    target.feedAnchor = null;
    target.tvSubjectRetry = null;
    target.tvFeedRetry = null;

    // Removing each listener releases the anonymous class that captured target, so the views no
    // longer keep the fragment reachable through it.
    rlClickView.setOnClickListener(null);
    rlClickView = null;
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    rl10View.setOnClickListener(null);
    rl10View = null;
    rl4View.setOnClickListener(null);
    rl4View = null;
    rl6View.setOnClickListener(null);
    rl6View = null;
    rl8View.setOnClickListener(null);
    rl8View = null;
    rl9View.setOnClickListener(null);
    rl9View = null;
    rl7View.setOnClickListener(null);
    rl7View = null;
    rl5View.setOnClickListener(null);
    rl5View = null;
    tvSubjectAllView.setOnClickListener(null);
    tvSubjectAllView = null;
  }
}
