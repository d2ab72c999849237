/*
 * Implements ButterKnife binding for SearchActivity. The constructor finds four views in the
 * source and assigns them to the activity's fields. It also routes tv_comfire and iv_back clicks
 * to onViewClicked through debouncing listeners, so the activity tells the two apart by view id.
 * unbind nulls the fields and removes both listeners, and it throws if the bindings were already
 * cleared.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the confirm view so unbind can remove its listener.
   */
  private View view2131165848;

  /**
   * Keeps the back view so unbind can remove its listener.
   */
  private View view2131165406;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the source, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.nullview, "field 'nullView'", NullView.class);
    // A missing view fails with an error naming onViewClicked as the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_comfire, "method 'onViewClicked'");
    view2131165848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused, and the earlier view stays reachable through its own
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131165406 = view;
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
    SearchActivity target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.etSearch = null;
    target.rv = null;
    target.nullView = null;

    view2131165848.setOnClickListener(null);
    view2131165848 = null;
    view2131165406.setOnClickListener(null);
    view2131165406 = null;
  }
}
