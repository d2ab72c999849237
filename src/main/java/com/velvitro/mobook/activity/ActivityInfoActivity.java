/*
 * Shows one event's detail page and runs its sign-up, payment and sharing flows. doFlow calls
 * initView, which reads the id and builds the attendee grid, and then getData, which starts three
 * separate requests: the detail fills info and the views, the share image fills shareImgInfo, and
 * the registration units fill unitList. Sign-up runs from SelectPeopleNumDialog to
 * WriteBMInfoDialog, which can leave for AddressListActivity and come back through
 * onActivityResult. A server reply of "-100" ends sign-up; any other reply is passed on as a
 * WeChat or Alipay payment payload. Alipay results come back from a worker thread through handler
 * message 1003, and QQ share results report back to the server through BaseUiListener.
 */
package com.velvitro.mobook.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.PhotoDialog;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.ActivityDetailInfo;
import com.velvitro.mobook.entity.AddressListInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.entity.PayResult;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.entity.ShareImgInfo;
import com.velvitro.mobook.entity.TypeUnitInfo;
import com.velvitro.mobook.entity.WXPayInfo;
import com.velvitro.mobook.view.PayDialog;
import com.velvitro.mobook.view.SelectPeopleNumDialog;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.ShareUtils;
import com.velvitro.mobook.view.WriteBMInfoDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ActivityInfoActivity extends BaseActivity {

    /**
     * Request code for the address picker. onActivityResult checks it first and returns, so this
     * code is never forwarded to the QQ SDK.
     */
    private static final int REQUEST_REGISTRATION_ADDRESS = 9201;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_activity_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_host)
    TextView tvHost;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_join_num)
    TextView tvJoinNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * 实体类
     **/
    private ActivityDetailInfo info;
    /**
     * webView
     **/
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.tv_share_num)
    TextView tvShareNum;
    @BindView(R.id.tv_bm)
    TextView tvBM;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.rl_bm)
    RelativeLayout rlBM;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    /**
     * Backs the grid with list, the visible subset of attendees, not with the full join list in
     * info.
     */
    private MyBaseAdapter<ActivityDetailInfo.JoinUsersBean> adapter;
    /**
     * Shared loading dialog. getData, doSC and doWXPay each replace it, so a later close acts on
     * whichever dialog was created most recently.
     */
    private Dialog dialog;
    /**
     * Created on the main thread with the no-argument constructor, so it runs messages on the main
     * looper. Code posts here from worker threads: doAliPay's pay thread and the image download
     * started in doSavePic, which receives this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The message's obj holds the text to show. The loading dialog is closed as well,
                // in case one is still open.
                case 2001:  //报错
                    Utils.showToast(context, msg.obj.toString());
                    LoadingDialogUtils.closeDialog(dialog);
                    break;
                case 1003:
                    // obj is the Map returned by PayTask.payV2 in doAliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" is treated as paid. The points figure in the toast is
                    // the amount doBM stored in MBApplication.JF_NUM before the pay dialog opened.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast(context, "支付成功,获得" + MBApplication.JF_NUM + "分");
                        Utils.startActivity(context, MyActivityOrderListActivity.class);
                        finish();
                    } else {
                        Utils.showToast(context, "支付失败");
                    }
                    break;
            }
        }
    };
    /**
     * Comes from the "bean_id" extra. Every detail, collect, unit and sign-up request uses it.
     */
    private String id;
    /**
     * Filled by getRecData. Only the first record drives the play bar and its click.
     */
    private List<RecordInfo> listRec = new ArrayList<>();
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    private List<ActivityDetailInfo.JoinUsersBean> list = new ArrayList<>();
    private List<ActivityDetailInfo.JoinUsersBean> allList = new ArrayList<>();
    /**
     * Filled by getBMUnit and handed to SelectPeopleNumDialog. The first unit arrives preselected.
     */
    private List<TypeUnitInfo> unitList = new ArrayList<>();
    /**
     * Holds the most recent save-image download thread.
     */
    private Thread thread;
    private ShareImgInfo shareImgInfo;
    private Tencent mTencent;
    /**
     * Used for both QQ share calls and for routing QQ results in onActivityResult.
     */
    BaseUiListener listener;
    /**
     * Kept so onActivityResult can show it again after an address is picked, and so onDestroy can
     * dismiss it.
     */
    private WriteBMInfoDialog registrationDialog;

    @Override
    public void doFlow() {
        // initView must run first because it reads id from the intent, and getData's requests
        // depend on it.
        initView();
        getData();
    }

    private void initView() {
        // Registers for getMsg. onDestroy unregisters.
        EventBus.getDefault().register(this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        listener = new BaseUiListener();
        Utils.setTitleStyle(titleView, "活动详情", this);
        titleView.setRightIcon(R.drawable.huodongxiangqing_tab_icon_fenxiang2);
        //分享
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void rightClick() {

                // On API 23 and above, storage must be granted at runtime. If it is missing, the
                // request uses code 100, and onRequestPermissionsResult calls doShare once it is
                // granted. Below API 23, the permission is granted at install, so sharing starts
                // at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        PermissionGen.with(ActivityInfoActivity.this)
                                .addRequestCode(100)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request();
                    } else {
                        doShare();
                    }
                } else {
                    doShare();
                }

            }
        });

        //获取id
        id = getIntent().getStringExtra("bean_id");
        //适配器
        adapter = new MyBaseAdapter<ActivityDetailInfo.JoinUsersBean>(context, list, R.layout.list_item_bm_people) {
            @Override
            public void convert(MyViewHolder holder, ActivityDetailInfo.JoinUsersBean bean, int position) {
                // Sets the name first; the placeholder branch below then overwrites it with an
                // empty string.
                holder.setText(R.id.tv_name, bean.getReg_realname());
                //添加添加图标
                if (position == 5 && TextUtils.isEmpty(bean.getReg_realname())) {
                    holder.setText(R.id.tv_name, "").setImageResource(R.id.iv_pic, R.drawable.huodongxiangqing_icon_tianjia);
                } else {
                    holder.setImageURI(R.id.iv_pic, bean.getReg_avatar());
                }
            }
        };
        rv.setAdapter(adapter);
        // Six columns, so five avatars plus the add icon fill exactly one row.
        GridLayoutManager manager = new GridLayoutManager(context, 6);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(manager);
        //点击事件
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the add placeholder swaps the grid to the full join list and shows ivUp
                // so it can be collapsed again.
                if (position == 5 && TextUtils.isEmpty(list.get(position).getReg_realname())) {
                    list.clear();
                    list.addAll(info.getJoin_users());
                    adapter.notifyDataSetChanged();
                    ivUp.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }


    /**
     * The three requests run in parallel with no ordering between them. The loading dialog tracks
     * only the detail request.
     */
    private void getData() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getActivityDetail(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                // Replaces info as a whole. Every click handler that reads info sees the newest
                // response.
                info = (ActivityDetailInfo) data;
                setInfo();
            }

            @Override
            public void onFiled(Object error) {
                // On failure the page stays empty and info keeps its previous value.
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
        //分享图片
        VollayRequest.getActivityDetailShowImg(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                // shareImgInfo stays null until this arrives, and doShare shows a loading toast
                // until then.
                shareImgInfo = (ShareImgInfo) data;
            }

            @Override
            public void onFiled(Object error) {

            }
        });
        //获取报名单位
        unitList.clear();
        VollayRequest.getBMUnit(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                unitList.addAll((List<TypeUnitInfo>) data);
                // Preselects the first unit so the selection dialog opens with a choice made. An
                // empty list leaves nothing selected.
                if (unitList.size() != 0) {
                    unitList.get(0).setSelect(true);
                }
            }

            @Override
            public void onFiled(Object error) {

            }
        });

    }

    /**
     * Copies info into the views. It is called only from getData's success callback, so info is
     * set here.
     */
    private void setInfo() {
        Utils.setWebView(context, webView, info.getContent(), "");
        Utils.showImgUrl(context, info.getImage(), ivPic);
        tvTitle.setText(info.getTitle());
        tvContent.setText(info.getDescription());
        tvTime.setText(info.getStart_date());
        tvHost.setText("主办方：" + info.getHost());
        tvSeeNum.setText(info.getView_num());
        tvShareNum.setText(info.getShare_num());
        // The host label is hidden when the server sends no host, so "主办方：" never shows alone.
        if (TextUtils.isEmpty(info.getHost())) {
            tvHost.setVisibility(View.GONE);
        } else {
            tvHost.setVisibility(View.VISIBLE);
        }
        tvActivityTime.setText(info.getTime());


        if (TextUtils.isEmpty(info.getAddress())) {
            llAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(info.getAddress());
        }

        // For example, 3 joined with a limit of 50 gives "已报名3人/限50人报名".
        tvJoinNum.setText("已报名" + info.getPerson_joined() + "人/限" + info.getPerson_limit() + "人报名");

        // Built as HTML so the member price can be coloured. A price of 20 and a member price of
        // 15 show "价格：￥20 VIP:￥15", with the VIP part in gold once Html.fromHtml parses the font
        // tag.
        String s = "价格：￥" + info.getPrice()
                + " <font color='#EAB038'>VIP:￥" +
                info.getMember_price()
                + "</font>";
        //0 未收藏 1 已收藏
        if (info.getIs_collect() == 0) {
            iv2.setImageResource(R.drawable.huodongxiangqing_tab_icon_shoucang);
        } else {
            iv2.setImageResource(R.drawable.huodongxiangqing_tab_icon_shoucang_pre);
        }
        tvPrice.setText(Html.fromHtml(s));

        //报名
        if (info.getJoin_users().size() == 0) {
            tvBM.setVisibility(View.GONE);
            rlBM.setVisibility(View.GONE);
        } else {
            tvBM.setVisibility(View.VISIBLE);
            rlBM.setVisibility(View.VISIBLE);
        }

        //最多显示五个 之后显示加图标
        ivUp.setVisibility(View.GONE);
        list.clear();
        // More than six attendees give five avatars plus the empty placeholder bean. Six or fewer
        // are shown as they are. For example, 8 attendees give 5 avatars and a plus icon, and 6
        // attendees give 6 avatars with no plus icon.
        if (info.getJoin_users().size() > 6) {
            for (int i = 0; i < 5; i++) {
                list.add(info.getJoin_users().get(i));
            }
            list.add(new ActivityDetailInfo.JoinUsersBean());
        } else {
            list.addAll(info.getJoin_users());
        }
        adapter.notifyDataSetChanged();

    }

    @OnClick({R.id.iv_close, R.id.rl_sc, R.id.tv_bm_activity, R.id.tv_share, R.id.rl_play, R.id.iv_up, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                rlPlay.setVisibility(View.GONE);
                break;
            // Collapses back to the first five attendees plus the placeholder. The expand path
            // that shows ivUp starts from the placeholder, which setInfo adds only when there are
            // more than six attendees.
            case R.id.iv_up:
                ivUp.setVisibility(View.GONE);
                list.clear();
                for (int i = 0; i < 5; i++) {
                    list.add(info.getJoin_users().get(i));
                }
                list.add(new ActivityDetailInfo.JoinUsersBean());
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_address:
                //地址定位
                if (info != null && !TextUtils.isEmpty(info.getLat()))
                    showPhotoDialog();
                break;
            case R.id.rl_play:
                if (listRec.isEmpty()) {
                    break;
                }
                // Class types "1" and "3" both open BookClassInfoActivity with the extra from="1",
                // but they set the global FROM to "1" and "2". Any other type plays audio in
                // PlayMusicActivity, which reads its track from the MBApplication globals set just
                // before.
                if ("1".equals(listRec.get(0).getClass_type())) {
                    Intent intent1 = new Intent(context, BookClassInfoActivity.class);
                    intent1.putExtra("bean_id", listRec.get(0).getId());
                    intent1.putExtra("from", "1");
                    intent1.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent1);
                } else if ("3".equals(listRec.get(0).getClass_type())) {
                    Intent intent1 = new Intent(context, BookClassInfoActivity.class);
                    intent1.putExtra("bean_id", listRec.get(0).getId());
                    intent1.putExtra("from", "1");
                    intent1.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(context, PlayMusicActivity.class);
                    MBApplication.LOCAL_PATH = listRec.get(0).getUrl();
                    MBApplication.LOCAL_TITLE = listRec.get(0).getClass_title();
                    MBApplication.LOCAL_DESC = listRec.get(0).getDescription();
                    MBApplication.STUDY_ID = listRec.get(0).getId();
                    startActivity(intent);
                }
                break;
            case R.id.rl_sc:
                doSC();
                break;
            case R.id.tv_bm_activity:
                // An empty token sends the user to log in. Otherwise sign-up needs a loaded detail
                // whose can_join is 1.
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else if (info != null) {

                    if (1 == info.getCan_join()) {
                        doJoin();
                    } else {
                        Utils.showToast(context, "活动暂时不能报名");
                    }
                }
                break;
            case R.id.tv_share:
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        PermissionGen.with(ActivityInfoActivity.this)
                                .addRequestCode(100)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request();
                    } else {
                        doShare();
                    }
                } else {
                    doShare();
                }

                break;
        }
    }

    //收藏
    private void doSC() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        // On success the whole detail is fetched again, so the collect icon and counters are
        // redrawn by setInfo. Failures go to Utils.needLogin with the error text.
        VollayRequest.doActivitySC(id, "3", new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                getData();
            }

            @Override
            public void onFiled(Object error) {
                LoadingDialogUtils.closeDialog(dialog);
                Utils.needLogin(error.toString(), context);
            }
        });
    }

    //报名
    private void doJoin() {

        //弹框 选择报名单位数量
        SelectPeopleNumDialog dialog = new SelectPeopleNumDialog(context, unitList);
        dialog.show();
        dialog.setClicklistener(new SelectPeopleNumDialog.ClickListenerInterface() {
            @Override
            public void doNext(String costId, String money, String useInteger, String num) {
                dialog.dismiss();
                doWriteBMMsg(costId, money, useInteger, num);
            }
        });

    }


    //报名二
    private void doWriteBMMsg(String cost_id, String money, String useInterger, String num) {
        // Step two. The dialog is prefilled with the user's mobile number, and it also receives
        // the points and count from step one.
        final WriteBMInfoDialog writeBMInfoDialog = new WriteBMInfoDialog(context, info.getUser_mobile(), useInterger, num);
        registrationDialog = writeBMInfoDialog;
        writeBMInfoDialog.setAddressRequired(info.isAddressRequired());
        // Picking an address hides the dialog instead of dismissing it, so typed fields survive
        // and onActivityResult can show it again.
        writeBMInfoDialog.setChooseAddress(() -> {
            writeBMInfoDialog.hide();
            Intent addressIntent = new Intent(context, AddressListActivity.class);
            addressIntent.putExtra("type", 1);
            startActivityForResult(addressIntent, REQUEST_REGISTRATION_ADDRESS);
        });
        writeBMInfoDialog.show();
        writeBMInfoDialog.setClicklistener(new WriteBMInfoDialog.ClickListenerInterface() {
            @Override
            public void doBM(final String name, String phone, String jobNum, String unitName, final boolean isUseInterger) {
                // Submitting is switched off again in both callbacks, after the lifecycle check.
                writeBMInfoDialog.setSubmitting(true);
                VollayRequest.doWriteBMMsg(id, cost_id, name, phone, jobNum, unitName, isUseInterger ? 1 : 0, writeBMInfoDialog.getAddressId(), new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object success) {

                        // The reply can arrive after the page has closed. The early return keeps
                        // the code from touching dialogs of a finished activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        writeBMInfoDialog.setSubmitting(false);
                        writeBMInfoDialog.dismiss();
                        String s = success.toString();
                        // "-100" is treated as a finished, unpaid sign-up. Any other reply is used
                        // as the payment payload for doWXPay or doAliPay.
                        if ("-100".equals(s)) {
                            Utils.showToast(context, "报名成功");
                            Utils.startActivity(context, MyActivityOrderListActivity.class);
                            finish();
                        } else {
                            //支付
                            String calcMoney = isUseInterger ? new BigDecimal(money).subtract(new BigDecimal(useInterger)).toString() : money;
                            // Stored globally so the Alipay success toast in handler can show it.
                            MBApplication.JF_NUM = calcMoney;
                            final PayDialog payDialog = new PayDialog(context, calcMoney, "");
                            payDialog.show();
                            payDialog.setClicklistener(new PayDialog.ClickListenerInterface() {
                                @Override
                                public void doPay(int payType, boolean isUseInteger) {
                                    payDialog.dismiss();
                                    // payType 1 selects WeChat; any other value selects Alipay.
                                    if (payType == 1) {
                                        doWXPay(success.toString());
                                    } else {
                                        doAliPay(success.toString());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFiled(Object error) {

                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        writeBMInfoDialog.setSubmitting(false);
                        Utils.showToast(context, error == null ? "报名失败，请重试" : error.toString());
                        // After a failure the detail is fetched again only to refresh whether an
                        // address is required. info is replaced, but setInfo is not called, so the
                        // page views are not redrawn.
                        VollayRequest.getActivityDetail(id, new VollayInterface.AsynCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                info = (ActivityDetailInfo) data;
                                writeBMInfoDialog.setAddressRequired(info.isAddressRequired());
                            }

                            @Override
                            public void onFiled(Object error) {

                            }
                        });
                    }
                });

            }
        });
    }


    private void showPhotoDialog() {

        // PhotoDialog is reused as a two-option chooser: its camera slot opens Gaode Map and its
        // album slot opens Baidu Map.
        final PhotoDialog photoDialog = new PhotoDialog(this, this,
                "使用高德地图", "使用百度地图");
        photoDialog.setClicklistener(new PhotoDialog.ClickListenerInterface() {
            @Override
            public void doCamera() {
                photoDialog.dismiss();
                openGaoDeMap();
            }

            @Override
            public void doPiclb() {
                photoDialog.dismiss();
                openBaiduMap();

            }

            @Override
            public void doCancel() {

                photoDialog.dismiss();
            }
        });
        photoDialog.show();
    }

    private void openGaoDeMap() {
        // The Gaode intent is built only when the package is installed. A bad URI is logged and
        // nothing starts.
        if (Utils.isAvilible(context, "com.autonavi.minimap")) {
            Intent intent = null;
            try {
                // Uses the detail's coordinates as they are, together with the address as the
                // place name.
                intent = Intent.getIntent("androidamap://viewMap?sourceApplication=示例应用" + "&poiname=" + info.getAddress() + "&lat=" + info.getLat() + "&lon=" + info.getLng() + "&dev=0");
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Utils.showToast(context, "请先安装高德地图");
        }
    }

    public void openBaiduMap() {
        // Baidu Map takes its own coordinate system, so the coordinates are converted first. The
        // URI writes ds[1] before ds[0], which reverses the longitude-then-latitude order of the
        // arguments.
        double[] ds = Utils.gaoDeToBaidu(Double.valueOf(info.getLng()), Double.valueOf(info.getLat()));
        Intent i1 = new Intent();
        try {
            i1.setData(Uri.parse("baidumap://map/marker?location=" + ds[1] + "," + ds[0] + "&title=" + info.getAddress() + "&content=示例应用&traffic=on"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The intent is built first, but it starts only when the Baidu package is installed.
        if (Utils.isAvilible(context, "com.baidu.BaiduMap")) {//传入指定应用包名
            startActivity(i1);
            Log.e("GasStation",
                    "百度地图客户端已经安装");
        } else {//未安装
            Utils.showToast(context, "没有安装百度地图客户端");
        }
    }

    /**
     * 弹出分享框
     */
    private void doShare() {
        // notLogin is passed to ShareDialog. Nothing opens until the share image request has
        // filled shareImgInfo.
        boolean notLogin = TextUtils.isEmpty(MBApplication.sp.getString("token", ""));
        if (shareImgInfo == null) {
            Utils.showToast(context, "加载中...");
            return;
        }
        final ShareDialog dialog = new ShareDialog(context, shareImgInfo.getShare_image(), notLogin);
        dialog.show();
        dialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
            @Override
            public void doClick1() {
                dialog.dismiss();
                // The two web-share buttons differ only in the last argument passed to
                // ShareUtils.shareWeb.
                ShareUtils.shareWeb(context, info.getShare_url(), info.getTitle(), info.getDescription(), null, 1);
            }

            @Override
            public void doClick2() {
                dialog.dismiss();
                ShareUtils.shareWeb(context, info.getShare_url(), info.getTitle(), info.getDescription(), null, 2);
            }

            @Override
            public void doSavePic() {
                // Runs the download on its own thread and passes handler so the result can reach
                // the main thread. The share dialog stays open.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadImg(context, shareImgInfo.getShare_image(), handler);

                    }
                });
                thread.start();
            }

            @Override
            public void doClick3() {
                dialog.dismiss();
                shareQQ();
            }

            @Override
            public void doClick4() {
                dialog.dismiss();
                shareQZone();
            }

            @Override
            public void doClick() {
            }
        });
    }

    // QQ空间分享
    public void shareQZone() {
        //设置分享参数
        Bundle params = ShareUtils.shareQzone(info.getTitle(), info.getDescription(), info.getShare_url(), shareImgInfo.getShare_image());
        // The share result returns through listener, routed by onActivityResult.
        mTencent.shareToQzone(this, params, listener);
    }

    // QQ分享
    public void shareQQ() {
        //设置分享参数
        Bundle params = ShareUtils.shareQQ(info.getShare_url(), info.getTitle(), shareImgInfo.getShare_image(), info.getDescription());
        mTencent.shareToQQ(this, params, listener);
    }

    /**
     * All three outcomes close the loading dialog; only a completed share reports to the server
     * through doShareSuccess.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.i("wrr", "成功" + response.toString());
            LoadingDialogUtils.closeDialog(dialog);


            doShareSuccess();

        }

        /**
         * Has an empty body, and nothing in this class calls it.
         */
        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
            Log.i("wrr", "失败" + e.toString());
            LoadingDialogUtils.closeDialog(ActivityInfoActivity.this.dialog);

        }

        @Override
        public void onCancel() {
            Log.i("wrr", "取消");
            LoadingDialogUtils.closeDialog(dialog);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The hidden sign-up dialog is shown again whatever the result. Only result code 1001 with
        // data carries the chosen AddressListInfo under "bean".
        if (requestCode == REQUEST_REGISTRATION_ADDRESS) {
            if (registrationDialog != null) {
                registrationDialog.show();
                if (resultCode == 1001 && data != null) {
                    AddressListInfo bean = (AddressListInfo) data.getSerializableExtra("bean");
                    registrationDialog.setSelectedAddress(bean);
                }
            }
            return;
        }
        // Any other result is handed to the QQ SDK so it can call listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        // QQ SDK request/result codes
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, listener);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        if (registrationDialog != null) {
            registrationDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only clears the reference; a running download keeps going.
        if (thread != null) {
            thread = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(MessageEvent messageEvent) {
        // An event with code 3 leads to the same ending as a paid Alipay order: open the order
        // list and close this page.
        if (messageEvent.getCode() == 3) {
            Utils.startActivity(context, MyActivityOrderListActivity.class);
            finish();
        }
    }


    /**
     * The server first turns the order into an Alipay order string. payV2 blocks until the payment
     * UI returns, so it runs on its own thread, and its result map is posted to handler as message
     * 1003. The true argument asks the SDK to show its own loading view.
     */
    private void doAliPay(final String payInfo) {
        VollayRequest.doAliPay(payInfo, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(final Object success) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(ActivityInfoActivity.this);
                        Map<String, String> result = alipay.payV2(success.toString(), true);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onFiled(Object error) {
                Utils.showToast(context, error.toString());
            }
        });
    }

    private void doWXPay(String bean_id) {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        // The WeChat install check comes after the server has already created the prepay order.
        VollayRequest.payByWX(bean_id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                LoadingDialogUtils.closeDialog(dialog);
                if (!MBApplication.api.isWXAppInstalled()) {
                    Utils.showToast(context, "请先安装微信应用");
                } else {
                    PayReq request = new PayReq();

                    WXPayInfo wxInfo = (WXPayInfo) data;

                    // The server's prepay fields are copied one for one into PayReq, and sendReq
                    // hands it to WeChat. This method does not handle the payment result.
                    request.appId = wxInfo.getAppid();
                    request.partnerId = wxInfo.getPartnerid();
                    request.prepayId = wxInfo.getPrepayid();
                    request.nonceStr = wxInfo.getNoncestr();
                    request.timeStamp = wxInfo.getTimestamp();
                    request.packageValue = wxInfo.getPackageX();
                    request.sign = wxInfo.getSign();
                    request.extData = "app data"; // optional
                    Toast.makeText(context, "正常调起支付...", Toast.LENGTH_SHORT).show();

                    MBApplication.api.sendReq(request);
                }
            }

            @Override
            public void onFiled(Object error) {
                Utils.showToast(context, error.toString());
                LoadingDialogUtils.closeDialog(dialog);
            }
        });

    }

    /**
     * 获取正在播放记录
     */
    private void getRecData() {
        // Cleared first so the play bar never shows a stale record. The rl_play click reads the
        // first entry.
        listRec.clear();
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                listRec.addAll((List<RecordInfo>) data);
                if (listRec.size() == 0) {
                    rlPlay.setVisibility(View.GONE);
                } else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvName.setText(listRec.get(0).getClass_title());
                    Utils.showImgUrl(context, listRec.get(0).getClass_picture(), rivPic);
                }
            }

            @Override
            public void onFiled(Object error) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //正在播放
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else {
            rlPlay.setVisibility(View.GONE);
        }


    }

    /**
     * 分享成功请求
     **/
    private void doShareSuccess() {
        // Tells the server that a QQ share finished and shows its reply message, whether it
        // succeeds or fails.
        VollayRequest.shareSuccess(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object data) {
                Utils.showToast(context, data.toString());
            }

            @Override
            public void onFiled(Object error) {
                Utils.showToast(context, error.toString());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Code 100 is the one used by both share entry points. grantResults can be empty
                // when the request is interrupted, hence the length check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doShare();
                } else {
                    Utils.showToast(context, "没有授予权限");
                }
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        // BaseActivity inflates this layout.
        return R.layout.activity_info;
    }


}
