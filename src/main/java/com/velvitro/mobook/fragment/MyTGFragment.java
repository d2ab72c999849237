/*
 * Shows four counts fetched from the server and opens a record screen for whichever count is
 * tapped. doFlow calls getData, whose callback copies the four TGInfo values into the bound
 * TextViews. onViewClicked turns each view id into a code from "1" to "4" and passes it to
 * TGRecordActivity. The callback relies on the four view fields still being bound when the
 * response arrives.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.TGRecordActivity;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.entity.TGInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

public class MyTGFragment extends BaseFragment {

    @BindView(R.id.tv_ty_num)
    TextView tvTYNum;
    @BindView(R.id.tv_vip_num)
    TextView tvVipNum;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.tv_gy_num)
    TextView tvGYNum;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_tg;
    }

    @Override
    public void doFlow(View view) {
        getData();
    }

    private void getData() {
        VollayRequest.getTGMsg(new VollayInterface.AsynCallBack() {

            @Override
            public void onSuccess(Object entity) {
                // The cast assumes the request always delivers a TGInfo. Any other type throws
                // ClassCastException on this callback.
                TGInfo tgInfo = (TGInfo) entity;
                tvTYNum.setText(tgInfo.getExperience());
                tvVipNum.setText(tgInfo.getVip());
                tvStudyNum.setText(tgInfo.getStudy());
                tvGYNum.setText(tgInfo.getPublicX());
            }

            // On failure nothing is updated, so the four TextViews keep whatever text the layout
            // gave them.
            @Override
            public void onFiled(Object info) {

            }
        });
    }

    @OnClick({R.id.tv_ty_num, R.id.tv_vip_num, R.id.tv_study_num, R.id.tv_gy_num})
    public void onViewClicked(View view) {
        // Each tapped view maps to one code: tv_ty_num sends "1", tv_vip_num "2", tv_study_num "3"
        // and tv_gy_num "4". Any other id falls through with no action.
        switch (view.getId()) {
            case R.id.tv_ty_num:
                Utils.startActivity(context, TGRecordActivity.class, "1");
                break;
            case R.id.tv_vip_num:
                Utils.startActivity(context, TGRecordActivity.class, "2");
                break;
            case R.id.tv_study_num:
                Utils.startActivity(context, TGRecordActivity.class, "3");
                break;
            case R.id.tv_gy_num:
                Utils.startActivity(context, TGRecordActivity.class, "4");
                break;
        }
    }
}
