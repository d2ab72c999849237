/*
 * Connects SignInActivity's bound view fields to views found by id in a given root, and clears
 * them again on unbind. Each lookup is required and typed, so a missing id or a wrong view class
 * fails during binding rather than later.
 */
package com.velvitro.mobook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.view.TitleView;

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity activity) {
        // Uses the window's decor view as the root, so every id in the activity's layout can be
        // found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        // Kept so that unbind can null the same activity's fields.
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivBac = Utils.findRequiredViewAsType(source, R.id.iv_bac, "field 'ivBac'", ImageView.class);
        target.tvXQ = Utils.findRequiredViewAsType(source, R.id.tv_xq, "field 'tvXQ'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLXDay = Utils.findRequiredViewAsType(source, R.id.tv_lx_day, "field 'tvLXDay'", TextView.class);
        target.tvSM = Utils.findRequiredViewAsType(source, R.id.tv_sm, "field 'tvSM'", TextView.class);
        target.tvJF = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tvJF'", TextView.class);
        target.rlJF = Utils.findRequiredViewAsType(source, R.id.rl_jf, "field 'rlJF'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one sets target to null.
        SignInActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references means the activity's fields read null after unbind.
        target.titleView = null;
        target.rv = null;
        target.ivBac = null;
        target.tvXQ = null;
        target.tvDay = null;
        target.tvYear = null;
        target.tvDetail = null;
        target.tvName = null;
        target.tvLXDay = null;
        target.tvSM = null;
        target.tvJF = null;
        target.rlJF = null;
    }
}
