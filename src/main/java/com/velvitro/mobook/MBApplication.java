/*
 * Holds process-wide state for the app as static fields shared between screens, along with the
 * single SharedPreferences store and an activity manager, and starts the third-party SDKs.
 * onCreate opens the preferences first and calls initSdk only when the stored agreement flag is
 * true; otherwise initSdk has to be called later in the same process. getContext returns the
 * instance saved in onCreate, so it is null until onCreate has run.
 */
package com.velvitro.mobook;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.velvitro.mobook.common.util.ActivityManage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MBApplication extends Application {
    /**
     * Assigned in onCreate and kept static so getContext can reach the application without needing
     * a Context argument.
     */
    private static MBApplication context;
    public static Boolean IS_BOOK = false;
    public static Boolean IS_SubJect = false;
    public static Boolean IS_FAMILY = false;
    public static Boolean IS_NEW_VIP = false;
    public static Boolean IS_BORROW = false;
    public static Boolean IS_INTERGER_GOODS = false;
    public static boolean IS_SHOW_MAKE_ORDER_AGREEMENT = true;
    public static boolean IS_PLAYING = false;   //首页音频是否正在播放，避免同一个页面快速切换程序死机
    public static String JF_NUM = "";   //当用户点击首页奖励时获取
    public static String FROM = "";   //记录上个页面的跳转，首页用
    public static int POSITION = 0;
    public static String LOCAL_PATH = "";//下载到本地的文件路径
    public static int BACK = 1;
    public static String DOWLOAD_FILE_NAME = "";//下载文件的名称

    public static String LOCAL_IMG = "";
    public static String LOCAL_TITLE = "";
    public static String LOCAL_DESC = "";

    public static String WEB_URL = "";
    public static String APP_UPDATA_URL = "";

    public static boolean IS_STOP = false;   //除音频播放页，停止首页的音频播放
    public static boolean IS_SEE = false;   //查看首页绘本后再查看下一个是否要结束播放

    private ActivityManage activityManage;

    /**
     * Created once by initSP and then reused; the null check stops a second initSP call from
     * replacing the existing store.
     */
    public static SharedPreferences sp;         //save some value
    public static String DEVID = "";
    public static String CITY = "";
    public static String ID = "";//绘本一级页面传给学习页面的值
    public static String STUDY_ID = "";//绘本一级页面传给学习页面的值
    public static String TITLE_NAME = "";//绘本一级页面传给学习页面的值

    /**
     * Set only by regToWx, so it stays null until initSdk has run.
     */
    public static IWXAPI api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信
    public static final String APP_QQ_ID = "YOUR_QQ_APP_ID";//QQ

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Has to run before the agreement check below, because that check reads sp.
        initSP();

        activityManage = new ActivityManage();
        // Third-party SDKs start only once the user has agreed to the user agreement (the stored
        // "is_first_show_user_xy" flag); on a fresh install MainActivity asks first, and its 同意
        // calls initSdk in this process.
        if (sp.getBoolean("is_first_show_user_xy", false)) {
            initSdk();
        }
    }

    /**
     * 同意用户协议后初始化第三方SDK
     */
    public void initSdk() {
//        初始化app信息
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "OTHER_CHANNEL");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Notification channels only exist from API 26, so older versions skip this block; calling
        // createNotificationChannel again with the same id "1" keeps the channel that already
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("1", "慕书APP通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("打开宝姐家APP通知接收更多通知");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }

        // Grants the collection permission before JVerificationInterface.init is called below.
        JCollectionAuth.setAuth(context, true);

//        极光登录
        JVerificationInterface.init(context);
        //关闭log调试模式
        JVerificationInterface.setDebugMode(false);
        setConfig();
        //        注册微信
        regToWx();
    }

    public static MBApplication getContext() {
        return context;
    }

    private void initSP() {
        if (sp == null) {
            sp = this.getSharedPreferences("mobook", Context.MODE_PRIVATE);
        }
    }

    public void regToWx() {
        // The third argument asks the SDK to check the app signature, and registerApp must then
        // register APP_ID before api is used.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);


    }

    private void setConfig() {
    }

    private void initCloudChannel(final Context applicationContext) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files here, before onCreate, so classes loaded from them are
        // available when onCreate and the SDK calls run.
        MultiDex.install(base);
    }

    /**
     * 退出App的方法
     */
    public void exitApp() {
        // Finishes the tracked activities first so they are closed before the process is killed on
        // the next line.
        activityManage.finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 获取管理类
     */
    public ActivityManage getActivityManage() {
        // Creates a new manager if one is requested before onCreate has set it, so callers never
        // get null.
        if (activityManage == null) {
            activityManage = new ActivityManage();
        }
        return activityManage;
    }

}
