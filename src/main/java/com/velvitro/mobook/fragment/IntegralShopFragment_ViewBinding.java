/*
 * Binds IntegralShopFragment's annotated view fields to views in the inflated layout and attaches
 * the banner click handler, and unbind undoes both. unbind can run only once per binding, because
 * a second call finds target null and throws.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;

public class IntegralShopFragment_ViewBinding implements Unbinder {
  private IntegralShopFragment target;

  @UiThread
  public IntegralShopFragment_ViewBinding(IntegralShopFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw, naming the field, when the id is missing or the view
    // has the wrong type, so layout mismatches surface at bind time.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    // The banner view is looked up once and serves both the field and the click listener. It is
    // kept in a field so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'onViewClicked'");
    target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    view2131165407 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvHotGoods = Utils.findRequiredViewAsType(source, R.id.rv_hot_goods, "field 'rvHotGoods'", RecyclerView.class);
    target.rvMainGoods = Utils.findRequiredViewAsType(source, R.id.rv_main_goods, "field 'rvMainGoods'", RecyclerView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", LinearLayout.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'nullView'", NullView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw instead of running
    // again.
    this.target = null;

    target.mViewpager = null;
    target.ivBanner = null;
    target.rvHotGoods = null;
    target.rvMainGoods = null;
    target.rlAll = null;
    target.nullView = null;

    // Removing the listener drops the click handler's reference to the fragment.
    view2131165407.setOnClickListener(null);
    view2131165407 = null;
  }

  private View view2131165407;
}
