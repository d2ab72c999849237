/*
 * Connects SquareFragment's annotated fields and click method to the inflated layout. The
 * constructor finds each view in source, checks its type, stores it in the fragment and records
 * the three clickable views. Taps on iv_pic, iv_commit and iv_review all go to onViewCliched
 * through a debouncing listener. unbind clears the fragment's fields and removes those listeners;
 * calling it a second time throws.
 */
package com.velvitro.mobook.fragment;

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

public class SquareFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SquareFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners even after the fragment's
   * fields are cleared.
   */
  private View ivPicClickView;

  private View ivCommitClickView;

  private View ivReviewClickView;

  @UiThread
  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    View view;
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // iv_pic is both a field and a click target, so it is looked up once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewCliched'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewCliched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewCliched(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commit, "field 'ivCommit' and method 'onViewCliched'");
    target.ivCommit = Utils.castView(view, R.id.iv_commit, "field 'ivCommit'", ImageView.class);
    ivCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewCliched(clicked);
      }
    });
    target.riv1 = Utils.findRequiredViewAsType(source, R.id.riv1, "field 'riv1'", RoundImageView.class);
    target.riv2 = Utils.findRequiredViewAsType(source, R.id.riv2, "field 'riv2'", RoundImageView.class);
    target.riv3 = Utils.findRequiredViewAsType(source, R.id.riv3, "field 'riv3'", RoundImageView.class);
    target.ivBac = Utils.findRequiredViewAsType(source, R.id.iv_bac, "field 'ivBac'", ImageView.class);
    target.llAdv = Utils.findRequiredViewAsType(source, R.id.ll_adv, "field 'llAdv'", LinearLayout.class);
    // iv_review has no field in the fragment, only the click binding.
    view = Utils.findRequiredView(source, R.id.iv_review, "method 'onViewCliched'");
    ivReviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewCliched(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SquareFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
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

    // Removing listeners stops taps from reaching a fragment whose views are gone.
    ivPicClickView.setOnClickListener(null);
    ivPicClickView = null;
    ivCommitClickView.setOnClickListener(null);
    ivCommitClickView = null;
    ivReviewClickView.setOnClickListener(null);
    ivReviewClickView = null;
  }
}
