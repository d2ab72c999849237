/*
 * Looks up the fragment's three required views by id in the inflated layout and assigns them to
 * its rv, nullView and tvBack fields. unbind later sets those fields back to null.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;

public class MyDownLoadFragment_ViewBinding implements Unbinder {
  private MyDownLoadFragment target;

  @UiThread
  public MyDownLoadFragment_ViewBinding(MyDownLoadFragment target, View source) {
    this.target = target;

    // The quoted text names the field and is used in the error raised when the id is absent or the
    // view is of another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nullView = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'nullView'", NullView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownLoadFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.nullView = null;
    target.tvBack = null;
  }
}
