/*
 * Shows the user's membership card and shortcuts to borrowing screens. doFlow requests member
 * info, and setInfo switches the whole header between a member layout and a non-member layout. The
 * choice depends on whether the reply carries VIP info. Two click handlers route buttons to other
 * screens, and both VIP buttons lead to the same payment screen.
 */
package com.velvitro.mobook.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.AllQuesitionActivity;
import com.velvitro.mobook.activity.DepositInfoActivity;
import com.velvitro.mobook.activity.MyBorrowOrderListActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.entity.NewUserInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

public class BorrowMyFragment extends BaseFragment {
    @BindView(R.id.riv_head)
    RoundImageView rivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_bac)
    ImageView ivBac;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_vip2)
    TextView tvVip2;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.gp_member)
    Group gpMember;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_borrow_my;
    }


    @Override
    public void doFlow(View view) {
        initView();
        getInfo();
    }

    /**
     * A failed request leaves the header in its layout default state.
     */
    private void getInfo() {
        VollayRequest.getMemberInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                NewUserInfo info = (NewUserInfo) o;
                setInfo(info);
            }

            @Override
            public void onFiled(Object o) {

            }
        });
    }

    /**
     * Uses the UI on every call, so it must run after the views are bound. Each branch sets the
     * visibility of every view it touches, so calling it again switches cleanly between member and
     * non-member.
     */
    private void setInfo(NewUserInfo info) {
        Utils.showImgUrl(context, info.getUser_avatar(), rivHead);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBac.getLayoutParams();
        // Non-null VIP info means a member: the name and description rows show, and the
        // single-name row and upgrade button hide.
        if (info.getVipInfo() != null) {

            tvName.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            tvName1.setVisibility(View.GONE);

            tvName.setText(info.getWx_nickname());
            tvDesc.setText("恭喜您，您已经是我们的" + info.getVipInfo().getName());
            // The background height is written into the existing params object, 60 dp for members
            // against 100 dp for non-members, and dp2px converts it to pixels.
            layoutParams.height = Utils.dp2px(60);
            ivBac.setBackgroundResource(R.drawable.bj_zdhy);
            gpMember.setVisibility(View.VISIBLE);
            tvVip2.setVisibility(View.GONE);
            tvMemberName.setText(info.getVipInfo().getName());
            tvTime.setText(info.getVipInfo().getExpire_time());
        } else {
            tvName.setVisibility(View.GONE);
            tvDesc.setVisibility(View.GONE);
            tvName1.setVisibility(View.VISIBLE);
            tvName1.setText(info.getWx_nickname());
            // The taller background leaves room for the upgrade button shown below.
            layoutParams.height = Utils.dp2px(100);
            ivBac.setBackgroundResource(R.drawable.bj_fhy);
            gpMember.setVisibility(View.GONE);
            tvVip2.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {

    }

    /**
     * Both VIP buttons open the same payment screen, the one a member uses to renew and a
     * non-member uses to join.
     */
    @OnClick({R.id.tv_vip, R.id.tv_vip2})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.tv_vip:
            case R.id.tv_vip2:
                Utils.startActivity(context, NewVipPayActivity.class);
                break;
        }
    }

    @OnClick({R.id.tv_order, R.id.tv_quesition, R.id.tv_bzj})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_order:
                Utils.startActivity(context, MyBorrowOrderListActivity.class);
                break;
            case R.id.tv_quesition:
                Utils.startActivity(context, AllQuesitionActivity.class);
                break;
            case R.id.tv_bzj:
                Utils.startActivity(context, DepositInfoActivity.class);
                break;
        }
    }
}
