/*
 * Shows a daily sign-in screen: on start it loads a page card (picture, date, quote title), a week
 * of sign-in entries and the user's score, each by its own asynchronous request. When the entry
 * list arrives, entries in state 1 are signed in automatically, and each success pops a reward
 * dialog and reloads both the list and the score. Sharing fetches an image and offers a dialog
 * whose buttons download it on background threads. A main-thread Handler then routes the
 * downloaded path by message code to WeChat, QQ or Qzone sharing. The shared dialog field holds
 * whichever loading dialog was opened last, and QQ results come back through one listener that
 * reports completed shares to the server.
 */
package com.velvitro.mobook.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.MBaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.ShareInfo;
import com.velvitro.mobook.entity.SignInInfo;
import com.velvitro.mobook.entity.SignPageInfo;
import com.velvitro.mobook.entity.UserInfo;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.ShareUtils;
import com.velvitro.mobook.view.SignInDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SignInActivity extends MBaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_bac)
    ImageView ivBac;
    @BindView(R.id.tv_xq)
    TextView tvXQ;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Wraps the list field itself, so changes to list show on screen once notifyDataSetChanged is
     * called.
     */
    MyBaseAdapter<SignInInfo> adapter;
    private List<SignInInfo> list = new ArrayList<>();
    /**
     * Set only in the success callback of getSignPageData; setPageInfo, shareQZone and shareQQ
     * read it and need that request to have succeeded first.
     */
    private SignPageInfo signPageInfo;
    @BindView(R.id.tv_lx_day)
    TextView tvLXDay;
    @BindView(R.id.tv_sm)
    TextView tvSM;
    @BindView(R.id.tv_jf)
    TextView tvJF;
    @BindView(R.id.rl_jf)
    LinearLayout rlJF;

    /**
     * One field for every loading dialog in this screen; each create replaces the reference, so a
     * later close acts on the newest dialog only.
     */
    private Dialog dialog;

    /**
     * Used by the QQ and Qzone share calls; onActivityResult hands their results back through the
     * same listener.
     */
    private Tencent mTencent;


    @Override
    public void doFlow() {
        // The three requests are started back to back without waiting; their callbacks fill
        // separate views, so their arrival order does not matter.
        initView();
        getSignPageData();
        signInList();
        getUserInfo();
    }


    private void initView() {
        // Created before any share button can be pressed, so the QQ and Qzone paths always find it
        // set.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        titleView.setLeftIcon(R.drawable.wode_nav_icon_fanhui);
        titleView.setBgColor(R.color.transparent);
        titleView.setTitle("");
        titleView.setRightIcon(R.drawable.wode_nav_icon_fenxiang);
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        titleView.setStatusBarVisible();
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void rightClick() {
                doShare();
            }
        });


        // State 3 shows the signed icon in place of the day label, and any other state shows the
        // day; both branches set both views because holders are reused across positions.
        adapter = new MyBaseAdapter<SignInInfo>(context, list, R.layout.list_item_sign_in) {
            @Override
            public void convert(MyViewHolder holder, SignInInfo signInInfo, int position) {
                holder.setText(R.id.tv_jifen, "+" + signInInfo.getScore())
                        .setText(R.id.tv_day, signInInfo.getDay());
                if (signInInfo.getIs_sign() == 3) {
                    holder.getView(R.id.iv_sign).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_day).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_sign).setVisibility(View.GONE);
                    holder.getView(R.id.tv_day).setVisibility(View.VISIBLE);
                }
            }
        };
        rv.setAdapter(adapter);
        // Horizontal, so the week's entries appear as one scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(layoutManager);

        rlJF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startActivity(context, JifenInfoActivity.class);
            }
        });
    }

    /**
     * 加载分享对话框中的底图
     */

    private void doShare() {
        // The loading dialog stays up while the share image URL is fetched; both callbacks close
        // it.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getShareImg(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                final ShareInfo shareInfo = (ShareInfo) o;
                LoadingDialogUtils.closeDialog(dialog);
                final ShareDialog shareDialog = new ShareDialog(context, shareInfo.getShare_image());
                shareDialog.show();
                shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
                    @Override
                    public void doClick() {

                    }

                    @Override
                    public void doSavePic() {
                        // Downloading runs on a worker thread and posts back through handler; the
                        // share dialog is left open here.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.downloadImg(context, shareInfo.getShare_image(), handler);
                            }
                        }).start();
                    }

                    @Override
                    public void doClick1() {
                        shareDialog.dismiss();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 2002 matches the handler branch that sends to a WeChat
                                // chat; 2003 goes to the WeChat timeline, 2004 to QQ and 2005 to
                                // Qzone.
                                Utils.downloadShareImg(context, shareInfo.getShare_image(), handler, 2002);
                            }
                        }).start();
                    }

                    @Override
                    public void doClick2() {
                        shareDialog.dismiss();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.downloadShareImg(context, shareInfo.getShare_image(), handler, 2003);
                            }
                        }).start();
                    }

                    @Override
                    public void doClick3() {
                        // The thread only reads shareInfo, so starting it before dismissing the
                        // dialog has the same effect as the other buttons' order.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.downloadShareImg(context, shareInfo.getShare_image(), handler, 2004);
                            }
                        }).start();
                        shareDialog.dismiss();
                    }

                    @Override
                    public void doClick4() {
                        shareDialog.dismiss();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.downloadShareImg(context, shareInfo.getShare_image(), handler, 2005);
                            }
                        }).start();
                    }
                });
            }

            @Override
            public void onFiled(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    /**
     * 获取签到界面信息
     */
    private void getSignPageData() {
        // Writes the shared dialog field, so a loading dialog opened afterwards replaces this
        // reference.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getSignPageInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                signPageInfo = (SignPageInfo) o;
                // Views are filled before the loading dialog is closed, so the card never shows
                // empty behind a closed dialog.
                setPageInfo();
                LoadingDialogUtils.closeDialog(dialog);
            }

            @Override
            public void onFiled(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    /**
     * 签到界面信息
     */
    private void setPageInfo() {
        Utils.showImgUrl(context, signPageInfo.getClass_picture(), ivBac);
        tvXQ.setText(signPageInfo.getWeek());
        tvDay.setText(signPageInfo.getDay());
        // Year and month joined by a dot.
        tvYear.setText(signPageInfo.getYear() + "." + signPageInfo.getMonth());
        tvDetail.setText(signPageInfo.getClass_sub_title());
        tvName.setText("摘自《" + signPageInfo.getClass_title() + "》");
    }

    private void signInList() {
        // Cleared before the request so that a reload after a sign-in replaces the entries instead
        // of appending to them; the adapter is only notified once the new entries arrive.
        list.clear();
        VollayRequest.getSignInInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Unchecked cast: the callback object must be a List of SignInInfo.
                list.addAll((List<SignInInfo>) o);
                adapter.notifyDataSetChanged();
                // Runs on every load, including the reloads that doSignIn triggers after each
                // successful sign-in.
                doNeedSignIn();
            }

            @Override
            public void onFiled(Object o) {

            }
        });
    }

    /**
     * For every entry with Is_sign 1, a sign-in request is sent. The streak entry is the one just
     * before the first entry with Is_sign 2. For example, if states [3,3,2,2] are returned, index
     * 1 is shown. When no entry has Is_sign 2 (a full week), the last entry is shown.
     */
    private void doNeedSignIn() {
        // -1 means no state-2 entry has been seen yet.
        int lx_day = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIs_sign() == 1) {
                doSignIn(list.get(i).getDay(), list.get(i).getScore());
            }

            // Only the first state-2 entry sets the streak index; for example, states [3,3,1,2]
            // send one sign-in for index 2 and pick index 2, because the first 2 sits at index 3.
            if (lx_day == -1 && list.get(i).getIs_sign() == 2) {
                lx_day = i - 1;
            }

        }
        if (lx_day == -1) {
            lx_day = list.size() - 1;
        }
        // The chosen entry's day is shown as the streak length and its score as the reward in the
        // sentence below.
        tvLXDay.setText(list.get(lx_day).getDay());
        tvSM.setText("连续签到" + list.get(lx_day).getDay() + "天获得" + list.get(lx_day).getScore() + "积分");
    }


    /**
     * score is final so the success callback can show it in the reward dialog.
     */
    private void doSignIn(String day, final String score) {
        VollayRequest.doSignIn(day, score, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                SignInDialog signInDialog = new SignInDialog(context, score);
                // Reloads the entries and the total so the signed day and new score appear; the
                // reload runs doNeedSignIn again on the fresh list.
                signInList();
                getUserInfo();
                signInDialog.setClicklistener(new SignInDialog.ClickListenerInterface() {
                    @Override
                    public void doClick() {
                        // The reward dialog's button leads into the same share flow as the title
                        // bar's right icon.
                        doShare();
                    }
                });
                signInDialog.show();
            }

            @Override
            public void onFiled(Object o) {

            }
        });
    }

    private void getUserInfo() {
        VollayRequest.getUserInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                UserInfo userInfo = (UserInfo) o;
                // Score text gets the 分 suffix.
                tvJF.setText(userInfo.getUserScore() + "分");
            }

            @Override
            public void onFiled(Object o) {
                // The failure object's text is passed to Utils.needLogin together with the
                // context.
                Utils.needLogin(o.toString(), context);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_in;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 2001 shows the message text as a toast and closes the current loading dialog.
                case 2001:
                    Utils.showToast(context, msg.obj.toString());
                    LoadingDialogUtils.closeDialog(dialog);
                    break;
                case 2002:
                    // msg.obj carries the downloaded file path; 1 picks a chat and 2 the timeline
                    // in shareImgToWX.
                    shareImgToWX(msg.obj.toString(), 1);
                    break;
                case 2003:
                    shareImgToWX(msg.obj.toString(), 2);
                    break;
                case 2004:
                    // QQ and Qzone branches open a loading dialog that BaseUiListener closes on
                    // completion, error or cancel; the WeChat branches open none.
                    dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
                    shareImgToQQ(msg.obj.toString());
                    break;
                case 2005:
                    dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
                    shareImgToQzone(msg.obj.toString());
                    break;
            }
        }
    };


    /**
     * One listener instance serves all QQ and Qzone calls and onActivityResult, so every result
     * reaches the same callbacks.
     */
    BaseUiListener listener = new BaseUiListener();

    /**
     * Every outcome closes the shared loading dialog; only a completed share is reported to the
     * server through doShareSuccess.
     */
    private class BaseUiListener implements IUiListener {
        protected void doComplete(JSONObject response) {
        }

        @Override
        public void onComplete(Object response) {
            Log.i("wrr", "成功" + response.toString());
            LoadingDialogUtils.closeDialog(dialog);
            doShareSuccess();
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

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("wrr", "or");

    }


    /**
     * Builds a link share from the page card fields, so signPageInfo must already be loaded.
     */
    public void shareQZone() {
        Bundle params = ShareUtils.shareQzone(signPageInfo.getClass_title(),
                signPageInfo.getClass_sub_title(),
                signPageInfo.getShare_url(),
                signPageInfo.getClass_picture());
        mTencent.shareToQzone(this, params, listener);
    }

    /**
     * Same page card fields as shareQZone, passed to ShareUtils.shareQQ in a different order.
     */
    public void shareQQ() {
        Bundle params = ShareUtils.shareQQ(signPageInfo.getShare_url(),
                signPageInfo.getClass_title(),
                signPageInfo.getClass_picture(),
                signPageInfo.getClass_sub_title());
        mTencent.shareToQQ(this, params, listener);
    }


    /**
     * --------------QQ分享----------------*
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of QQ and Qzone screens are forwarded so that the listener's callbacks run.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);

        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

    /**
     * 分享图片
     *
     * @param filePath
     */
    private void shareImgToWX(String filePath, int type) {
        //初始化一个WXImageObject对象,填写分享的本地图片路径
        WXImageObject imageObject = new WXImageObject();
        // filePath is the local file written by the download thread and delivered in msg.obj.
        imageObject.setImagePath(filePath);

        //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        //设置缩略图,自己加载个图片
        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_pic);
        // The thumbnail is scaled to 120 by 120; the source bitmap is recycled only after the
        // scaled copy exists.
        Bitmap thumb = Bitmap.createScaledBitmap(thumbBmp, 120, 120, true);
        thumbBmp.recycle();
        msg.thumbData = Utils.bmpToByteArray(thumb, true);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");//transaction字段用于唯一标识一个请求
        req.message = msg;
        // type 1 sends to a chat; any other value, here 2, sends to the timeline.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;//发送到聊天界面 —— WXSceneSession发送到朋友圈 —— WXSceneTimeline

        //调用api接口，发送数据到微信
        MBApplication.api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time, so for example "img" with 12345 gives "img12345";
        // a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareImgToQQ(final String imgUrl) {
        // The share call is made on a new thread; its result arrives through listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(SignInActivity.this, ShareUtils.shareImgToQQ(imgUrl), listener);
            }
        }).start();
    }

    private void shareImgToQzone(final String imgUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTencent.publishToQzone(
                        SignInActivity.this, ShareUtils.publishToQzone(imgUrl), listener);
            }
        }).start();

    }


    private void doShareSuccess() {
        // Both outcomes show the server's message as a toast.
        VollayRequest.shareSuccess(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                Utils.showToast(context, o.toString());
            }

            @Override
            public void onFiled(Object o) {
                Utils.showToast(context, o.toString());

            }
        });
    }
}
