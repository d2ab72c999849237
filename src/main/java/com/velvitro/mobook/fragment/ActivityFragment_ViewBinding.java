/*
 * Butter Knife binding for ActivityFragment. The constructor finds the pager, the radio group,
 * both radio buttons, both indicator images and the city label in the inflated source view and
 * assigns them to the fragment's fields. It also routes clicks on the city label to onViewClicked.
 * unbind nulls every field and removes that click listener, and it may run only once.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  /**
   * Keeps the city label so unbind can remove the click listener set on it.
   */
  private View view2131165843;

  @UiThread
  public ActivityFragment_ViewBinding(final ActivityFragment target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // One lookup serves both the tvCurrCity field and the onViewClicked handler, so the found view
    // is cast separately below.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCurrCity' and method 'onViewClicked'");
    target.tvCurrCity = Utils.castView(view, R.id.tv_city, "field 'tvCurrCity'", TextView.class);
    view2131165843 = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the rest to onViewClicked,
    // so one tap opens one popup.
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
    ActivityFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.rg = null;
    target.rb0 = null;
    target.rb1 = null;
    target.iv0 = null;
    target.iv1 = null;
    target.tvCurrCity = null;

    // Removing the listener drops the label's reference to the fragment through the click handler.
    view2131165843.setOnClickListener(null);
    view2131165843 = null;
  }
}
