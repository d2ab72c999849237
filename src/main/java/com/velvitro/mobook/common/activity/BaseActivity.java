/*
 * Fixes the setup order for every screen: content view, view binding, registration with the
 * application, then doFlow. Because of this order, subclasses can use the bound views and context
 * inside doFlow. On destroy the activity is unregistered before the framework teardown runs.
 */
package com.velvitro.mobook.common.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.velvitro.mobook.MBApplication;

import butterknife.ButterKnife;

/**
 * Base of the screens: sets the layout, binds the views, registers the activity with the
 * application's ActivityManage, then runs doFlow().
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        context = this;
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Registration and removal are skipped when the application instance is not available.
        if (MBApplication.getContext() != null) {
            MBApplication.getContext().getActivityManage().addActivity(this);
        }
        doFlow();
    }

    @Override
    protected void onDestroy() {
        if (MBApplication.getContext() != null) {
            MBApplication.getContext().getActivityManage().removeActivity(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    public abstract void doFlow();
}
