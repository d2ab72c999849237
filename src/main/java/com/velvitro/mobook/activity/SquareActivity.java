/*
 * Shows one square topic: a header with title, description, up to three avatars, a background
 * image, a single banner picture and a banner carousel, followed by a list of replies. initInfo
 * builds the carousel, the reply adapter, the pull-to-refresh handler and the item click handling.
 * getData fetches a TopicInfo and fills all of those views. It runs on every resume, after a pull
 * refresh and after a reply is deleted. The field list is shared by the adapter and getData, so
 * the list refreshes by replacing that list's contents and notifying the adapter. Actions that
 * need an account first check for a non-empty "token" in MBApplication.sp and otherwise call
 * Utils.needLogin.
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
import com.velvitro.mobook.common.activity.BaseActivity;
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

/*
广场界面
 */
public class SquareActivity extends BaseActivity {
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
    /**
     * Not bound from the layout; it is created in initInfo and added to llAdv, so it stays null
     * until initInfo has run.
     */
    ImageCarouselLayout imageCarouselLayout;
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
    /**
     * Looked up by id in initInfo rather than bound; getData's callbacks call refreshComplete on
     * it, so initInfo must have run before any response arrives.
     */
    private PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * reading the same object.
     */
    private List<ReplyInfo> list = new ArrayList<>();
    private MyBaseAdapter<ReplyInfo> adapter;
    /**
     * Last topic received; null until the first successful load, which the comment button and
     * banner picture handlers check before using it.
     */
    private TopicInfo topicInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_square;
    }

    @Override
    public void doFlow() {
        initInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the reply, comment or delete flows shows
        // current counts and replies.
        getData();
    }

    private void initInfo() {
        imageCarouselLayout = new ImageCarouselLayout(context);
        llAdv.addView(imageCarouselLayout);
        // Each row shows avatar, name, time, content, reply count and like count; rows are
        // recycled, so the delete button visibility and the like icon are set in both branches to
        // clear values left from a previous item.
        adapter = new MyBaseAdapter<ReplyInfo>(context, list, R.layout.list_item_reply) {
            @Override
            public void convert(MyViewHolder holder, final ReplyInfo info, int pos) {
                holder.setImageURI(R.id.riv_head, info.getAvatar()).setText(R.id.tv_name, info.getNickname())
                        .setText(R.id.tv_time, info.getReply_time()).setText(R.id.tv_content, info.getContent())
                        .setText(R.id.tv_reply, info.getReply_num()).setText(R.id.tv_dz, info.getLike_num());
                final TextView tvDz = (TextView) holder.getView(R.id.tv_dz);
                TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);


                // Only replies whose is_mine equals 1 offer deletion.
                if (info.getIs_mine() == 1) {
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                }

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion happens only through the dialog's confirm button, which
                        // dismisses the dialog and passes this reply's id to doDelReply; cancel
                        // just dismisses it.
                        final MessageDialog messageDialog=new MessageDialog(SquareActivity.this.context, "确认删除？","删除","取消" );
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

                // An is_like of 1 picks the icon_zan drawable; any other value picks icon_dianzan.
                if (info.getIs_like() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_zan);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first or the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDz.setCompoundDrawables(drawable, null, null, null); //设置左图标
                    tvDz.setCompoundDrawablePadding(3);//设置图片和text之间的间距
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_dianzan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDz.setCompoundDrawables(drawable, null, null, null); //设置左图标
                    tvDz.setCompoundDrawablePadding(3);//设置图片和text之间的间距
                }

            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvReply.setAdapter(adapter);
        rvReply.setLayoutManager(manager);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull clears the list and notifies first so old replies vanish while getData reloads;
        // getData ends the refresh on both success and failure.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Opening TwoReplyActivity needs a token; with one, the id of the reply at pos in
                // list is passed along.
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))){
                    Utils.needLogin("999",context );
                }else {
                    Utils.startActivity(context, TwoReplyActivity.class, list.get(pos).getId());
                }
            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });



    }

    /**
     * On success the server's message is shown and the whole topic is reloaded so the removed
     * reply and the counts update; on failure only the message is shown.
     */
    private void doDelReply(String reply_id) {
        VollayRequest.deleteReply(reply_id, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object res) {
                Utils.showToast(context,res.toString() );
                getData();
            }

            @Override
            public void onFiled(Object res) {
                Utils.showToast(context,res.toString() );
            }
        });
    }


    /**
     * Handles the four views that get click listeners: back, comment, review and the single banner
     * picture.
     */
    @OnClick({R.id.iv_commit, R.id.iv_review, R.id.iv_pic, R.id.iv_back})
    public void onViewCliched(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_commit:

                // Commenting needs a token and a loaded topic; the topic's title and id go to
                // CommitReplyActivity as "name" and "bean_id".
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))){
                    Utils.needLogin("999",context );
                }else {
                    if (topicInfo == null) {
                        break;
                    }
                    Intent intent1=new Intent(context,CommitReplyActivity.class );
                    intent1.putExtra("name",topicInfo.getTitle());
                    intent1.putExtra("bean_id",topicInfo.getId());
                    startActivity(intent1);
                }
                break;
            case R.id.iv_review:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))){
                    Utils.needLogin("999",context );
                }else {
                    Utils.startActivity(context, ReviewActivityActivity.class);
                }
                break;
            // Banner type "1" passes link and title through static MBApplication fields, with FROM
            // set to "1", before starting BookClassInfoActivity; "2" opens BookInfoActivity with
            // the link; every other type opens ActivityInfoActivity.
            case R.id.iv_pic:
                if (topicInfo == null) {
                    break;
                }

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
        }
    }

    /**
     * Requests the square data with an empty argument; a success fills header, avatars, carousel,
     * images and replies, and either outcome stops the pull-to-refresh header.
     */
    private void getData() {
        VollayRequest.getSquareData("", new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object res) {
                mPtrFrame.refreshComplete();
                topicInfo = (TopicInfo) res;
                tvTitle.setText(topicInfo.getTitle());
                tvContent.setText(topicInfo.getDescription());
                // For example, a reply_num of 12 gives "全部回复 （12）".
                tvNum.setText("全部回复 （" + topicInfo.getReply_num() + "）");

                // Shows one round avatar per URL when there are 1 to 3; with 0 or more than 3, for
                // example 4, the else branch hides all three.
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


                // When banners is null the carousel is left as it was.
                if (topicInfo.getBanners() != null) {
                    // This local list exists only inside this block; the list cleared further down
                    // is the reply field.
                    ArrayList<String> list = new ArrayList<String>();
                    for (TopicInfo.BannerBean bannerBean : topicInfo.getBanners()) {
                        list.add(bannerBean.getAd_picture());
                    }
                    // The click position indexes getBanners() because the picture list was built
                    // from it in the same order. Types 1 to 3 open without a login check, types 4
                    // to 9 need a token, and any other type does nothing.
                    imageCarouselLayout.setImageResources(list, new ImageCarouselLayout.ImageCycleViewListener() {
                        @Override
                        public void onImageClick(int position, View imageView) {
                            /**
                             * 1 试读书籍，2 书籍详情，3 活动详情，4开通会员，5加入合伙人，6家庭共享，7借读书籍,8积分商品,9外链
                             */
                            if ("1".equals(topicInfo.getBanners().get(position).getType())) {//试读书籍
                                Intent intent = new Intent(context, BookClassInfoActivity.class);
                                // Same static-field hand-off as the single banner picture uses for
                                // type 1; the fields must be set before startActivity.
                                MBApplication.ID = topicInfo.getBanners().get(position).getAd_link();
                                MBApplication.TITLE_NAME = topicInfo.getBanners().get(position).getAd_title();
                                MBApplication.FROM = "1";
                                startActivity(intent);
                            } else if ("2".equals(topicInfo.getBanners().get(position).getType())) {//书籍详情
                                Utils.startActivity(context, BookInfoActivity.class, topicInfo.getBanners().get(position).getAd_link());
                            } else if ("3".equals(topicInfo.getBanners().get(position).getType())) {//活动详情
                                Utils.startActivity(context, ActivityInfoActivity.class, topicInfo.getBanners().get(position).getAd_link());
                            } else if ("4".equals(topicInfo.getBanners().get(position).getType())) {//开通会员
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context );
                                } else {
                                    Utils.startActivity(context, NewVipPayActivity.class, "1");
                                }
                            } else if ("5".equals(topicInfo.getBanners().get(position).getType())) {//加入合伙人
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context );
                                } else {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("title", "合伙人");
                                    // Opens a web page built from HttpUtil.BASE_URL plus the agent
                                    // form path, titled "合伙人".
                                    intent.putExtra("path_url", HttpUtil.BASE_URL + "/api-other-agentForm");
                                    startActivity(intent);
                                }
                            } else if ("6".equals(topicInfo.getBanners().get(position).getType())) {//家庭共享
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context );
                                } else {
                                    Utils.startActivity(context, FamilyShareActivity.class);
                                }
                            } else if ("7".equals(topicInfo.getBanners().get(position).getType())) {//借读书籍
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context );
                                } else {
                                    Utils.startActivity(context, BorrowBooksInfoActivity.class, topicInfo.getBanners().get(position).getAd_link());
                                }
                            }else if ("8".equals(topicInfo.getBanners().get(position).getType())) {//积分商品
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context );
                                } else {
                                    Utils.startActivity(context, IntegerGoodsDetailActivity.class, topicInfo.getBanners().get(position).getAd_link());
                                }
                            }else if ("9".equals(topicInfo.getBanners().get(position).getType())) {//外链
                                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                    Utils.needLogin("999",context );
                                } else {
                                    // Type 9 opens and_url rather than ad_link.
                                    Utils.jumpCustomPage(context, topicInfo.getBanners().get(position).getAnd_url());
                                }
                            }

                        }
                    });
                    // Started only after the images and click listener are in place.
                    imageCarouselLayout.startImageTimerTask();
                }


                Utils.showImgUrl(context, topicInfo.getImage(), ivBac);
                Utils.showImgUrl(context, topicInfo.getBanner().getAd_picture(), ivPic);

                // Replaces the replies in place, then tells the adapter to redraw them.
                list.clear();
                list.addAll(topicInfo.getReplies());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFiled(Object res) {
                mPtrFrame.refreshComplete();

            }
        });
    }
}
