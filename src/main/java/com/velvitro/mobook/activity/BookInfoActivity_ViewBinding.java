/*
 * Binds the BookInfoActivity layout: it finds each view by id under a root view, assigns it to the
 * matching activity field, and sends taps on rl_play, rl1, rl2, rl3 and iv_close to the activity's
 * onViewClicked. All of this happens in the constructor, and unbind undoes it once by nulling the
 * activity's fields and removing the five listeners kept here.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.ImageView;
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
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;

public class BookInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it, so a second call is detected.
   */
  private BookInfoActivity target;

  /**
   * Kept only so unbind can remove their listeners; rl1, rl2, rl3 and iv_close have no activity
   * field, so these are the only references held to them.
   */
  private View viewRlPlay;

  private View viewRl1;

  private View viewRl2;

  private View viewRl3;

  private View viewIvClose;

  /**
   * Searches the window's decor view, so the activity's layout must already be set as its content.
   */
  @UiThread
  public BookInfoActivity_ViewBinding(BookInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the quoted field or method if the id is
   * missing, and typed lookups also throw when the view has another class.
   */
  @UiThread
  public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rlLine1 = Utils.findRequiredViewAsType(source, R.id.rl_line1, "field 'rlLine1'", RelativeLayout.class);
    target.rlLine2 = Utils.findRequiredViewAsType(source, R.id.rl_line2, "field 'rlLine2'", RelativeLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    // rl_play is both a field, which the activity shows and hides, and a click target; castView
    // checks that it is a RelativeLayout, and the same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    viewRlPlay = view;
    // The debouncing listener ignores further taps until the main thread has run the task it posts
    // after a tap, so a quick double tap on the bar calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'rivPic'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this method. Nulling this.target first makes a
   * second call throw instead of failing on listener fields that were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BookInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.vp = null;
    target.rg = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rlLine1 = null;
    target.rlLine2 = null;
    target.ivPic = null;
    target.iv1 = null;
    target.tv1 = null;
    target.iv2 = null;
    target.tv2 = null;
    target.iv3 = null;
    target.tv3 = null;
    target.rlPlay = null;
    target.rivPic = null;
    target.tvName = null;

    // Removing the listeners drops the anonymous listeners that capture the activity, so these
    // views no longer keep it reachable.
    viewRlPlay.setOnClickListener(null);
    viewRlPlay = null;
    viewRl1.setOnClickListener(null);
    viewRl1 = null;
    viewRl2.setOnClickListener(null);
    viewRl2 = null;
    viewRl3.setOnClickListener(null);
    viewRl3 = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
