/*
 * Butter Knife binder for the book list fragment: it looks up the list and the ad container on
 * bind and nulls both fields on unbind.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;

public class BorrowBookListFragment_ViewBinding implements Unbinder {
  private BorrowBookListFragment target;

  @UiThread
  public BorrowBookListFragment_ViewBinding(BorrowBookListFragment target, View source) {
    this.target = target;

    // Throws if the view is absent or of the wrong type; the quoted text names the field in that
    // error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llAdv = Utils.findRequiredViewAsType(source, R.id.ll_adv, "field 'llAdv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorrowBookListFragment target = this.target;
    // Only one unbind is allowed; the target reference is cleared so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.llAdv = null;
  }
}
