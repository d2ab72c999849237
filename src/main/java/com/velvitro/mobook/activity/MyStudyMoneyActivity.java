/*
 * Shows the user's study-fund page: balance, user type, avatar, a rules page in a WebView, an
 * application button and a money log in a ListView. doFlow sets up the title bar and adapter once.
 * onResume calls getData every time the screen comes forward, including after returning from
 * screens this one opens. A successful load stores the StudyInfo, and setInfo pushes it into every
 * view, first showing a modal message if the server sent one. Taps swap the rl_er and ll_web
 * panels with a slide, open the apply or withdrawal screen, or show service info.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.R;
import com.velvitro.mobook.adapter.MoneyDateAdapter;
import com.velvitro.mobook.common.activity.MBaseActivity;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.StudyInfo;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import java.util.ArrayList;
import java.util.List;

public class MyStudyMoneyActivity extends MBaseActivity {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.mlv)
    ListView mlv;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll_web)
    LinearLayout rlWeb;
    @BindView(R.id.rl_er)
    RelativeLayout rlER;
    @BindView(R.id.rl_see)
    RelativeLayout rlSee;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.tv_tx)
    TextView tvTX;
    /**
     * The adapter is built over list in initView. setInfo refills list in place and then notifies
     * the adapter.
     */
    private MoneyDateAdapter adapter;
    private List<StudyInfo.MoneyLogBean> list = new ArrayList<>();
    private StudyInfo studyInfo;
    /**
     * The loading dialog; getData replaces it with a new one on each call, and both callbacks
     * close it.
     */
    private Dialog dialog;
    @Override
    public void doFlow() {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen is resumed, not only once after doFlow.
        getData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_study_money;
    }

    private void initView() {
        titleView.setTitle("我的学习基金");
        titleView.setTitleColor(R.color.white);
        titleView.setBgColor(getResources().getColor(R.color.transparent));
        titleView.setLeftIcon(R.drawable.ic_back_white);
        titleView.setStatusBarVisible();
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        adapter = new MoneyDateAdapter(context, R.layout.list_item_money_day, list);
        mlv.setAdapter(adapter);
    }

    private void getData() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        // The first argument is passed through to getStudyInfo as given.
        VollayRequest.getStudyInfo(1, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LoadingDialogUtils.closeDialog(dialog);
                // studyInfo stays null until the first success. The tv_tx click handler
                // ignores taps until then.
                studyInfo = (StudyInfo) obj;
                setInfo();
            }

            @Override
            public void onFiled(Object msg) {
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    /**
     * Requires a non-null studyInfo; its only caller is the success callback, which assigns it
     * just before. The modal appears only for a non-empty modal_text, and both of its buttons just
     * dismiss it.
     */
    private void setInfo() {
        if (!TextUtils.isEmpty(studyInfo.getModal_text())) {
            // This local dialog is separate from the loading-dialog field of the same name.
            MessageDialog dialog = new MessageDialog(context, studyInfo.getModal_text(), "知道了", "知道了");
            dialog.show();
            dialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void doCancel() {
                    dialog.dismiss();
                }
            });
        }

        tv1.setText("账户余额（" + studyInfo.getNotice() + "）");
        tvType.setText(studyInfo.getUser_type());
        tvAccount.setText(studyInfo.getMoney_account());
        Utils.showImgUrl(context, studyInfo.getUser_avatar(), rivPic);
        //活动规则
        Utils.setWebView(context, webView, studyInfo.getDesc(), "");
        //按钮判断
        if ("1".equals(studyInfo.getStudyer_status())) {
            // studyer_status "1" hides the rl_see block. "2" shows it with the button labelled as
            // already applied. Any other value, including null, shows it with the apply label.
            rlSee.setVisibility(View.GONE);
        } else if ("2".equals(studyInfo.getStudyer_status())) {
            rlSee.setVisibility(View.VISIBLE);
            btnApply.setText("申请已完成");
        } else {
            rlSee.setVisibility(View.VISIBLE);
            btnApply.setText("申请成为学习大使");
        }

        // Replaces the whole log with this response's money_log rather than appending to it.
        list.clear();
        list.addAll(studyInfo.getMoney_log());
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_er, R.id.rl_er_up, R.id.btn_apply, R.id.tv_tx, R.id.iv_server})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_er:
                showVCode();
                break;
            case R.id.rl_er_up:
                hideVCode();
                break;
            case R.id.iv_server:
                Utils.showServerInfo(context);
                break;
            case R.id.btn_apply:
                Utils.startActivity(context, ApplyStudyActivity.class);
                break;
            case R.id.tv_tx:
                if (studyInfo == null) {
                    break;
                }
                // Both strings are parsed as numbers. For example, an account of "120.5" against a
                // limit of "100" gives 120.5 >= 100, so TiXianActivity opens with the account
                // string; an account of "80" shows the minimum-amount toast instead.
                if (Double.valueOf(studyInfo.getMoney_account()) >= Double.valueOf(studyInfo.getTx_limit())) {
                    Utils.startActivity(context, TiXianActivity.class, studyInfo.getMoney_account());
                } else {
                    Utils.showToast(context, "提现金额必须大于" + studyInfo.getTx_limit());
                }
                break;
        }

    }

    /**
     * Shows rl_er again and slides ll_web from its place down by its own height over 300 ms. The
     * distance comes from getHeight, so before layout it is 0 and there is no movement.
     */
    private void hideVCode() {
        rlER.setVisibility(View.VISIBLE);
        rlWeb.setVisibility(View.INVISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, rlWeb.getHeight());
        translateAnimation.setDuration(300);
        rlWeb.startAnimation(translateAnimation);
    }

    private void showVCode() {
        rlER.setVisibility(View.GONE);
        rlWeb.setVisibility(View.VISIBLE);
        // The reverse of hideVCode: ll_web starts one height below its place and slides up into
        // it.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, rlWeb.getHeight(), 0);
        translateAnimation.setDuration(300);
        rlWeb.startAnimation(translateAnimation);
    }


}
