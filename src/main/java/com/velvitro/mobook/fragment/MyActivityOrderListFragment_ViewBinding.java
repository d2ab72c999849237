/*
 * Connects MyActivityOrderListFragment's rv and nullView fields to the R.id.rv and R.id.null_view
 * views under the source view. findRequiredViewAsType throws if either view is missing or has
 * another type. unbind nulls both fields and can succeed only once.
 */
package com.velvitro.mobook.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.NullView;

public class MyActivityOrderListFragment_ViewBinding implements Unbinder {
    private MyActivityOrderListFragment target;

    @UiThread
    public MyActivityOrderListFragment_ViewBinding(MyActivityOrderListFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.nullView = Utils.findRequiredViewAsType(source, R.id.null_view, "field 'nullView'", NullView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyActivityOrderListFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.nullView = null;
    }
}
