/*
 * Connects a BorrowBookActivity to its layout. It looks up each annotated view by id, stores it in
 * the activity's field, and routes clicks on the more, commit and close views to onViewClicked.
 * unbind reverses this by clearing the fields and click listeners. It can run only once per
 * binding.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.view.MyNewJzvdStd;

public class BorrowBookActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private BorrowBookActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners.
   */
  private View tvMoreView;
  private View commitView;
  private View closeView;

  @UiThread
  public BorrowBookActivity_ViewBinding(BorrowBookActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowBookActivity_ViewBinding(final BorrowBookActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing from the layout or names a view of another type, so
    // a layout change shows up as a failure at bind time.
    target.myJzvdStd = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'myJzvdStd'", MyNewJzvdStd.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_more is both a field and a click target, so it is looked up once and then cast. tv_commit
    // and iv_close below only get listeners.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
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
    BorrowBookActivity target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myJzvdStd = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvMore = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;

    // Detaching the listeners removes the last references these views hold back to the activity.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
