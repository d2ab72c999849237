/*
 * Connects CommitReplyActivity's four view fields to the views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so it only works once the activity's content view has been set. findRequiredViewAsType
 * throws if a view is missing or has a different type.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.TitleView;

public class CommitReplyActivity_ViewBinding implements Unbinder {
  private CommitReplyActivity target;

  @UiThread
  public CommitReplyActivity_ViewBinding(CommitReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitReplyActivity_ViewBinding(CommitReplyActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitReplyActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvName = null;
    target.etContent = null;
    target.tvNum = null;
  }
}
