/*
 * Shows invite poster cards fetched from the server in a ViewPager, saves a tapped card's image,
 * shares the first poster to WeChat, QQ or Qzone, and shows a bar for the first study record while
 * something is playing. doFlow builds the views and adapter, then starts the invite-data and
 * user-info requests. The share and card-download flows run on worker threads and return through
 * one Handler, which picks the target by msg.what. One shared dialog field holds whichever loading
 * dialog was opened last. Storage permission is requested with code 100 for sharing and 101 for a
 * card tap, and the tapped URL waits in pendingPicUrl until the result arrives.
 */
package com.velvitro.mobook.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.PlayMusicActivity;
import com.velvitro.mobook.cardstyle.CardItem;
import com.velvitro.mobook.cardstyle.CardPagerAdapter;
import com.velvitro.mobook.cardstyle.ShadowTransformer;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.VelvitroXieYiDialog;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.entity.BorrowInviteInfo;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.entity.UserInfo;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.ShareUtils;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONObject;

public class TGFragment extends BaseFragment {

    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.tv_yq_text)
    TextView tvYQText;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.riv_pic)
    RoundImageView rivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_yqzn)
    TextView tvYQZN;
    /**
     * Filled only by getRecData. The rl_play click reads index 0, and the bar is made visible only
     * when this list is non-empty.
     */
    private List<RecordInfo> listRec = new ArrayList<>();
    /**
     * Stays null until getData succeeds. doShare returns early while it is null, and the share
     * lambdas read getUserPoster().get(0) from it.
     */
    private BorrowInviteInfo inviteInfo;

    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    /**
     * Holds the most recently started card-download worker. The reference is replaced on each tap
     * and dropped in onDestroy.
     */
    private Thread thread;
    private String flieName;
    private String money;
    /**
     * Set just before permission request 101 is made, and read and cleared in
     * onRequestPermissionsResult.
     */
    private String pendingPicUrl;

    /**
     * The Tencent instance and the listener serve every QQ and Qzone call, and also
     * onActivityResult.
     */
    private Tencent mTencent;
    BaseUiListener listener;
    /**
     * Every flow writes its loading dialog here. Opening a new one overwrites the reference, so
     * closeDialog always acts on the latest one.
     */
    private Dialog dialog;

    @Override
    public void doFlow(View v) {
        // initView has to run before getData, because getData's success callback adds cards to the
        // mCardAdapter that initView creates.
        initView();
        getData();
        getUserInfo();
    }

    private void initView() {
        tvYQZN.setVisibility(View.GONE);
        tvYQText.setTextSize(16);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        listener = new BaseUiListener();
        mCardAdapter = new CardPagerAdapter();
        // Only the (url, index) overload does any work. The index-only overload is empty.
        mCardAdapter.setClicklistener(new CardPagerAdapter.ClickListenerInterface() {
            @Override
            public void doClick(int index) {

            }

            @Override
            public void doClick(final String url, int index) {
                final String picUrl = url;
                // Only a loading dialog is created here. It is closed when the permission is
                // missing, when the handler gets a 2001 message or when a QQ listener callback
                // fires.
                dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
                // The permission check and the download run off the main thread. The download
                // result comes back through the handler passed to Utils.downloadImg.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // On API 23 and up the storage permission is checked first. If it is
                        // missing, the loading dialog is closed and the request is made. A grant
                        // reaches onRequestPermissionsResult, which downloads this card.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // This runs on a worker thread, so the dialog is closed and the
                                // permission asked for by this fragment on the main thread.
                                pendingPicUrl = picUrl;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialogUtils.closeDialog(dialog);
                                        PermissionGen
                                                .with(TGFragment.this)
                                                .addRequestCode(101)
                                                .permissions(
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                                .request();
                                    }
                                });
                            } else {
                                Utils.downloadImg(context, picUrl, handler);
                            }
                        } else {
                            // Below API 23 permissions are granted at install time, so the
                            // download starts at once.
                            Utils.downloadImg(context, picUrl, handler);
                        }
                    }
                });
                thread.start();
            }
        });
    }

    /**
     * Butter Knife routes these four ids here through TGFragment_ViewBinding, and each case is
     * picked by the id of the clicked view.
     */
    @OnClick({R.id.btn_yq, R.id.iv_close, R.id.rl_play, R.id.tv_yqzn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_yqzn:
                // Shows the description text from inviteInfo in a dialog, so it depends on getData
                // having already filled inviteInfo.
                new VelvitroXieYiDialog(context, inviteInfo.getDesc(), "邀请指南").show();
                break;
            case R.id.btn_yq:
                // This follows the same permission pattern as a card tap, but uses request code
                // 100. On a grant, onRequestPermissionsResult calls doShare.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        PermissionGen
                                .with(this)
                                .addRequestCode(100)
                                .permissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                                .request();
                    } else {
                        doShare();
                    }
                } else {
                    doShare();
                }
                break;
            case R.id.iv_close:
                // This hides the bar only until the next onResume, which shows it again if
                // something is playing and records exist.
                rlPlay.setVisibility(View.GONE);
                break;
            case R.id.rl_play:
                // Types "1" and "3" open BookClassInfoActivity with the same extras and differ
                // only in MBApplication.FROM ("1" or "2"). Any other type, null included because
                // "1".equals(null) is false, opens PlayMusicActivity. That activity gets its data
                // only through MBApplication static fields.
                if ("1".equals(listRec.get(0).getClass_type())) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "1";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent);
                } else if ("3".equals(listRec.get(0).getClass_type())) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", listRec.get(0).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", listRec.get(0).getClass_title());
                    MBApplication.ID = listRec.get(0).getId();
                    MBApplication.FROM = "2";
                    MBApplication.TITLE_NAME = listRec.get(0).getClass_title();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PlayMusicActivity.class);
                    MBApplication.LOCAL_PATH = listRec.get(0).getUrl();
                    MBApplication.LOCAL_TITLE = listRec.get(0).getClass_title();
                    MBApplication.LOCAL_DESC = listRec.get(0).getDescription();
                    MBApplication.STUDY_ID = listRec.get(0).getId();
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 分享
     */
    public void doShare() {
        if (inviteInfo == null) {
            return;
        }
        final ShareDialog shareDialog = new ShareDialog(context, true);
        // All four share buttons download the first poster on a new thread and tag the result with
        // a what code for the handler: 2002 for a WeChat session, 2003 for the WeChat timeline,
        // 2004 for QQ and 2005 for Qzone.
        shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {

            @Override
            public void doClick1() {
                shareDialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadShareImg(context, inviteInfo.getUserPoster().get(0), handler, 2002);
                    }
                }).start();
            }

            @Override
            public void doClick2() {
                shareDialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadShareImg(context, inviteInfo.getUserPoster().get(0), handler, 2003);
                    }
                }).start();
            }

            @Override
            public void doClick3() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadShareImg(context, inviteInfo.getUserPoster().get(0), handler, 2004);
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
                        Utils.downloadShareImg(context, inviteInfo.getUserPoster().get(0), handler, 2005);
                    }
                }).start();
            }

            @Override
            public void doSavePic() {

            }

            @Override
            public void doClick() {

            }
        });
        shareDialog.show();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * Worker threads reach it through post() and the messages sent by the download utilities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is used as the path or URL of the downloaded image. For example, 2003 calls
            // shareImgToWX(path, 2), which picks the timeline scene. Codes 2004 and 2005 open a
            // loading dialog that BaseUiListener closes when QQ reports back.
            switch (msg.what) {
                case 2003:
                    shareImgToWX(msg.obj.toString(), 2);
                    break;
                case 2002:
                    shareImgToWX(msg.obj.toString(), 1);
                    break;
                case 2004:
                    dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
                    shareImgToQQ(msg.obj.toString());
                    break;
                // 2001 shows msg.obj as a toast and closes the current loading dialog, which ends
                // the loading state of a card download.
                case 2001:
                    Utils.showToast(context, msg.obj.toString());
                    LoadingDialogUtils.closeDialog(dialog);
                    break;
                case 2005:
                    dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
                    shareImgToQzone(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * 分享到空间
     */
    private void shareImgToQzone(final String url) {
        // The publish call runs on its own thread. Whatever the outcome, the listener closes the
        // dialog that the 2005 case opened.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTencent.publishToQzone(getActivity(), ShareUtils.publishToQzone(url), listener);
            }
        }).start();
    }

    /**
     * 分享图片到QQ
     */
    private void shareImgToQQ(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(getActivity(), ShareUtils.shareImgToQQ(url), listener);
            }
        }).start();
    }

    /**
     * Opens a loading dialog, then requests the invite info. On success it adds one CardItem per
     * poster URL. For example, 3 URLs give 3 cards, and the pager is set up only after that. An
     * empty poster list leaves the pager with no adapter. On failure the dialog closes and
     * inviteInfo stays null.
     */
    public void getData() {
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getBorrowsSharePageList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialogUtils.closeDialog(dialog);
                inviteInfo = (BorrowInviteInfo) result;
                List<String> urls = inviteInfo.getUserPoster();
                if (urls.size() != 0) {
                    for (String url : urls) {
                        CardItem item = new CardItem();
                        item.setPoster(url);
                        mCardAdapter.addCardItem(item);
                    }
                    // The transformer is built only after every card has been added, and it takes
                    // both the pager and the adapter.
                    mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                    mViewPager.setAdapter(mCardAdapter);
                    mViewPager.setPageTransformer(false, mCardShadowTransformer);
                    // Keeps up to 3 pages on each side of the current page alive, so with a few
                    // posters no card view gets rebuilt while swiping.
                    mViewPager.setOffscreenPageLimit(3);
                    mCardShadowTransformer.enableScaling(true);
                }
            }

            @Override
            public void onFiled(Object result) {
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    /**
     * Every outcome closes the shared dialog. Only onComplete goes on to report the share to the
     * server through doShareSuccess.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.i("wrr", "成功" + response.toString());
            LoadingDialogUtils.closeDialog(dialog);
            doShareSuccess();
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
     * Unlike the poster shares, these two send the text share fields of inviteInfo, so inviteInfo
     * must already be loaded.
     */
    public void shareQZone() {
        mTencent.shareToQzone(getActivity(), ShareUtils.shareQzone(inviteInfo.getShare_title(), inviteInfo.getShare_desc(),
                inviteInfo.getShare_url(), inviteInfo.getShare_image()), listener);
    }

    public void shareQQ() {
        mTencent.shareToQQ(getActivity(), ShareUtils.shareQQ(inviteInfo.getShare_url(), inviteInfo.getShare_title(),
                inviteInfo.getShare_image(), inviteInfo.getShare_desc()), listener);
    }

    /**
     * The result is forwarded to the Tencent SDK so that the QQ or Qzone outcome reaches listener.
     * For API requests that return one of the three share result codes, it is also passed to
     * handleResultData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE
                    || resultCode == Constants.REQUEST_OLD_SHARE) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread = null;
        }
    }

    /**
     * On success this sets a fixed invite text in tvYQText. On failure the text from the layout
     * stays.
     */
    private void getUserInfo() {
        VollayRequest.getUserInfo(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                UserInfo userInfo = (UserInfo) result;
                tvYQText.setText("推荐朋友借书可得100积分,\n积分可抵扣现金");
            }

            @Override
            public void onFiled(Object result) {
            }
        });
    }

    /**
     * Builds a WeChat image message from a local file path. The thumbnail comes from the default
     * drawable scaled to 120x120, and the source bitmap is recycled because only the scaled copy
     * is sent. A targetScene of 1 selects the session scene, and any other value selects the
     * timeline.
     */
    private void shareImgToWX(String imgPath, int targetScene) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imgPath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_pic);
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        bitmap.recycle();
        msg.thumbData = Utils.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
// 调用api接口，发送数据到微信
        req.scene = targetScene == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        MBApplication.api.sendReq(req);
    }

    /**
     * Joins the prefix to the current time in milliseconds, e.g. "img" + 12345 gives "img12345". A
     * null prefix gives only the digits.
     */
    private String buildTransaction(final String tpe) {
        return tpe == null ? String.valueOf(System.currentTimeMillis()) : tpe + System.currentTimeMillis();
    }

    /**
     * On success the list is replaced. An empty result hides the bar. Otherwise the bar shows the
     * title and picture of the first record. On failure the list and the bar are left as they
     * were.
     */
    private void getRecData() {
        // The list is replaced when the async load returns. Until the callback arrives, a tap on
        // rlPlay reads the previous list.
        VollayRequest.getRecordList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                listRec.clear();
                listRec.addAll((List<RecordInfo>) result);
                if (listRec.size() == 0) {
                    rlPlay.setVisibility(View.GONE);
                } else {
                    rlPlay.setVisibility(View.VISIBLE);
                    tvName.setText(listRec.get(0).getClass_title());
                    Utils.showImgUrl(context, listRec.get(0).getClass_picture(), rivPic);
                }
            }

            @Override
            public void onFiled(Object result) {

            }
        });
    }

    /**
     * The records are fetched again on each resume while MBApplication.IS_PLAYING is true, so the
     * bar follows the latest record. Otherwise the bar is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MBApplication.IS_PLAYING) {
            getRecData();
        } else {
            rlPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the server that a share completed, and shows the reply as a toast whether the request
     * succeeds or fails.
     */
    private void doShareSuccess() {
        VollayRequest.shareSuccess(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object result) {
                Utils.showToast(context, result.toString());
            }

            @Override
            public void onFiled(Object result) {
                Utils.showToast(context, result.toString());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Any grant for code 100 goes to doShare(). A card tap uses code 101.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doShare();
            } else {
                Utils.showToast(context, "没有授予权限");
            }
        } else if (requestCode == 101 && pendingPicUrl != null) {
            final String picUrl = pendingPicUrl;
            pendingPicUrl = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A new loading dialog is needed because the one opened at tap time was closed
                // before the permission prompt appeared.
                dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.downloadImg(context, picUrl, handler);
                    }
                });
                thread.start();
            } else {
                Utils.showToast(context, "没有授予权限");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tg;
    }
}
