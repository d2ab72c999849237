/*
 * Drives the profile tab: it shows the signed-in user's details, tailors the layout to the stored
 * login type, and routes each menu tap to its screen. Login state is read from MBApplication.sp.
 * onResume applies the stored token, login type and company data through upDateInfo. getUserInfo
 * pulls fresh profile data from the server on setup, on pull-to-refresh and on an EventBus event
 * with code 2. The userInfo it stores feeds later taps and QQ sharing through the Tencent SDK.
 * EventBus registration in doFlow is paired with unregistration in onDestroyView.
 */
package com.velvitro.mobook.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.AddressBookActivity;
import com.velvitro.mobook.activity.DoDLActivity;
import com.velvitro.mobook.activity.InviteIFriendsActivity;
import com.velvitro.mobook.activity.JifenInfoActivity;
import com.velvitro.mobook.activity.MainIntergralShopActivity;
import com.velvitro.mobook.activity.MyClassActivity;
import com.velvitro.mobook.activity.MyOrderActivity;
import com.velvitro.mobook.activity.MySCActivity;
import com.velvitro.mobook.activity.MyStudyMoneyActivity;
import com.velvitro.mobook.activity.MyTGActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.PersonInfoActivity;
import com.velvitro.mobook.activity.RandingActivity;
import com.velvitro.mobook.activity.RecordListActivity;
import com.velvitro.mobook.activity.ScanActivityActivity;
import com.velvitro.mobook.activity.ServerActivity;
import com.velvitro.mobook.activity.SignInActivity;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.activity.YQRecordListActivity;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.entity.UserInfo;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.ShareUtils;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {


    @BindView(R.id.riv_header)
    RoundImageView rivHead;
    @BindView(R.id.tv_yxl)
    TextView tvYXL;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.riv_company_pic)
    RoundImageView rivCompanyPic;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.rl_company_info)
    RelativeLayout rlCompanyInfo;
    @BindView(R.id.ll_qy)
    LinearLayout llQY;
    @BindView(R.id.rl_vip_pay)
    RelativeLayout rlVipPay;
    @BindView(R.id.tv_jf)
    TextView tvJF;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_txl)
    RelativeLayout rlTXL;
    @BindView(R.id.rl_hdhx)
    RelativeLayout rlHDHX;
    @BindView(R.id.rl_hdjl)
    RelativeLayout rlHDJL;
    @BindView(R.id.tv_ty_jf)
    TextView tvTYJF;
    @BindView(R.id.tv_ff_jf)
    TextView tvFFJF;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Holds the token from the last upDateInfo call; the click handler rereads preferences itself
     * instead of trusting this copy.
     */
    private String token;
    /**
     * Stored login type, defaulting to "0"; it picks the layout branch in upDateInfo and is passed
     * on to RandingActivity.
     */
    String type;
    private Tencent mTencent;
    /**
     * Stays null until the first successful fetch; the rules row and the share methods read their
     * URLs and texts from it.
     */
    private UserInfo userInfo;

    /**
     * Keeps only the most recently started image download thread.
     */
    Thread thread;
    private Dialog dialog;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. The download thread can therefore post its result here instead of
     * touching the UI itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 2001 is handled: its obj is shown as a toast and the loading dialog is
            // closed, and any other what value is ignored.
            if (msg.what == 2001) {
                Utils.showToast(context,msg.obj.toString());
                LoadingDialogUtils.closeDialog(dialog);
            }
        }
    };

    private PtrClassicFrameLayout mPtrFrame;

    /**
     * Registers with EventBus first so that code 2 events are received from here on, then starts
     * the first profile fetch.
     */
    @Override
    public void doFlow(View view) {

        EventBus.getDefault().register(this);

        getUserInfo();

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        // The share calls and onActivityResult both pass this listener, so it has to exist before
        // either can run.
        listener = new BaseUiListener();

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        // Keys the refresh header's "last updated" time to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull starts a new fetch, and both of getUserInfo's callbacks call refreshComplete so
        // the header closes on success or failure.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getUserInfo();
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my;
    }

    /**
     * Runs each time the tab comes back, so a login, logout or role change made in another screen
     * shows without a new fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        upDateInfo();
    }

    /**
     * Reads only local preferences and makes no network call. Fields filled by the last fetch,
     * such as phone and points details, are left as they were.
     */
    private void upDateInfo() {
        token = MBApplication.sp.getString("token", "");
        // A log out elsewhere leaves this view alive: show the same logged-out look as a "999".
        if (TextUtils.isEmpty(token)) {
            tvName.setText("点击登录");
            tvJF.setText("积分：0");
            rivHead.setImageResource(R.drawable.wode_touxiang);
            tvTypeName.setText("让家庭教育更省心");
        }
        // A missing key reads as "0" and falls into the first branch.
        type = MBApplication.sp.getString("login_type", "0");
        // Types "0" and "2" show the VIP pay row and hide the address book row with INVISIBLE,
        // which keeps its space. Any other value shows the address book, hides VIP pay and fills
        // in the company logo and name.
        if ("0".equals(type) || "2".equals(type)) {
            rlVipPay.setVisibility(View.VISIBLE);
            tvYXL.setText("影响力排行榜");
            rlCompanyInfo.setVisibility(View.GONE);
            rlTXL.setVisibility(View.INVISIBLE);

        } else {
            rlTXL.setVisibility(View.VISIBLE);
            rlVipPay.setVisibility(View.GONE);
            tvYXL.setText("学习力排行榜");

            rlCompanyInfo.setVisibility(View.GONE);
            String companyLogo = MBApplication.sp.getString("company_logo", "");
            String companyName = MBApplication.sp.getString("company_name", "");

            // An empty logo hides the image view, so no load is tried with an empty URL.
            if (TextUtils.isEmpty(companyLogo)) {
                rivCompanyPic.setVisibility(View.GONE);
            } else {
                rivCompanyPic.setVisibility(View.VISIBLE);
                Utils.showImgUrl(context, companyLogo, rivCompanyPic);
            }
            tvCompanyName.setText(companyName);
        }


    }

    /**
     * Most rows check the token in preferences on every tap and send the user to login with "999"
     * when it is empty. The header checks the displayed name instead, the address book row has no
     * check, and the rules row also needs userInfo.
     */
    @OnClick({R.id.tv_jf, R.id.riv_header, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl_txl, R.id.rl_randing,
            R.id.rl_vip_pay, R.id.rl_dl, R.id.rl_class,  R.id.rl_tg,
            R.id.rl_order, R.id.rl_my_vcode, R.id.rl_yq, R.id.rl_yq2, R.id.rl_hdhx, R.id.rl_hdjl, R.id.rl_jfgz, R.id.rl_jfdh
            , R.id.rl_record, R.id.iv_sign_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jf:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, JifenInfoActivity.class);
                }
                break;
            case R.id.riv_header:
                // Compares against the logged-out prompt set by upDateInfo and onFiled, so the
                // header opens PersonInfoActivity once any other name is shown.
                if ("点击登录".equals(tvName.getText())) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, PersonInfoActivity.class);
                }
                break;
            case R.id.rl_hdhx:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, ScanActivityActivity.class);
                }
                break;
            case R.id.rl_hdjl:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, YQRecordListActivity.class);
                }
                break;
            case R.id.rl_tg:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, MyTGActivity.class);
                }
                break;
            case R.id.rl1:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, MySCActivity.class);
                }
                break;
            case R.id.rl2:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, PersonInfoActivity.class);
                }
                break;
            case R.id.rl3:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, MyStudyMoneyActivity.class);
                }
                break;
            case R.id.rl_txl:
                // Opens without a login check; the row is only visible for login types other than
                // "0" and "2".
                Utils.startActivity(context, AddressBookActivity.class);
                break;

            case R.id.rl_randing:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    // Passes the type field as it stood at the last upDateInfo call.
                    Utils.startActivity(context, RandingActivity.class, type);
                }

                break;
            case R.id.rl_vip_pay:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, NewVipPayActivity.class, "1");
                }
                break;
            case R.id.rl_dl:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, DoDLActivity.class);
                }
                break;
            case R.id.rl_class:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, MyClassActivity.class);

                }
                break;
            case R.id.rl_order:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, MyOrderActivity.class);
                }

                break;
            case R.id.rl_my_vcode:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, ServerActivity.class);
                }

                break;
            case R.id.rl_yq:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    // rl_yq and rl_yq2 open the same activity and differ only in the extra string,
                    // "1" or "2".
                    Utils.startActivity(context, InviteIFriendsActivity.class, "1");
                }

                break;
            case R.id.rl_yq2:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, InviteIFriendsActivity.class, "2");
                }

                break;
            case R.id.rl_jfdh:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, MainIntergralShopActivity.class);
                }
                break;
            case R.id.rl_jfgz:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else if (userInfo != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "用户权益");
                    intent.putExtra("path_url", userInfo.getIntegral_rule());
                    startActivity(intent);
                }
                break;
            case R.id.rl_record:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, RecordListActivity.class);
                }
                break;
            case R.id.iv_sign_in:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, SignInActivity.class);
                }
                break;

        }
    }

    /**
     * Asynchronous. On success the parsed UserInfo replaces the field and refreshes the header,
     * points and VIP texts, and on failure the error string goes to Utils.needLogin.
     */
    private void getUserInfo() {

        VollayRequest.getUserInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                mPtrFrame.refreshComplete();
                // The success payload is cast without a check, so VollayRequest.getUserInfo must
                // deliver a UserInfo.
                userInfo = (UserInfo) object;
                Utils.showImgUrl(context, userInfo.getUser_avatar(), rivHead);
                tvJF.setText("积分：" + userInfo.getUserScore());

                tvName.setText(userInfo.getUser_realname());
                tvPhone.setText(userInfo.getUser_mobile());
                tvTYJF.setText(userInfo.getFree_get_score());
                tvFFJF.setText(userInfo.getVip_get_score());

                // tvTypeName shows the VIP expiry text here but the slogan when logged out, so
                // both paths must keep setting it.
                tvTypeName.setText(userInfo.getUser_vip_expire());
                tvDesc.setText(userInfo.getUser_vip_expire_desc());

                // Only is_staff equal to 1 shows the scan row; INVISIBLE keeps its space in the
                // layout.
                if (userInfo.getIs_staff() == 1) {
                    rlHDHX.setVisibility(View.VISIBLE);
                } else {
                    rlHDHX.setVisibility(View.INVISIBLE);
                }


            }

            @Override
            public void onFiled(Object str) {
                mPtrFrame.refreshComplete();
                // A "999" failure gives the same logged-out look as an empty token in upDateInfo.
                if ("999".equals(str.toString())) {
                    tvName.setText("点击登录");
                    tvJF.setText("积分：0");
                    rivHead.setImageResource(R.drawable.wode_touxiang);
                    tvTypeName.setText("让家庭教育更省心");

                }
                // Every failure string goes to needLogin, not just "999".
                Utils.needLogin(str.toString(), context);

            }
        });
    }


    /**
     * Needs userInfo from a successful fetch, because both the dialog image and the download URL
     * come from it.
     */
    private void doShare() {
        final ShareDialog shareDialog = new ShareDialog(context, userInfo.getShare_image());
        shareDialog.show();

        shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {

            @Override
            public void doSavePic() {
                // The download runs off the calling thread and reports back through handler with
                // message 2001.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadImg(context, userInfo.getShare_image(), handler);
                    }
                });
                thread.start();
            }

            @Override
            public void doClick1() {
                shareDialog.dismiss();
            }

            @Override
            public void doClick2() {
                shareDialog.dismiss();
            }

            @Override
            public void doClick3() {
                shareDialog.dismiss();
                shareQQ();//qq
            }

            @Override
            public void doClick4() {
                shareDialog.dismiss();
                shareQZone();//空间


            }

            @Override
            public void doClick() {

            }
        });
    }

    /**
     * The arguments are title, description, URL and icon, which differs from the order in shareQQ.
     * Keep each call in step with its own ShareUtils method.
     */
    public void shareQZone() {
        mTencent.shareToQzone(getActivity(), ShareUtils.shareQzone(userInfo.getShare_title(),
                userInfo.getShare_desc(),
                userInfo.getShare_url(), userInfo.getShare_icon()), listener);
    }


    public void shareQQ() {
        mTencent.shareToQQ(getActivity(), ShareUtils.shareQQ(userInfo.getShare_url(),
                userInfo.getShare_title(), userInfo.getShare_icon(),
                userInfo.getShare_desc()), listener);
    }

    /**
     * Assigned in doFlow. Every share call and onActivityResult route Tencent results through this
     * one instance.
     */
    BaseUiListener listener;

    /**
     * Each outcome logs under the "wrr" tag and closes the loading dialog, so the dialog is closed
     * on success, error or cancel alike.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.i("wrr", "成功" + response.toString());
            LoadingDialogUtils.closeDialog(dialog);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Log.i("wrr", "失败" + e.toString());
            LoadingDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onCancel() {
            Log.i("wrr", "取消");
            LoadingDialogUtils.closeDialog(dialog);
        }
    }

    /**
     * Unregisters before calling super to undo the register in doFlow. EventBus throws if an
     * already registered subscriber is registered again, so skipping this would make the next
     * doFlow fail.
     */
    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread. Code 2 both refetches
     * from the server and reapplies the local preferences, and other codes are ignored.
     */
    @Subscribe
    public void onDataSynEvent(MessageEvent event) {
        if (event.getCode() == 2) {
            getUserInfo();
            upDateInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Tencent SDK so that a share started from this
        // fragment reports to listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        // QQ SDK request code and the share result codes
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, listener);
            }
        }
    }
}
