/*
 * Looks up IntegralShopActivity's pager, banner image and two lists by id under a root view and
 * stores them in the activity's fields; no click listeners are set. unbind clears those four
 * fields and throws if it is called a second time.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;

public class IntegralShopActivity_ViewBinding implements Unbinder {
  private IntegralShopActivity target;

  @UiThread
  public IntegralShopActivity_ViewBinding(IntegralShopActivity activity) {
    // The decor view is the search root, so the activity's layout must already be set when this
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public IntegralShopActivity_ViewBinding(IntegralShopActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view found has another class.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.rvHotGoods = Utils.findRequiredViewAsType(source, R.id.rv_hot_goods, "field 'rvHotGoods'", RecyclerView.class);
    target.rvMainGoods = Utils.findRequiredViewAsType(source, R.id.rv_main_goods, "field 'rvMainGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.ivBanner = null;
    target.rvHotGoods = null;
    target.rvMainGoods = null;
  }
}
