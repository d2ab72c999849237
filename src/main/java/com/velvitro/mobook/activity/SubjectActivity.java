/*
 * Shows one topic, fetched by the id passed in the "bean_id" extra: its title, description, reply
 * count, up to three participant avatars, a banner image, a background image, a banner carousel
 * and the list of replies. doFlow runs init before getData because getData's callbacks write into
 * the adapter, carousel and pull-to-refresh frame that init creates. A pull-down refresh or a
 * deleted reply clears the shared reply list, notifies the adapter and calls getData again, which
 * refills that list from the server response. Taps on the banner and on carousel images open
 * different screens depending on the banner's type string.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.activity.MBaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.ImageCarouselLayout;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.common.view.RoundImageView;
import com.velvitro.mobook.entity.ReplyInfo;
import com.velvitro.mobook.entity.TopicInfo;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题广场
 */

public class SubjectActivity extends MBaseActivity {

    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_commit)
    ImageView ivCommit;
    @BindView(R.id.riv1)
    RoundImageView riv1;
    @BindView(R.id.riv2)
    RoundImageView riv2;
    @BindView(R.id.riv3)
    RoundImageView riv3;
    @BindView(R.id.iv_bac)
    ImageView ivBac;
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;
    /**
     * Backed by list, the same instance that refresh, delete and getData mutate in place, so
     * notifyDataSetChanged alone is enough to redraw the rows.
     */
    private MyBaseAdapter<ReplyInfo> adapter;
    /**
     * Adapter positions index into this list, which is how the item click listener finds the reply
     * id to open.
     */
    private List<ReplyInfo> list = new ArrayList<>();
    /**
     * Looked up with findViewById in init rather than bound; both getData callbacks call
     * refreshComplete on it so the refresh header always collapses.
     */
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Read once in init and reused by every getData call, including refreshes; if the extra is
     * absent it stays null and is sent to getSquareData as is.
     */
    private String id;
    /**
     * Null until the first getData success; the click handlers for iv_pic and iv_commit
     * ignore taps until it is set.
     */
    private TopicInfo topicInfo;
    /**
     * 轮播
     */
    ImageCarouselLayout imageCarouselLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subject;
    }

    @Override
    public void doFlow() {
        // Order matters: getData's success callback uses adapter, imageCarouselLayout and
        // mPtrFrame, which are only set inside init.
        init();
        getData();
    }

    private void init() {
        // Built in code and appended to ll_adv, so init must run only once; a second call would
        // add a second carousel.
        imageCarouselLayout = new ImageCarouselLayout(context);
        llAdv.addView(imageCarouselLayout);
        id = getIntent().getStringExtra("bean_id");
        // Rows are filled from list through convert; holders are recycled, so every view state
        // that varies per reply is set in both branches below.
        adapter = new MyBaseAdapter<ReplyInfo>(context, list, R.layout.list_item_reply) {

            @Override
            public void convert(MyViewHolder holder, final ReplyInfo info, int position) {
                holder.setImageURI(R.id.riv_head, info.getAvatar())
                        .setText(R.id.tv_name, info.getNickname())
                        .setText(R.id.tv_time, info.getReply_time())
                        .setText(R.id.tv_content, info.getContent())
                        .setText(R.id.tv_reply, info.getReply_num())
                        .setText(R.id.tv_dz, info.getLike_num());
                TextView tvDz = holder.getView(R.id.tv_dz);
                TextView tvDelete = holder.getView(R.id.tv_delete);
                // Only is_mine == 1 shows the delete button; any other value hides it, which also
                // resets a recycled row that was showing it.
                if (info.getIs_mine() == 1) {
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                }
                // A new listener is set on each bind so it captures the reply currently in this
                // row, not the one the holder showed before.
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm dismisses the dialog, then deletes by this reply's id; cancel
                        // only dismisses.
                        final MessageDialog messageDialog = new MessageDialog(SubjectActivity.this.context, "确认删除？", "删除", "取消");
                        messageDialog.show();
                        messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                messageDialog.dismiss();
                                doDelReply(info.getId());
                            }

                            @Override
                            public void doCancel() {
                                messageDialog.dismiss();
                            }
                        });
                    }
                });
                // is_like == 1 gets the icon_zan icon, anything else icon_dianzan;
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the icon would have zero size.
                if (info.getIs_like() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_zan);
                    //此为必须写的
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDz.setCompoundDrawables(drawable, null, null, null);//只放左边
                    tvDz.setCompoundDrawablePadding(3);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_dianzan);
                    //此为必须写的
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDz.setCompoundDrawables(drawable, null, null, null);//只放左边
                    tvDz.setCompoundDrawablePadding(3);
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvReply.setAdapter(adapter);
        rvReply.setLayoutManager(manager);
        mPtrFrame = findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // The list is emptied and shown empty before reloading, so stale replies are not visible
        // while the request runs; getData's callbacks end the refresh.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        // A tap opens TwoReplyActivity with the tapped reply's id; long presses do nothing.
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Utils.startActivity(context, TwoReplyActivity.class, list.get(position).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * On success the server's message is shown and the whole topic is reloaded the same way a
     * pull-down refresh does; on failure only the message is shown and the list is kept.
     */
    private void doDelReply(String relyId) {
        VollayRequest.deleteReply(relyId, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                Utils.showToast(context, object.toString());
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onFiled(Object object) {
                Utils.showToast(context, object.toString());
            }
        });
    }

    /**
     * iv_review always opens its screen; iv_pic and iv_commit do nothing until topicInfo has been
     * loaded.
     */
    @OnClick({R.id.iv_review, R.id.iv_commit, R.id.iv_pic})
    public void onViewCliched(View view) {
        switch (view.getId()) {
            case R.id.iv_review:
                Utils.startActivity(context, ReviewActivityActivity.class);
                break;
            case R.id.iv_pic:
                if (topicInfo == null) {
                    break;
                }
                // Type "1" passes its link and title to BookClassInfoActivity through static
                // MBApplication fields instead of intent extras; "2" opens BookInfoActivity with
                // ad_link; any other value, including a null type (since "1".equals(null) is
                // false), opens ActivityInfoActivity.
                if ("1".equals(topicInfo.getBanner().getType())) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    MBApplication.ID = topicInfo.getBanner().getAd_link();
                    MBApplication.TITLE_NAME = topicInfo.getBanner().getAd_title();
                    MBApplication.FROM = "1";
                    startActivity(intent);
                } else if ("2".equals(topicInfo.getBanner().getType())) {
                    Utils.startActivity(context, BookInfoActivity.class, topicInfo.getBanner().getAd_link());
                } else {
                    Utils.startActivity(context, ActivityInfoActivity.class, topicInfo.getBanner().getAd_link());
                }
                break;
            case R.id.iv_commit:
                if (topicInfo == null) {
                    break;
                }
                // Passes the topic title as "name" and the topic id as "bean_id".
                Intent intent = new Intent(context, CommitReplyActivity.class);
                intent.putExtra("name", topicInfo.getTitle());
                intent.putExtra("bean_id", topicInfo.getId());
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        VollayRequest.getSquareData(id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Called first on both paths so the refresh header collapses whatever the response
                // holds.
                mPtrFrame.refreshComplete();
                topicInfo = (TopicInfo) object;
                tvTitle.setText(topicInfo.getTitle());
                tvContent.setText(topicInfo.getDescription());
                tvNum.setText("全部回复 （" + topicInfo.getReply_num() + "）");

                // Avatars fill riv1, riv2, riv3 in list order and unused slots are hidden; for
                // example two avatars put index 0 in riv1 and index 1 in riv2 and hide riv3, while
                // zero or more than three hide all three.
                if (topicInfo.getAvatars().size() == 1) {
                    Utils.showImgUrl(context, topicInfo.getAvatars().get(0), riv1);
                    riv1.setVisibility(View.VISIBLE);
                    riv2.setVisibility(View.GONE);
                    riv3.setVisibility(View.GONE);
                } else if (topicInfo.getAvatars().size() == 2) {
                    Utils.showImgUrl(context, topicInfo.getAvatars().get(1), riv2);
                    Utils.showImgUrl(context, topicInfo.getAvatars().get(0), riv1);
                    riv1.setVisibility(View.VISIBLE);
                    riv2.setVisibility(View.VISIBLE);
                    riv3.setVisibility(View.GONE);
                } else if (topicInfo.getAvatars().size() == 3) {
                    Utils.showImgUrl(context, topicInfo.getAvatars().get(2), riv3);
                    Utils.showImgUrl(context, topicInfo.getAvatars().get(1), riv2);
                    Utils.showImgUrl(context, topicInfo.getAvatars().get(0), riv1);
                    riv1.setVisibility(View.VISIBLE);
                    riv2.setVisibility(View.VISIBLE);
                    riv3.setVisibility(View.VISIBLE);
                } else {
                    riv1.setVisibility(View.GONE);
                    riv2.setVisibility(View.GONE);
                    riv3.setVisibility(View.GONE);
                }
                // With a null banner list the carousel keeps whatever images it had and its timer
                // is not restarted here.
                if (topicInfo.getBanners() != null) {
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    // URLs are added in banner order, so a carousel position maps straight back to
                    // the same index in getBanners() in the click handler.
                    for (TopicInfo.BannerBean bannerBean : topicInfo.getBanners()) {
                        imageUrlList.add(bannerBean.getAd_picture());
                    }
                    imageCarouselLayout.setImageResources(imageUrlList, new ImageCarouselLayout.ImageCycleViewListener() {
                        @Override
                        public void onImageClick(int position, View imageView) {
                            // The banner is read from the topicInfo field at tap time, so after a
                            // refresh it comes from the newest response.
                            if ("1".equals(topicInfo.getBanners().get(position).getType())) {
                                Intent intent = new Intent(context, BookClassInfoActivity.class);
                                MBApplication.ID = topicInfo.getBanners().get(position).getAd_link();
                                MBApplication.TITLE_NAME = topicInfo.getBanners().get(position).getAd_title();
                                MBApplication.FROM = "1";
                                startActivity(intent);
                            } else if ("2".equals(topicInfo.getBanners().get(position).getType())) {
                                Utils.startActivity(context, BookInfoActivity.class, topicInfo.getBanners().get(position).getAd_link());
                            } else if ("3".equals(topicInfo.getBanners().get(position).getType())) {
                                Utils.startActivity(context, ActivityInfoActivity.class, topicInfo.getBanners().get(position).getAd_link());
                            } else if ("4".equals(topicInfo.getBanners().get(position).getType())) {
                                // Types "4" to "9" need a non-empty "token" in MBApplication.sp;
                                // without one Utils.needLogin is called with "999" instead. A type
                                // outside "1" to "9", or null, does nothing.
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.startActivity(context, NewVipPayActivity.class, "1");
                                }
                            } else if ("5".equals(topicInfo.getBanners().get(position).getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("title", "合伙人");
                                    // The page URL is HttpUtil.BASE_URL followed by this path.
                                    intent.putExtra("path_url", HttpUtil.BASE_URL + "/api-other-agentForm");
                                    startActivity(intent);
                                }
                            } else if ("6".equals(topicInfo.getBanners().get(position).getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.startActivity(context, FamilyShareActivity.class);
                                }
                            } else if ("7".equals(topicInfo.getBanners().get(position).getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.startActivity(context, BorrowBooksInfoActivity.class, topicInfo.getBanners().get(position).getAd_link());
                                }
                            } else if ("8".equals(topicInfo.getBanners().get(position).getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.startActivity(context, IntegerGoodsDetailActivity.class, topicInfo.getBanners().get(position).getAd_link());
                                }
                            } else if ("9".equals(topicInfo.getBanners().get(position).getType())) {
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999", context);
                                } else {
                                    Utils.jumpCustomPage(context, topicInfo.getBanners().get(position).getAnd_url());
                                }
                            }

                        }
                    });
                    // Started after every image update, so each reload with banners restarts the
                    // carousel's timer.
                    imageCarouselLayout.startImageTimerTask();
                }
                Utils.showImgUrl(context, topicInfo.getImage(), ivBac);
                Utils.showImgUrl(context, topicInfo.getBanner().getAd_picture(), ivPic);
                // Cleared again here although callers already cleared it, so the list always holds
                // exactly the replies of this response.
                list.clear();
                list.addAll(topicInfo.getReplies());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFiled(Object object) {
                // Only ends the refresh; the list, which refresh and delete emptied, stays empty,
                // and topicInfo keeps its previous value.
                mPtrFrame.refreshComplete();
            }
        });
    }
}
