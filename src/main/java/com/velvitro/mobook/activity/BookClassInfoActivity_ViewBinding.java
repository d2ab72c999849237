/*
 * Finds each view the BookClassInfoActivity screen needs under a root view, stores it in the
 * activity's fields, and sends taps on eight of those views to the activity's single onViewClicked
 * method. The constructor does every lookup and attaches every listener in one pass, and the eight
 * view fields here keep the clickable views so unbind can detach their listeners later. unbind
 * undoes the work by clearing the activity's view fields and the listeners, and it may run only
 * once per binding.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.TitleView;

public class BookClassInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private BookClassInfoActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; rl1, rl2, rl3, iv_hide,
   * tv_add and tv_sub get no activity field, so these fields are the only references kept to them.
   */
  private View viewIvShow;

  private View viewTvSend;

  private View viewRl1;

  private View viewRl2;

  private View viewRl3;

  private View viewIvHide;

  private View viewTvAdd;

  private View viewTvSub;

  /**
   * Searches the window's decor view, so the lookups cover the whole window and succeed only once
   * the activity's layout has been set as its content.
   */
  @UiThread
  public BookClassInfoActivity_ViewBinding(BookClassInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is missing from source, and a typed lookup
   * also throws when the view has another class; the quoted text names the field or method in that
   * error. Every field is assigned before this constructor returns, so the activity must not read
   * them earlier.
   */
  @UiThread
  public BookClassInfoActivity_ViewBinding(final BookClassInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rlLine1 = Utils.findRequiredViewAsType(source, R.id.rl_line1, "field 'rlLine1'", RelativeLayout.class);
    target.rlLine2 = Utils.findRequiredViewAsType(source, R.id.rl_line2, "field 'rlLine2'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    // iv_show is both a field and a click target: the untyped lookup finds the view, castView then
    // checks that it is an ImageView, and the same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onViewClicked'");
    target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", ImageView.class);
    viewIvShow = view;
    // The debouncing listener ignores further taps until the main thread has run the task it posts
    // after a tap, so a quick double tap calls onViewClicked once; the clicked view is passed on
    // so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are looked up only to attach a click listener; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.rl1, "method 'onViewClicked'");
    viewRl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl2, "method 'onViewClicked'");
    viewRl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "method 'onViewClicked'");
    viewRl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide, "method 'onViewClicked'");
    viewIvHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
    viewTvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookClassInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.vp = null;
    target.rg = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rlLine1 = null;
    target.rlLine2 = null;
    target.iv1 = null;
    target.tv1 = null;
    target.iv2 = null;
    target.tv2 = null;
    target.iv3 = null;
    target.tv3 = null;
    target.llSend = null;
    target.ivShow = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvTotalPrice = null;
    target.tvSend = null;

    // Removing each listener drops the anonymous listener that captures target, so the views no
    // longer reference the activity, and nulling the field leaves the binding holding no views.
    viewIvShow.setOnClickListener(null);
    viewIvShow = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewRl1.setOnClickListener(null);
    viewRl1 = null;
    viewRl2.setOnClickListener(null);
    viewRl2 = null;
    viewRl3.setOnClickListener(null);
    viewRl3 = null;
    viewIvHide.setOnClickListener(null);
    viewIvHide = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvSub.setOnClickListener(null);
    viewTvSub = null;
  }
}
