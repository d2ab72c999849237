/*
 * Connects BookClassListFragment's bound fields to views under source and sends taps on rl_time
 * and tv_sx to its onViewClicked, which opens the filter popup or flips the time sort. rl_rand and
 * the two arrow images are bound only as fields. The two clickable views are also kept here so
 * that unbind() can detach their listeners. unbind() clears the fragment's fields and throws if
 * called a second time.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;

public class BookClassListFragment_ViewBinding implements Unbinder {
  private BookClassListFragment target;

  private View rlTimeView;

  private View tvSXView;

  @UiThread
  public BookClassListFragment_ViewBinding(BookClassListFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
    target.rlRand = Utils.findRequiredViewAsType(source, R.id.rl_rand, "field 'rlRand'", RelativeLayout.class);
    // rl_time and tv_sx are both fields and click targets, so each is found once, cast for the
    // field, and kept untyped for listener removal. A missing id fails with a message naming both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sx, "field 'tvSX' and method 'onViewClicked'");
    target.tvSX = Utils.castView(view, R.id.tv_sx, "field 'tvSX'", TextView.class);
    tvSXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShang = Utils.findRequiredViewAsType(source, R.id.iv_shang, "field 'ivShang'", ImageView.class);
    target.ivXia = Utils.findRequiredViewAsType(source, R.id.iv_xia, "field 'ivXia'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookClassListFragment target = this.target;
    // A repeated unbind() fails here, before the nulled view fields below could be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.nullView = null;
    target.rlRand = null;
    target.rlTime = null;
    target.tvSX = null;
    target.ivShang = null;
    target.ivXia = null;

    // Detaching the listeners releases the anonymous classes that hold target, so the views stop
    // keeping the fragment reachable.
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    tvSXView.setOnClickListener(null);
    tvSXView = null;
  }
}
