/*
 * Shows one video's detail screen. initView reads the title and bean_id extras, creates the QQ
 * share client, the ad carousel and two list adapters: replies in a vertical list and related
 * videos in a horizontal one. Each onResume empties both lists and calls getData, which fills the
 * player, play count, related videos, replies, ads and favourite icon from one VideoInfo response.
 * videoInfo stays null until the first successful fetch, so sharing does nothing before then.
 * Deleting a reply, adding a favourite and reporting a share each go through a VollayRequest
 * callback. Playback is released in onPause.
 */
package com.velvitro.mobook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUserActionStd;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.ImageCarouselLayout;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.ReplyInfo;
import com.velvitro.mobook.entity.VideoInfo;
import com.velvitro.mobook.entity.VideoListInfo;
import com.velvitro.mobook.view.MyNewJzvdStd;
import com.velvitro.mobook.view.ShareDialog;
import com.velvitro.mobook.view.ShareUtils;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every network result arrives through a VollayInterface.AsynCallBack whose onSuccess or onFiled
 * updates views and the shared lists directly.
 */
public class VideoInfoActivity extends BaseActivity {


    /**
     * Views injected by ButterKnife from the ids in the layout returned by getLayoutResId.
     */
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.jz_video)
    MyNewJzvdStd myJzvdStd;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.rl_kc)
    RelativeLayout rlKC;
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    @BindView(R.id.rv_reply)
    RecyclerView rvReply;

    /**
     * Set once in initView from the "title" extra; it is also passed as "name" to the reply
     * screen.
     */
    private String title;
    /**
     * Last successful getVideoInfo response. It is null until then, and doShare checks for that.
     */
    private VideoInfo videoInfo;
    /**
     * Video id from the "bean_id" extra, used for fetching, favouriting, replying and sharing.
     */
    private String id;
    /**
     * Holds the loading dialog made by the latest getData call. The share listener also closes it.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        // Layout resource handed to the base class.
        return R.layout.activity_video_info;
    }

    @Override
    public void doFlow() {
        // onResume uses the adapters and carousel created here, so this setup must have run before
        // the first onResume.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are emptied before refetching so that each return to this screen rebuilds
        // them. For example, after posting in CommitReply2Activity the replies are reloaded rather
        // than appended a second time.
        replyInfos.clear();
        videoInfos.clear();
        replyAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
        getData();
    }

    private void initView() {
        // One client serves both the QQ and QZone share paths. The same listener instance also
        // receives results forwarded from onActivityResult.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        listener = new BaseUiListener();
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("bean_id");
        // The carousel is created in code and added to the ad container. It gets images only when
        // a response carries ads.
        imageCarouselLayout = new ImageCarouselLayout(context);
        llAdv.addView(imageCarouselLayout);
        Utils.setTitleStyle(titleView, title, this);

        // Binds each reply row. The same view holder is reused for different replies, so every
        // branch below sets its state explicitly.
        replyAdapter = new MyBaseAdapter<ReplyInfo>(context, replyInfos, R.layout.list_item_reply) {
            @Override
            public void convert(MyViewHolder holder, ReplyInfo replyInfo, int position) {
                holder.setImageURI(R.id.riv_head, replyInfo.getAvatar()).setText(R.id.tv_name, replyInfo.getNickname())
                        .setText(R.id.tv_time, replyInfo.getReply_time()).setText(R.id.tv_content, replyInfo.getContent())
                        .setText(R.id.tv_reply, replyInfo.getReply_num()).setText(R.id.tv_dz, replyInfo.getLike_num());
                TextView tvDz = holder.getView(R.id.tv_dz);
                TextView tvDel = holder.getView(R.id.tv_del);
                // Only is_mine == 1 shows the delete link. Any other value hides it, so a recycled
                // row never keeps a stale link.
                if (replyInfo.getIs_mine() == 1) {
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    tvDel.setVisibility(View.GONE);
                }
                // position is captured when the row is bound. After confirmation, doDelReply
                // removes that index from replyInfos.
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MessageDialog messageDialog = new MessageDialog(VideoInfoActivity.this.context, "确认删除？", "删除", "取消");
                        messageDialog.show();
                        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                messageDialog.dismiss();
                                doDelReply(replyInfo.getId(), position);
                            }

                            @Override
                            public void doCancel() {
                                messageDialog.dismiss();
                            }
                        });
                    }
                });
                // is_like == 1 selects the filled icon and any other value selects the outline
                // icon. setCompoundDrawables draws nothing without bounds, hence the setBounds
                // call to the intrinsic minimum size in both branches.
                if (replyInfo.getIs_like() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDz.setCompoundDrawables(drawable, null, null, null);
                    tvDz.setCompoundDrawablePadding(3);
                } else {
                    Drawable drawable2 = getResources().getDrawable(R.drawable.icon_dianzan);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tvDz.setCompoundDrawables(drawable2, null, null, null);
                    tvDz.setCompoundDrawablePadding(3);
                }
            }
        };
        // Replies scroll vertically with a default linear layout manager.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvReply.setAdapter(replyAdapter);
        rvReply.setLayoutManager(manager);

        replyAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap opens the reply thread screen, passing the tapped reply's id.
                Utils.startActivity(VideoInfoActivity.this.context, TwoReply2Activity.class,replyInfos.get(position).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Binds each related video's picture, title, play count and time. String concatenation
        // turns the play count into text before it is set.
        videoAdapter = new MyBaseAdapter<VideoListInfo>(context, videoInfos, R.layout.list_item_hot_video2) {
            @Override
            public void convert(MyViewHolder holder, VideoListInfo videoListInfo, int position) {
                holder.setImageURI(R.id.iv_pic, videoListInfo.getImage()).setText(R.id.tv_title, videoListInfo.getTitle())
                        .setText(R.id.tv_play_time, "" + videoListInfo.getPlay_times()).setText(R.id.tv_time, videoListInfo.getTime());
            }
        };
        rvSubject.setAdapter(videoAdapter);
        // Related videos scroll horizontally. Nested scrolling is turned off so the list does not
        // feed its scroll into the parent layout.
        LinearLayoutManager manager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvSubject.setLayoutManager(manager1);
        rvSubject.setNestedScrollingEnabled(false);
        videoAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens a new instance of this same screen for the tapped video. It uses the extra
                // keys that initView reads.
                Intent intent = new Intent(VideoInfoActivity.this.context, VideoInfoActivity.class);
                intent.putExtra("title", videoInfos.get(position).getTitle());
                intent.putExtra("bean_id", videoInfos.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * On success the row is removed locally by its captured position, without a refetch. On
     * failure only the server message is shown and the list is unchanged.
     */
    private void doDelReply(String id, final int position) {
        VollayRequest.deleteCommonReply(id, new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        Utils.showToast(context, o.toString());
                        replyInfos.remove(position);
                        replyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFiled(Object o) {
                        Utils.showToast(context, o.toString());
                    }
                });
    }


    private void getData() {
        // A new loading dialog is created on each call. Both callbacks close it.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getVideoInfo(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
                // The response is cast straight to VideoInfo. Every later step in this callback
                // reads from this field.
                videoInfo = (VideoInfo) o;
                // Loads the video URL with an empty title in the normal (non-fullscreen) window
                // mode.
                myJzvdStd.setUp(videoInfo.getVideo(), "", Jzvd.SCREEN_WINDOW_NORMAL);
                Utils.showImgUrl(context, videoInfo.getImage(), myJzvdStd.thumbImageView);
                //播放行为监听器
                Jzvd.setJzUserAction(new MyUserActionStd());

                tvTime.setText(videoInfo.getCreate_time());
                tvTimes.setText("播放量" + videoInfo.getPlay_times());

                // The related-videos section is hidden when the list is empty. getOther_videos
                // must not be null here.
                if (videoInfo.getOther_videos().size() == 0) {
                    rlKC.setVisibility(View.GONE);
                } else {
                    rlKC.setVisibility(View.VISIBLE);
                }
                // Items are appended. This relies on onResume having cleared both lists just
                // before getData was called.
                videoInfos.addAll(videoInfo.getOther_videos());
                videoAdapter.notifyDataSetChanged();

                replyInfos.addAll(videoInfo.getReplies());
                replyAdapter.notifyDataSetChanged();

                // With null or empty ads the carousel gets no images and its timer is never
                // started.
                if (videoInfo.getAds() != null && videoInfo.getAds().size() > 0) {
                    // Only the picture URLs go to the carousel. A click maps its position back to
                    // the same index in getAds().
                    ArrayList<String> ads1 = new ArrayList<>();
                    for (VideoInfo.AdsBean adsBean : videoInfo.getAds()) {
                        ads1.add(adsBean.getAd_picture());
                    }
                    imageCarouselLayout.setImageResources(ads1, new ImageCarouselLayout.ImageCycleViewListener() {
                        @Override
                        public void onImageClick(int position, View imageView) {
                            // Type "1" opens the category screen through the static MBApplication
                            // fields ID, TITLE_NAME and FROM="1" instead of intent extras. Type
                            // "2" opens the book screen. Any other value, such as "3", opens
                            // ActivityInfoActivity with ad_link.
                            if ("1".equals(videoInfo.getAds().get(position).getType())) {//分类
                                Intent intent = new Intent(context, BookClassInfoActivity.class);
                                MBApplication.ID = videoInfo.getAds().get(position).getAd_link();
                                MBApplication.TITLE_NAME = videoInfo.getAds().get(position).getAd_title();
                                MBApplication.FROM = "1";
                                startActivity(intent);
                            } else if ("2".equals(videoInfo.getAds().get(position).getType())) {//书
                                Utils.startActivity(context, BookInfoActivity.class, videoInfo.getAds().get(position).getAd_link());
                            } else {//活动
                                Utils.startActivity(context, ActivityInfoActivity.class, videoInfo.getAds().get(position).getAd_link());
                            }
                        }
                    });
                    imageCarouselLayout.startImageTimerTask();
                }
                // is_collect 0 shows the plain favourite icon. Any other value shows the filled
                // one.
                if (videoInfo.getIs_collect() == 0) {
                    iv2.setImageResource(R.drawable.shu_xiangqing_icon_shoucang);
                } else {
                    iv2.setImageResource(R.drawable.shu_xiangqing_icon_shoucang2);
                }
            }

            @Override
            public void onFiled(Object o) {
                // On failure only the dialog is closed. The lists stay empty because onResume
                // cleared them.
                LoadingDialogUtils.closeDialog(dialog);
            }
        });
    }

    /**
     * These lists are handed to the adapters, which read from them. Every change here is followed
     * by a notifyDataSetChanged call.
     */
    private List<VideoListInfo> videoInfos = new ArrayList<>();
    private List<ReplyInfo> replyInfos = new ArrayList<>();
    private MyBaseAdapter<VideoListInfo> videoAdapter;
    private MyBaseAdapter<ReplyInfo> replyAdapter;


    /**
     * One handler serves the reply button, the favourite button and the share button, dispatched
     * by view id.
     */
    @OnClick({R.id.iv_commit, R.id.rl2, R.id.rl4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_commit:
                // The reply screen receives the title as "name" and the video id as "bean_id".
                // When it closes, onResume reloads the replies.
                Intent intent = new Intent(context, CommitReply2Activity.class);
                intent.putExtra("name", title);
                intent.putExtra("bean_id", id);
                startActivity(intent);
                break;
            case R.id.rl2:
                // Favourites this id with type "4". Success switches the icon to filled. Nothing
                // in this class switches it back.
                VollayRequest.doCommonSC(id, "4", new VollayInterface.AsynCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        Utils.showToast(context, o.toString());
                        iv2.setImageResource(R.drawable.shu_xiangqing_icon_shoucang2);
                    }

                    @Override
                    public void onFiled(Object o) {
                        Utils.showToast(context, o.toString());
                    }
                });
                break;
            case R.id.rl4:
                doShare();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen pauses, so playback stops on leaving. The next
        // onResume fetches the data and sets up the player again.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, for example by leaving fullscreen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /*************************************************
     * 分享相关
     ************************************************/
    private Tencent mTencent;

    /**
     * Shared by shareQQ, shareQZone and onActivityResult, so every share outcome reaches the same
     * handler.
     */
    BaseUiListener listener;

    /**
     * Every outcome closes the loading dialog. Only a completed share is reported to the server
     * through doShareSuccess.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.i("VideoShare", "成功" + response.toString());
            LoadingDialogUtils.closeDialog(dialog);
            doShareSuccess();
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Log.i("VideoShare", "失败" + e.toString());
            LoadingDialogUtils.closeDialog(dialog);
        }

        @Override
        public void onCancel() {
            Log.i("VideoShare", "取消");
            LoadingDialogUtils.closeDialog(dialog);
        }
    }


    private void doShare() {
        // Returns silently until getData has stored a response, because every option below reads
        // share fields from videoInfo.
        if (videoInfo == null) {
            return;
        }
        TextUtils.isEmpty(MBApplication.sp.getString("token", ""));
        ShareDialog shareDialog = new ShareDialog(context, "", true);
        shareDialog.show();
        // Options 1 and 2 go through ShareUtils.shareWeb, option 3 goes to QQ and option 4 goes to
        // QZone. Each option dismisses the dialog first.
        shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
            @Override
            public void doClick1() {
                shareDialog.dismiss();
                // Glide's submit().get() blocks until the icon loads, so it must run off the main
                // thread. Any exception during loading is printed and the share is skipped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String share_icon = videoInfo.getShare_icon();
                            final Context context = getApplicationContext();
                            final Bitmap bitmap = Glide.with(context).
                                    asBitmap().
                                    load(share_icon).
                                    submit().
                                    get();
                            // shareWeb is posted back to the UI thread. This branch passes 1 as
                            // the last argument. doClick2 is the same except that it passes 2.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareUtils.shareWeb(context, videoInfo.getShare_url(),
                                            videoInfo.getShare_desc(), videoInfo.getShare_desc(),
                                            null, 1);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void doClick2() {
                shareDialog.dismiss();
                // Same flow as doClick1: load the icon in the background, then call shareWeb on
                // the UI thread, here with 2 as the last argument.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String share_icon = videoInfo.getShare_icon();
                            final Context context = getApplicationContext();
                            final Bitmap bitmap = Glide.with(context).
                                    asBitmap().
                                    load(share_icon).
                                    submit().
                                    get();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ShareUtils.shareWeb(context, videoInfo.getShare_url(),
                                            videoInfo.getShare_desc(), videoInfo.getShare_desc(),
                                            null, 2);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void doClick3() {
                shareDialog.dismiss();
                shareQQ();
            }

            @Override
            public void doClick4() {
                shareDialog.dismiss();
                shareQZone();
            }

            @Override
            public void doClick() {

            }

            @Override
            public void doSavePic() {

            }
        });
    }


    /**
     * 分享到QZone
     */
    public void shareQZone() {
        // share_desc fills two argument slots, next to the share URL and icon. The result reaches
        // listener.
        Bundle bundle = ShareUtils.shareQzone(videoInfo.getShare_desc(), videoInfo.getShare_desc(),
                videoInfo.getShare_url(), videoInfo.getShare_icon());
        mTencent.shareToQzone(VideoInfoActivity.this, bundle, listener);
    }

    /**
     * 分享到QQ
     */
    public void shareQQ() {
        // Builds the QQ bundle from the share URL, share_desc twice and the icon, and reports the
        // outcome to the shared listener.
        Bundle bundle = ShareUtils.shareQQ(videoInfo.getShare_url(),
                videoInfo.getShare_desc(), videoInfo.getShare_icon(),
                videoInfo.getShare_desc());
        mTencent.shareToQQ(VideoInfoActivity.this, bundle, listener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Tencent SDK so the listener callbacks can fire.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);

        // For this request code, and only for the three listed result codes, the returned data is
        // also passed to handleResultData with the same listener.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

    /**
     * Called from BaseUiListener.onComplete. It shows the server message on success and ignores
     * failure.
     */
    private void doShareSuccess() {
        VollayRequest.shareSuccess(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                Utils.showToast(context, o.toString());
            }

            @Override
            public void onFiled(Object o) {

            }
        });
    }

    /**
     * Logs each player user action with its name, the title, the url and the screen mode. Unlisted
     * types are logged as "unknow".
     */
    class MyUserActionStd implements JZUserActionStd {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case ON_CLICK_START_ICON:
                    // The title is the first extra object. The length check yields an empty string
                    // when no extras are passed, instead of an out-of-bounds read.
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }

        }
    }

    /**
     * Created and attached in initView. getData fills it and starts its timer only when ads exist.
     */
    ImageCarouselLayout imageCarouselLayout;
}
