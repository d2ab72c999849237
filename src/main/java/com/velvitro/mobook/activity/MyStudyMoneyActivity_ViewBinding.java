/*
 * Binds twelve MyStudyMoneyActivity fields to views found under a root view, and routes clicks on
 * five views (rl_er, btn_apply, tv_tx, rl_er_up, iv_server) to the activity's onViewClicked. The
 * one-argument constructor uses the activity's decor view as that root. Each clicked view is kept
 * in its own field so that unbind can detach its listener. unbind nulls every bound field and
 * listener, and a second call throws.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;

public class MyStudyMoneyActivity_ViewBinding implements Unbinder {
  private MyStudyMoneyActivity target;

  /**
   * These five references exist only for unbind; three of the views are also target fields, which
   * unbind nulls first.
   */
  private View rlErClickView;

  private View btnApplyClickView;

  private View tvTxClickView;

  private View rlErUpClickView;

  private View serverInfoClickView;

  @UiThread
  public MyStudyMoneyActivity_ViewBinding(MyStudyMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStudyMoneyActivity_ViewBinding(final MyStudyMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mlv = Utils.findRequiredViewAsType(source, R.id.mlv, "field 'mlv'", ListView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.rivPic = Utils.findRequiredViewAsType(source, R.id.riv_pic, "field 'rivPic'", RoundImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // The field rlWeb is bound to the ll_web id, which is a LinearLayout.
    target.rlWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'rlWeb'", LinearLayout.class);
    // rl_er is looked up once and used twice: cast into the rlER field and given a click listener.
    view = Utils.findRequiredView(source, R.id.rl_er, "field 'rlER' and method 'onViewClicked'");
    target.rlER = Utils.castView(view, R.id.rl_er, "field 'rlER'", RelativeLayout.class);
    rlErClickView = view;
    // Each listener captures target and passes the clicked view on, so onViewClicked tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSee = Utils.findRequiredViewAsType(source, R.id.rl_see, "field 'rlSee'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    btnApplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tx, "field 'tvTX' and method 'onViewClicked'");
    target.tvTX = Utils.castView(view, R.id.tv_tx, "field 'tvTX'", TextView.class);
    tvTxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_er_up and iv_server have no activity fields; these click-view fields are the only
    // references held to them.
    view = Utils.findRequiredView(source, R.id.rl_er_up, "method 'onViewClicked'");
    rlErUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_server, "method 'onViewClicked'");
    serverInfoClickView = view;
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
    MyStudyMoneyActivity target = this.target;
    // Nulling this.target right after the check makes unbind single-use; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before the listeners, so later access from the activity meets null.
    target.titleView = null;
    target.mlv = null;
    target.tvType = null;
    target.tvAccount = null;
    target.rivPic = null;
    target.webView = null;
    target.tv1 = null;
    target.rlWeb = null;
    target.rlER = null;
    target.rlSee = null;
    target.btnApply = null;
    target.tvTX = null;

    // Setting each listener to null releases the anonymous instance that holds the activity.
    rlErClickView.setOnClickListener(null);
    rlErClickView = null;
    btnApplyClickView.setOnClickListener(null);
    btnApplyClickView = null;
    tvTxClickView.setOnClickListener(null);
    tvTxClickView = null;
    rlErUpClickView.setOnClickListener(null);
    rlErUpClickView = null;
    serverInfoClickView.setOnClickListener(null);
    serverInfoClickView = null;
  }
}
