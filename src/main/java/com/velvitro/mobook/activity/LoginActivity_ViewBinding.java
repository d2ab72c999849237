/*
 * Binds LoginActivity's annotated fields to views found under a root view and routes clicks on
 * iv_login_wechat, tv_xy and tv_xy2 to onViewCLick. Each required lookup fails with an exception
 * naming the field and method when the id is missing. The three click views are kept in fields so
 * unbind can detach their listeners. The checkbox is bound as a field only, with no click handling
 * here. unbind clears everything and may run only once.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and checks it to detect a second call.
   */
  private LoginActivity target;

  private View ivLoginWechatView;

  private View tvXYView;

  private View tvXY2View;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onViewCLick'");
    target.ivLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'", RelativeLayout.class);
    ivLoginWechatView = view;
    // The debouncing listener ignores rapid repeat clicks, so one WeChat request is sent per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy, "field 'tvXY' and method 'onViewCLick'");
    target.tvXY = Utils.castView(view, R.id.tv_xy, "field 'tvXY'", TextView.class);
    tvXYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy2, "field 'tvXY2' and method 'onViewCLick'");
    target.tvXY2 = Utils.castView(view, R.id.tv_xy2, "field 'tvXY2'", TextView.class);
    tvXY2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLick(p0);
      }
    });
    // The checkbox state reaches the activity through its own change listener, not through this
    // binding.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoginWechat = null;
    target.tvXY = null;
    target.tvXY2 = null;
    target.cb = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // activity.
    ivLoginWechatView.setOnClickListener(null);
    ivLoginWechatView = null;
    tvXYView.setOnClickListener(null);
    tvXYView = null;
    tvXY2View.setOnClickListener(null);
    tvXY2View = null;
  }
}
