/*
 * Binds MyClassActivity's views to its fields and sends taps on the play bar and the close icon to
 * its onViewClicked method. The constructor looks up each id under the root view and casts it to
 * the field type. It keeps the two clicked views so unbind can detach their listeners later.
 * unbind may run once; a second call throws.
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

public class MyClassActivity_ViewBinding implements Unbinder {
  private MyClassActivity target;

  private View rlPlayClickView;

  private View closeClickView;

  @UiThread
  public MyClassActivity_ViewBinding(MyClassActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassActivity_ViewBinding(final MyClassActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // rl_play is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    rlPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'rivPic'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // iv_close has no field in the activity; it is found only to attach the listener, and
    // closeClickView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeClickView = view;
    // Both listeners call the same handler, which branches on the clicked view's id.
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
    // Once target is nulled, any further unbind call throws.
    MyClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.vp = null;
    target.rg = null;
    target.rb0 = null;
    target.rb1 = null;
    target.iv0 = null;
    target.iv1 = null;
    target.rlPlay = null;
    target.rivPic = null;
    target.tvName = null;

    // Listeners are removed through the kept views, since iv_close has no activity field to reach
    // it through.
    rlPlayClickView.setOnClickListener(null);
    rlPlayClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
