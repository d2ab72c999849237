/*
 * Assigns RandingActivity's annotated fields from views found by id under a source view, and
 * routes clicks on rl_play and iv_close to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as that source. unbind nulls every field it set and removes both
 * click listeners. It may run only once: a second call throws IllegalStateException.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;

public class RandingActivity_ViewBinding implements Unbinder {
  private RandingActivity target;

  /**
   * Keeps the rl_play view so unbind can remove the click listener it registered.
   */
  private View view2131165650;

  /**
   * Keeps the iv_close view for the same reason; the activity has no field for it, so this is the
   * only reference unbind can use.
   */
  private View view2131165411;

  @UiThread
  public RandingActivity_ViewBinding(RandingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RandingActivity_ViewBinding(final RandingActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.riv1 = Utils.findRequiredViewAsType(source, R.id.riv1, "field 'riv1'", RoundImageView.class);
    target.tvYXL1 = Utils.findRequiredViewAsType(source, R.id.tv_yxl1, "field 'tvYXL1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.riv2 = Utils.findRequiredViewAsType(source, R.id.riv2, "field 'riv2'", RoundImageView.class);
    target.tvYXL2 = Utils.findRequiredViewAsType(source, R.id.tv_yxl2, "field 'tvYXL2'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.riv3 = Utils.findRequiredViewAsType(source, R.id.riv3, "field 'riv3'", RoundImageView.class);
    target.tvYXL3 = Utils.findRequiredViewAsType(source, R.id.tv_yxl3, "field 'tvYXL3'", TextView.class);
    // rl_play is both a bound field and a click target, so it is looked up once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'rlPlay' and method 'onViewClicked'");
    target.rlPlay = Utils.castView(view, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    view2131165650 = view;
    // The clicked view is passed through to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'rivPic'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // iv_close is looked up only to attach the listener, so the found view is not cast or stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131165411 = view;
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
    RandingActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.tvName1 = null;
    target.riv1 = null;
    target.tvYXL1 = null;
    target.tvName2 = null;
    target.riv2 = null;
    target.tvYXL2 = null;
    target.tvName3 = null;
    target.riv3 = null;
    target.tvYXL3 = null;
    target.rlPlay = null;
    target.rivPic = null;
    target.tvName = null;

    // Listeners are detached through the kept views rather than the activity's fields, which have
    // just been nulled.
    view2131165650.setOnClickListener(null);
    view2131165650 = null;
    view2131165411.setOnClickListener(null);
    view2131165411 = null;
  }
}
