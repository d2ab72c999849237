/*
 * Base for fragments whose layout is inflated and bound once, then reused. onCreateView inflates
 * getLayoutResId() only while the cached view is null, binds fields with ButterKnife and stores
 * the hosting activity as context; later calls return that same View. onActivityCreated, which
 * runs after onCreateView, passes the view to the subclass's doFlow.
 */
package com.velvitro.mobook.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    private View view;
    public Context context;

    protected abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 只在第一次创建时加载布局，之后复用同一个View
        if (view == null) {
            view = inflater.inflate(getLayoutResId(), null);
            ButterKnife.bind(this, view);
            context = getActivity();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs each time the activity is created, so doFlow may run more than once on the
        // same cached view.
        doFlow(view);
    }

    public abstract void doFlow(View view);
}
