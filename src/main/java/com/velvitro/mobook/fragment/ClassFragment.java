/*
 * Fragment for the fragment_home_kebook layout that binds two RecyclerViews but fills neither.
 * doFlow calls initView and getData, which put nothing on screen. Its only behaviour is the tv_lq
 * tap, which hands off to Utils.needLogin.
 */
package com.velvitro.mobook.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;

public class ClassFragment extends BaseFragment {
    @BindView(R.id.rv_rec)
    RecyclerView rvRec;
    @BindView(R.id.rv_new)
    RecyclerView rvNew;

    private String type;

    @Override
    public void doFlow(View mainView) {
        initView(mainView);
        getData();
    }

    private void initView(View mainView) {
        getArguments();

    }

    private void getData() {
    }

    @OnClick(R.id.tv_lq)
    public void onViewClicked(View view) {
        // The id is checked here even though tv_lq is the only view bound to this handler.
        if (view.getId() == R.id.tv_lq) {
           Utils.needLogin("999",context);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_kebook;
    }
}
