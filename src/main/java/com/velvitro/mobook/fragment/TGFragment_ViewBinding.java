/*
 * Butter Knife binding for TGFragment. The constructor looks up the six required views by id,
 * assigns them to the fragment's fields, and attaches debouncing click listeners to rl_play,
 * tv_yqzn, btn_yq and iv_close, each forwarding to onViewClicked. unbind reverses this by clearing
 * the fields and detaching the listeners.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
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

public class TGFragment_ViewBinding implements Unbinder {
  private TGFragment target;

  /**
   * These view references are kept so that unbind can remove their listeners. btn_yq and iv_close
   * have no matching field in the fragment.
   */
  private View rlPlayView;
  private View tvYqznView;
  private View btnYqView;
  private View ivCloseView;

  @UiThread
  public TGFragment_ViewBinding(final TGFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.tvYQText = Utils.findRequiredViewAsType(source, R.id.tv_yq_text, "field 'tvYQText'", TextView.class);
    // rl_play is both a field and a click source, so it is looked up once, then cast and stored.
    // The same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    rlPlayView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // debounced, so quick double taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'rivPic'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yqzn, "field 'tvYQZN' and method 'onViewClicked'");
    target.tvYQZN = Utils.castView(view, R.id.tv_yqzn, "field 'tvYQZN'", TextView.class);
    tvYqznView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yq, "method 'onViewClicked'");
    btnYqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fields and the listeners so that the views no longer hold the fragment. A second
   * call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    TGFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call fails at the null check.
    this.target = null;

    target.mViewPager = null;
    target.tvYQText = null;
    target.rlPlay = null;
    target.rivPic = null;
    target.tvName = null;
    target.tvYQZN = null;

    rlPlayView.setOnClickListener(null);
    rlPlayView = null;
    tvYqznView.setOnClickListener(null);
    tvYqznView = null;
    btnYqView.setOnClickListener(null);
    btnYqView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
