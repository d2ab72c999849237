/*
 * Connects SquareActivity to its layout: the constructor finds each bound view by id, casts it and
 * stores it in the activity's field. It also gives the banner picture, comment, back and review
 * views click listeners that all call onViewCliched with the clicked view. Those four views are
 * kept here so unbind can detach their listeners. unbind clears the activity fields and listeners,
 * and a second call throws.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.ImageView;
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

public class SquareActivity_ViewBinding implements Unbinder {
  private SquareActivity target;

  /**
   * Held only so unbind can remove the banner picture's listener; the three fields below do the
   * same for comment, back and review.
   */
  private View view7f0700f6;

  private View view7f0700e4;

  private View view7f0700de;

  private View view7f0700fc;

  @UiThread
  public SquareActivity_ViewBinding(SquareActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareActivity_ViewBinding(final SquareActivity target, View source) {
    this.target = target;

    View view;
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The view is looked up once and used both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewCliched'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    view7f0700f6 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs onViewCliched once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCliched(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commit, "field 'ivCommit' and method 'onViewCliched'");
    target.ivCommit = Utils.castView(view, R.id.iv_commit, "field 'ivCommit'", ImageView.class);
    view7f0700e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCliched(p0);
      }
    });
    target.riv1 = Utils.findRequiredViewAsType(source, R.id.riv1, "field 'riv1'", RoundImageView.class);
    target.riv2 = Utils.findRequiredViewAsType(source, R.id.riv2, "field 'riv2'", RoundImageView.class);
    target.riv3 = Utils.findRequiredViewAsType(source, R.id.riv3, "field 'riv3'", RoundImageView.class);
    target.ivBac = Utils.findRequiredViewAsType(source, R.id.iv_bac, "field 'ivBac'", ImageView.class);
    target.llAdv = Utils.findRequiredViewAsType(source, R.id.ll_adv, "field 'llAdv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewCliched'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0700de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCliched(p0);
      }
    });
    // iv_review has no field in the activity, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_review, "method 'onViewCliched'");
    view7f0700fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCliched(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareActivity target = this.target;
    // target is set to null below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReply = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvNum = null;
    target.ivPic = null;
    target.ivCommit = null;
    target.riv1 = null;
    target.riv2 = null;
    target.riv3 = null;
    target.ivBac = null;
    target.llAdv = null;
    target.ivBack = null;

    // The listeners are removed so these views no longer hold the activity through the callbacks.
    view7f0700f6.setOnClickListener(null);
    view7f0700f6 = null;
    view7f0700e4.setOnClickListener(null);
    view7f0700e4 = null;
    view7f0700de.setOnClickListener(null);
    view7f0700de = null;
    view7f0700fc.setOnClickListener(null);
    view7f0700fc = null;
  }
}
