/*
 * Connects SubjectActivity's view fields and its onViewCliched handler to a view tree. The
 * constructor finds each view by id, casts it to its field's type and stores it on the target, and
 * gives iv_pic, iv_commit and iv_review a debouncing click listener that forwards to
 * onViewCliched. Those three clickable views are also kept here so unbind can detach their
 * listeners. unbind clears every field it set and may run only once.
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

public class SubjectActivity_ViewBinding implements Unbinder {
  private SubjectActivity target;

  private View ivReviewView;
  private View ivPicView;
  private View ivCommitView;

  @UiThread
  public SubjectActivity_ViewBinding(SubjectActivity target) {
    // Binds against the activity window's decor view, so every id is searched in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectActivity_ViewBinding(final SubjectActivity target, View source) {
    this.target = target;

    View view;
    // The text argument is the description used in the exception thrown when the id is missing or
    // the view has another type.
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // iv_pic is both a field and a click target, so it is found once, then cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewCliched'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewCliched(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commit, "field 'ivCommit' and method 'onViewCliched'");
    target.ivCommit = Utils.castView(view, R.id.iv_commit, "field 'ivCommit'", ImageView.class);
    ivCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewCliched(v);
      }
    });
    target.riv1 = Utils.findRequiredViewAsType(source, R.id.riv1, "field 'riv1'", RoundImageView.class);
    target.riv2 = Utils.findRequiredViewAsType(source, R.id.riv2, "field 'riv2'", RoundImageView.class);
    target.riv3 = Utils.findRequiredViewAsType(source, R.id.riv3, "field 'riv3'", RoundImageView.class);
    target.ivBac = Utils.findRequiredViewAsType(source, R.id.iv_bac, "field 'ivBac'", ImageView.class);
    target.llAdv = Utils.findRequiredViewAsType(source, R.id.ll_adv, "field 'llAdv'", LinearLayout.class);
    // iv_review has no field on the target; only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.iv_review, "method 'onViewCliched'");
    ivReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewCliched(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectActivity target = this.target;
    // target is set to null just below, so a second unbind fails here instead of silently doing
    // nothing.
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

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    ivCommitView.setOnClickListener(null);
    ivCommitView = null;
    ivReviewView.setOnClickListener(null);
    ivReviewView = null;
  }
}
