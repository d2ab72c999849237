/*
 * Looks up views in a TwoReplyActivity layout by id, stores them in the activity's fields, and
 * sends taps on the tv_dz view to the activity's onViewClicked. The constructor must run before
 * the fields are used; unbind later nulls those fields and detaches the listener, and may run only
 * once.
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
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;

public class TwoReplyActivity_ViewBinding implements Unbinder {
    private TwoReplyActivity target;
    /**
     * Keeps the tv_dz view apart from the activity field so unbind can still detach its listener.
     */
    private View tvDZView;

    @UiThread
    public TwoReplyActivity_ViewBinding(TwoReplyActivity target) {
        // Searches from the window's decor view, so every bound id must exist in the activity's
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TwoReplyActivity_ViewBinding(final TwoReplyActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type; the string
        // names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rivhead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivhead'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
        target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_dz, "field 'tvDZ' and method 'onViewClicked'");
        target.tvDZ = Utils.castView(view, R.id.tv_dz, "field 'tvDZ'", TextView.class);
        tvDZView = view;
        // The debouncing listener ignores rapid repeat taps before calling onViewClicked with the
        // tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TwoReplyActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rivhead = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
        target.rvReply = null;
        target.etReply = null;
        target.tvDZ = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        tvDZView.setOnClickListener(null);
        tvDZView = null;
    }
}
