/*
 * Binds AddressListActivity's annotated view fields and click handlers to views found in a source
 * view, and undoes this in unbind. The constructor looks up each required view by id, casts it and
 * stores it on the target, and keeps the two add buttons so unbind can remove their listeners.
 * Both buttons route clicks through debouncing listeners to onViewClicked. unbind may run once; it
 * clears the target's fields and this object's references.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View tvAddView;

  private View tvAdd1View;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or of the wrong type, so a layout lacking
    // any of these views fails here rather than later.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullView, "field 'nullView'", NullView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // DebouncingOnClickListener drops clicks that come too soon after another before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add1, "field 'tvAdd1' and method 'onViewClicked'");
    target.tvAdd1 = Utils.castView(view, R.id.tv_add1, "field 'tvAdd1'", TextView.class);
    tvAdd1View = view;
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
    AddressListActivity target = this.target;
    // A second unbind fails fast instead of clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.rv = null;
    target.nullView = null;
    target.tvAdd = null;
    target.tvAdd1 = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvAdd1View.setOnClickListener(null);
    tvAdd1View = null;
  }
}
