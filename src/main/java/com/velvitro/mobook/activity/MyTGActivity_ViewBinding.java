/*
 * Binds the annotated view fields of MyTGActivity to views found by id under a source view and
 * routes the rl_play and iv_close clicks to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as the source. unbind undoes the work by clearing the target's
 * fields and both click listeners, and it works only once.
 */
package com.velvitro.mobook.activity;

import android.view.View;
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

public class MyTGActivity_ViewBinding implements Unbinder {
  private MyTGActivity target;

  /**
   * These keep the two clickable views so that unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View rlPlayView;
  private View ivCloseView;

  @UiThread
  public MyTGActivity_ViewBinding(MyTGActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTGActivity_ViewBinding(final MyTGActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent or the view has the wrong
    // type, and the description string names the field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rivHeader = Utils.findRequiredViewAsType(source, R.id.riv_header, "field 'rivHeader'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // rl_play is both a field and a click target, so it is looked up once, cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    rlPlayView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'rivPic'", RoundImageView.class);
    target.tvNameM = Utils.findRequiredViewAsType(source, R.id.tv_namem, "field 'tvNameM'", TextView.class);
    // iv_close has no field in the activity and is kept only in ivCloseView for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTGActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rg = null;
    target.rb0 = null;
    target.rb1 = null;
    target.vp = null;
    target.rivHeader = null;
    target.tvName = null;
    target.rlPlay = null;
    target.rivPic = null;
    target.tvNameM = null;

    rlPlayView.setOnClickListener(null);
    rlPlayView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
