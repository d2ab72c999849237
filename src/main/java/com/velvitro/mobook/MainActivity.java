/*
 * Main screen that hosts a four-page ViewPager switched by a bottom RadioGroup, and runs the
 * startup sequence. On first run an agreement dialog comes first. Then a version check blocks
 * touches until it answers, and a row of startup dialogs follows. Each resume reloads the record
 * list that fills the play bar and redraws the company header from MBApplication.sp. The header is
 * also redrawn on an EventBus MessageEvent with code 2. State passes to other screens through
 * MBApplication static fields and shared preferences, and the currindex field links the radio
 * buttons, the pager and the back key.
 */
package com.velvitro.mobook;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.activity.ActivityInfoActivity;
import com.velvitro.mobook.activity.AllActivityActivity;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BookInfoActivity;
import com.velvitro.mobook.activity.BorrowBooksActivity;
import com.velvitro.mobook.activity.BorrowBooksInfoActivity;
import com.velvitro.mobook.activity.FamilyShareActivity;
import com.velvitro.mobook.activity.INeedActivity;
import com.velvitro.mobook.activity.IntegerGoodsDetailActivity;
import com.velvitro.mobook.activity.IntegralShopActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.PlayMusicActivity;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.common.activity.MBaseActivity;
import com.velvitro.mobook.common.adapter.FragmentAdapter;
import com.velvitro.mobook.common.service.UpdataService;
import com.velvitro.mobook.common.util.Constants;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.common.view.TeenagerModeDialog;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.entity.TCInfo;
import com.velvitro.mobook.entity.VersionInfo;
import com.velvitro.mobook.fragment.ActivityFragment;
import com.velvitro.mobook.fragment.GrowthFragment;
import com.velvitro.mobook.fragment.MyFragment;
import com.velvitro.mobook.fragment.SquareFragment;
import com.velvitro.mobook.view.SYDialog;
import com.velvitro.mobook.view.UpDataDialog;
import com.velvitro.mobook.view.YHQDialog;
import com.velvitro.mobook.view.YHXYDialog;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends MBaseActivity {
    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.vp)
    ViewPager vp;


    private FragmentManager fragmentManager;
    /**
     * Index of the pager page on show. Only 0 or 3 is ever assigned, because rb1 and rb3 open
     * separate activities instead of pages. goBack and onKeyDown read it.
     */
    private int currindex = 0;
    /**
     * Fragments in pager order, so index 0 is GrowthFragment and 3 is MyFragment. The radio
     * listener and onPageSelected hard-code these indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.riv_company_pic)
    RoundImageView rivCP;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.rl_qy)
    RelativeLayout rlQY;

    public static MainActivity mainActivity;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Records from getData. Only element 0 drives the play bar and its click, and the list is
     * emptied at the start of each reload.
     */
    private List<RecordInfo> list = new ArrayList<>();

    /**
     * Held in a field so onDestroy can dismiss the update dialog if it is still showing.
     */
    private UpDataDialog upDataDialog;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Redraws the company header when it gets an intent with action "updata", using the same
     * preference rules as updataInfo.
     */
    private class UpdataRecivier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("updata".equals(intent.getAction())) {
                if ("0".equals(MBApplication.sp.getString("login_type", "0"))) {
                    rlQY.setVisibility(View.GONE);
                } else {
                    rlQY.setVisibility(View.VISIBLE);
                    String image = MBApplication.sp.getString("company_logo", "");
                    String stringExtra = MBApplication.sp.getString("company_name", "");
                    if (TextUtils.isEmpty(image)) {
                        rivCP.setVisibility(View.GONE);
                    } else {
                        rivCP.setVisibility(View.VISIBLE);
                        Utils.showImgUrl(context, image, rivCP);
                    }
                    tvCompanyName.setText(stringExtra);
                }
            }
        }
    }

    /**
     * initView runs first so the pager, listeners and EventBus registration exist before any
     * dialog. The stored agreement flag then picks the path: if set, go straight to the version
     * check; if not, show the agreement, whose accept button leads to the same check.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void doFlow() {

        initView();

        // 首次启动先弹出用户协议，同意后再检查版本和弹出其他弹窗
        if (MBApplication.sp.getBoolean(Constants.IS_FIRST_SHOW_USER_XY, false)) {
            versionControl();
        } else {
            showXYDialog();
        }

    }

    /**
     * 用户协议：同意后保存并初始化SDK，不同意则退出
     */
    private void showXYDialog() {
        // The accept and decline callbacks are the only way out of the first-run gate.
        YHXYDialog xyDialog = new YHXYDialog(context);
        xyDialog.setClicklistener(new YHXYDialog.ClickListenerInterface() {
            @Override
            public void doAgree() {
                // The flag is committed before SDK init and the version check, so a later launch
                // skips the agreement even if those steps fail.
                MBApplication.sp.edit().putBoolean(Constants.IS_FIRST_SHOW_USER_XY, true).commit();
                MBApplication.getContext().initSdk();
                versionControl();
            }

            @Override
            public void doDisagree() {
                // Declining closes every activity the application's activity manager tracks, so
                // the app cannot be used without accepting.
                MBApplication.getContext().getActivityManage().finishAll();
            }
        });
        xyDialog.show();
    }


    /**
     * Asks the server and shows YHQDialog on any success, whatever the payload. A failure shows
     * nothing.
     */
    private void getDJQ() {
        VollayRequest.getDJQ(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The reply can arrive after the activity starts finishing, and a dialog must not
                // be shown on a dead window.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                new YHQDialog(context).show();
            }

            @Override
            public void onFiled(Object obj) {

            }
        });
    }


    /**
     * Loads the home pop-up settings and, when is_show is 1, shows the ad picture. A click on it
     * opens a target chosen by the window's type string.
     */
    private void showTC() {
        VollayRequest.getTCInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                TCInfo info = (TCInfo) obj;
                // Any is_show value other than 1 shows nothing.
                if (info.getIs_show() == 1) {
                    SYDialog syDialog = new SYDialog(context, info.getWindow().getAd_picture());
                    syDialog.show();
                    syDialog.setClicklistener(new SYDialog.ClickListenerInterface() {
                        @Override
                        public void doClick() {
                            syDialog.dismiss();
                            // The dialog closes before routing. Types "1" to "4" open at once; "5"
                            // to "11" need a non-empty stored token, or else
                            // Utils.needLogin("999", ...) runs. An unknown type only closes the
                            // dialog.
                            TCInfo.WindowBean wb = info.getWindow();
                            //按弹窗类型跳转到对应页面
                            if ("1".equals(wb.getType())) {
                                Intent intent = new Intent(context, BookClassInfoActivity.class);
                                // Type "1" passes the link id and title through MBApplication
                                // static fields with FROM set to "1", not as intent extras, so
                                // they must be set before startActivity.
                                MBApplication.ID = wb.getAd_link();
                                MBApplication.TITLE_NAME = wb.getAd_title();
                                MBApplication.FROM = "1";
                                startActivity(intent);
                            } else if ("2".equals(wb.getType())) {
                                Utils.startActivity(context, BookInfoActivity.class, wb.getAd_link());
                            } else if ("3".equals(wb.getType())) {
                                Utils.startActivity(context, ActivityInfoActivity.class, wb.getAd_link());
                            } else if ("4".equals(wb.getType())) {
                                //购买vip
                                Utils.startActivity(context, NewVipPayActivity.class, "1");

                            } else if ("5".equals(wb.getType())) {
                                // Type "5" opens WebViewActivity on BASE_URL plus the agent form
                                // path, titled "合伙人".
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("title", "合伙人");
                                    intent.putExtra("path_url", HttpUtil.BASE_URL + "/api-other-agentForm");
                                    startActivity(intent);
                                }
                            } else if ("6".equals(wb.getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.startActivity(context, FamilyShareActivity.class);
                                }
                            } else if ("7".equals(wb.getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.startActivity(context, BorrowBooksInfoActivity.class, wb.getAd_link());
                                }
                            } else if ("8".equals(wb.getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.startActivity(context, IntegerGoodsDetailActivity.class, wb.getAd_link());
                                }
                            } else if ("9".equals(wb.getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.jumpCustomPage(context, wb.getAnd_url());
                                }

                            } else if ("10".equals(wb.getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.startActivity(context, BorrowBooksActivity.class);
                                }
                            } else if ("11".equals(wb.getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.startActivity(context, IntegralShopActivity.class);
                                }
                            }
                        }
                    });
                }


            }

            @Override
            public void onFiled(Object obj) {

            }
        });

    }

    /**
     * Builds the pager and starts listeners. The music manager setup and the EventBus registration
     * here are undone in onDestroy.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        MusicPlayerManager.getInstance().initialize(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        // A launch intent with a non-empty path_url extra goes straight to that custom page, in
        // front of this screen.
        String path_url = getIntent().getStringExtra("path_url");
        if (!TextUtils.isEmpty(path_url)) {
            Utils.jumpCustomPage(context, path_url);
        }

        // From API 19 the tvStatus spacer is sized to the status bar height so content sits below
        // it. On older versions it keeps its layout default.
        if (Build.VERSION.SDK_INT >= 19) {
            tvStatus.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) tvStatus.getLayoutParams();
            params.height = Utils.getStatusBarHeight(context);
            tvStatus.setLayoutParams(params);
        }

        // The order of the adds sets the page indexes 0 to 3 that setListener relies on.
        fragmentManager = getSupportFragmentManager();
        fragments.add(new GrowthFragment());
        fragments.add(new ActivityFragment());
        fragments.add(new SquareFragment());
        fragments.add(new MyFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(fragmentManager, fragments);
        vp.setAdapter(fragmentAdapter);

        // Keeps one page on each side of the current one alive.
        vp.setOffscreenPageLimit(1);

        setListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * The update dialog is dismissed before super.onDestroy so it does not outlive its window.
     * Then the EventBus registration and music manager setup from initView are undone.
     */
    @Override
    protected void onDestroy() {

        if (upDataDialog != null) {
            upDataDialog.dismiss();
            upDataDialog = null;
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //反初始化音乐播放相关
        MusicPlayerManager.getInstance().unInitialize(this);
    }

    /**
     * Links the radio group and the pager both ways.
     */
    private void setListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only rb0 and rb2 turn pages (0 and 3). rb1 and rb3 open activities when logged
                // in, or show a toast when not, and in both cases goBack first re-checks the
                // button of the page still showing.
                switch (i) {
                    case R.id.rb0:
                        currindex = 0;
                        vp.setCurrentItem(0);
                        break;
                    case R.id.rb1:
                        goBack();
                        if (!TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                            Utils.startActivity(context, AllActivityActivity.class);
                        } else {
                            Utils.showToast(context, "登录后进入活动页面");
                        }
                        break;
                    case R.id.rb2:
                        currindex = 3;
                        vp.setCurrentItem(3);
                        break;

                    case R.id.rb3:
                        goBack();
                        if (!TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                            Utils.startActivity(context, BorrowBooksActivity.class);
                        } else {
                            Utils.showToast(context, "登录后进入借书馆页面");
                        }

                        break;

                }
            }
        });

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a page back to its button: 0 to rb0, 1 to rb1, 2 to rb3, 3 to rb2. This is
                // the reverse of the check listener for rb0 and rb2.
                switch (position) {
                    case 0:
                        rb0.setChecked(true);
                        break;
                    case 1:
                        rb1.setChecked(true);
                        break;
                    case 2:
                        rb3.setChecked(true);
                        break;
                    case 3:
                        rb2.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 切换
     */
    private void goBack() {
        // Re-checks the button that matches currindex, since rb1 and rb3 have no page of their
        // own. Checking rb0 calls the listener again and sets page 0, which is already current.
        if (currindex == 0) {
            rb0.setChecked(true);
        } else {
            rb2.setChecked(true);
        }
    }

    /**
     * Time of the last first back press. The start value of 0 makes the first press always fall
     * outside the window.
     */
    private long lastTouchTime = 0;

    /**
     * 返回监听事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Off the first page it returns to page 0. On page 0 it
        // needs two presses less than 1000 ms apart. Example: a press at 5000 ms stores 5000 and
        // shows a toast; a press at 5600 ms exits; a press at 6200 ms instead would restart the
        // wait.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currindex == 0) {
                if (System.currentTimeMillis() - lastTouchTime < 1000) {
                    finish();
                    // The static references to BookClassInfoActivity and PlayMusicActivity are
                    // finished as well, so those screens do not stay open after the main screen
                    // exits.
                    if (BookClassInfoActivity.bookClassInfoActivity != null) {
                        BookClassInfoActivity.bookClassInfoActivity.finish();
                    }
                    if (PlayMusicActivity.playMusicActivity != null) {
                        PlayMusicActivity.playMusicActivity.finish();
                    }
                } else {
                    lastTouchTime = System.currentTimeMillis();
                    Utils.showToast(this, "连续按两次退出程序");
                }

            } else {
                currindex = 0;
                rb0.setChecked(true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * rl_plus always opens INeedActivity. rl_qy opens FamilyShareActivity only when login_type is
     * "2"; for other types the click does nothing.
     */
    @OnClick({R.id.rl_qy, R.id.rl_plus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_qy:
                if ("2".equals(MBApplication.sp.getString("login_type", "0"))) {
                    Utils.startActivity(context, FamilyShareActivity.class, "1");
                }

                break;
            case R.id.rl_plus:
                Utils.startActivity(context, INeedActivity.class);
                break;

        }
    }


    /**
     * Sends the installed version code and routes by the returned status. Touches are blocked from
     * the request until either callback runs.
     */
    private void versionControl() {

        final Window window = getWindow();
        // FLAG_NOT_TOUCHABLE stops taps on the screen while the check runs. Both callbacks clear
        // it, except on success once the activity is finishing.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        int versionCode = Utils.getVersionCode(context);
        Log.i("wrr", "" + versionCode);

        VollayRequest.versionControl(versionCode, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                VersionInfo info = (VersionInfo) object;
                // Status 2 or 3 shows the update dialog. Status 3 also makes UpDataDialog's third
                // argument true and, at the check below, skips the startup dialogs; every other
                // status goes on to them.
                if (info.getStatus() == 2 || info.getStatus() == 3) {
                    MBApplication.APP_UPDATA_URL = info.getUrl();
                    String desc = "";
                    // The description lines are joined with no separator, so ["a", "b"] becomes
                    // "ab".
                    for (int i = 0; i < info.getDesc().size(); i++) {
                        desc += info.getDesc().get(i);
                    }
                    showNotitionDialog(info.getStatus(), desc);
                }
                if (info.getStatus() != 3) {
                    showStartupDialogs();
                }

            }

            @Override
            public void onFiled(Object object) {
                // A failed check still opens the app normally: touches are restored and the
                // startup dialogs run.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                showStartupDialogs();
            }
        });
    }

    /**
     * Starts the coupon request, the pop-up request and the teenager dialog. The first two show
     * only when their network replies arrive, so the dialogs can appear in any order.
     */
    private void showStartupDialogs() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        //领取优惠券
        getDJQ();
        //首页弹窗
        showTC();
        //未成年人模式
        showTeenagerDialog();
    }

    /**
     * The click shows a toast chosen by status (3 or not) and starts UpdataService. The service is
     * started the same way in onActivityResult.
     */
    private void showNotitionDialog(final int status, final String desc) {
        upDataDialog = new UpDataDialog(context, desc, status == 3);
        upDataDialog.setClicklistener(new UpDataDialog.ClickListenerInterface() {
            @Override
            public void doClick() {

                Utils.showToast(context, status == 3 ? "正在下载，安装新版本后可继续使用" : "进入后台下载");
                Intent intent = new Intent(context, UpdataService.class);
                startService(intent);
            }
        });
        upDataDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK for request code 1001 starts the service; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001)
            startService(new Intent(context, UpdataService.class));
    }

    /**
     * Each resume reports to MobclickAgent, reloads the play bar and redraws the header, so
     * changes made on other screens show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        getData();

        // BACK set to 2 elsewhere asks for a return to the first tab. It is reset to 1 so this
        // happens once.
        if (MBApplication.BACK == 2) {
            currindex = 0;
            rb0.setChecked(true);
            MBApplication.BACK = 1;
        }

        updataInfo();
    }

    private void setAdvCusNotf() {

    }


    /**
     * login_type "0", which is also the default when unset, hides the header. Any other value
     * shows it with the stored company name, and the logo image is hidden when company_logo is
     * empty.
     */
    private void updataInfo() {
        if ("0".equals(MBApplication.sp.getString("login_type", "0"))) {
            rlQY.setVisibility(View.GONE);
        } else {
            rlQY.setVisibility(View.VISIBLE);
            String image = MBApplication.sp.getString("company_logo", "");
            String stringExtra = MBApplication.sp.getString("company_name", "");
            if (TextUtils.isEmpty(image)) {
                rivCP.setVisibility(View.GONE);
            } else {
                rivCP.setVisibility(View.VISIBLE);
                Utils.showImgUrl(context, image, rivCP);
            }
            tvCompanyName.setText(stringExtra);
        }
    }

    /**
     * The list is cleared before the request, so until the reply it is empty. On success the bar
     * shows the first record's title and picture, or hides when no records come back. A failure
     * leaves the list empty and the bar as it was.
     */
    private void getData() {
        list.clear();
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {

            @Override
            public void onSuccess(Object obj) {
                list.addAll((List<RecordInfo>) obj);
                if (list.size() == 0) {
                    rlPlay.setVisibility(View.GONE);
                } else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvName.setText(list.get(0).getClass_title());
                    Utils.showImgUrl(context, list.get(0).getClass_picture(), rivPic);
                }

            }

            @Override
            public void onFiled(Object obj) {

            }


        });
    }

    /**
     * iv_close only hides the bar for now; the next resume can show it again through getData. A
     * click on the bar opens the first record according to class_type.
     */
    @OnClick({R.id.iv_close, R.id.rl_play})
    public void getViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                rlPlay.setVisibility(View.GONE);
                break;
            case R.id.rl_play:
                //记录列表重新加载中时不处理点击
                if (list.isEmpty()) {
                    break;
                }
                // Types "1" and "3" both open BookClassInfoActivity with the same extras and
                // static fields. They differ only in FROM, which is "1" or "2".
                if ("1".equals(list.get(0).getClass_type())) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", list.get(0).getId());
                    intent.putExtra("title", list.get(0).getClass_title());
                    MBApplication.ID = list.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = list.get(0).getClass_title();
                    startActivity(intent);
                } else if ("3".equals(list.get(0).getClass_type())) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", list.get(0).getId());
                    intent.putExtra("title", list.get(0).getClass_title());
                    MBApplication.ID = list.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = list.get(0).getClass_title();
                    startActivity(intent);
                } else {
                    // Any other class_type goes to PlayMusicActivity with the record's url, title,
                    // description and id in MBApplication static fields, since the intent carries
                    // no extras.
                    Intent intent = new Intent(context, PlayMusicActivity.class);
                    MBApplication.LOCAL_PATH = list.get(0).getUrl();
                    MBApplication.LOCAL_TITLE = list.get(0).getClass_title();
                    MBApplication.LOCAL_DESC = list.get(0).getDescription();
                    MBApplication.STUDY_ID = list.get(0).getId();
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 申请读取手机状态权限，已授权则直接上报
     */
    private void setPhoneStateManifest() {
        // Request code 100 must match the check in onRequestPermissionsResult. If the permission
        // is already granted, the report runs at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    100);
        } else {
            doJH();
        }
    }

    /**
     * 接收权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            // Checking the length first covers an empty result array, which happens when the
            // request is cancelled. Denial or cancel sends no report.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doJH();
            }
        }

    }

    /**
     * 上报经md5处理的设备标识符android_id
     */
    private void doJH() {
        // Reads ANDROID_ID, runs it through Utils.md5 and sends the result as the second argument
        // with an empty first argument. Both callbacks ignore the reply.
        String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = Utils.md5(androidID);
        Log.i("wrr123", id);
        Log.i("wrr123", androidID);
        VollayRequest.doJRTTJH("", id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void onFiled(Object obj) {

            }
        });
    }


    /**
     * EventBus delivers MessageEvent here while the activity is registered, from initView until
     * onDestroy.
     */
    @Subscribe
    public void onDataSynEvent(MessageEvent event) {
        // Only code 2 is handled, by redrawing the company header; other codes are ignored.
        if (event.getCode() == 2) {
            updataInfo();
        }
    }

    /**
     * 青少年模式
     */
    private void showTeenagerDialog() {
        // The flag is written right after show, so the dialog appears once for as long as the
        // preference is kept, however it is dismissed.
        Boolean teenagerModeShow = MBApplication.sp.getBoolean("teenager_mode_show", false);
        if (!teenagerModeShow) {
            new TeenagerModeDialog(this).show();
            MBApplication.sp.edit().putBoolean("teenager_mode_show", true).commit();
        }

    }





}
