/*
 * Shows a topic screen made of a header (title, description, reply count, up to three avatars, one
 * banner image and a banner carousel) and a list of replies below it. getData fetches the whole
 * topic, keeps it in topicInfo, fills the header and replaces the reply list. It runs on every
 * resume, on pull-to-refresh and after a reply is deleted. Taps on the banner, the carousel, a
 * reply and the commit and review buttons open other screens. Several of those taps first need a
 * non-empty saved token and otherwise call Utils.needLogin.
 */
package com.velvitro.mobook.fragment;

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
import com.velvitro.mobook.activity.ActivityInfoActivity;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BookInfoActivity;
import com.velvitro.mobook.activity.BorrowBooksInfoActivity;
import com.velvitro.mobook.activity.CommitReplyActivity;
import com.velvitro.mobook.activity.FamilyShareActivity;
import com.velvitro.mobook.activity.IntegerGoodsDetailActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.ReviewActivityActivity;
import com.velvitro.mobook.activity.TwoReplyActivity;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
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

public class SquareFragment extends BaseFragment {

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
	 * Backing list shared with the adapter; it is only cleared and refilled in place, never
	 * reassigned, so the adapter always reads this same instance.
	 */
	private List<ReplyInfo> list = new ArrayList<>();
	private MyBaseAdapter<ReplyInfo> adapter;

	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * Last topic loaded successfully; null until the first load succeeds. Click handlers read it
	 * when tapped, so they see the latest load, not the one current when they were set up.
	 */
	private TopicInfo topicInfo;

	/**
	 * Created in initInfo and added into llAdv; getData only refills and restarts it.
	 */
	ImageCarouselLayout imageCarouselLayout ;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_square;
	}

	@Override
	public void doFlow(View v) {
		initInfo(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the topic each time the fragment resumes, so coming back from posting or reading
		// replies shows fresh data.
		getData();
	}

	/**
	 * Sets up the carousel, the reply adapter, the pull-to-refresh handler and the item click;
	 * getData uses mPtrFrame, adapter and imageCarouselLayout, so this must have run before any
	 * load completes.
	 */
	private void initInfo(View v) {
		imageCarouselLayout = new ImageCarouselLayout(context);
		llAdv.addView(imageCarouselLayout);

		// Binds one reply row: avatar, name, time, text, reply and like counts, then the delete
		// action and the like icon.
		adapter = new MyBaseAdapter<ReplyInfo>(context, list, R.layout.list_item_reply) {
			@Override
			public void convert(MyViewHolder holder, final ReplyInfo info, int postion) {

				holder.setImageURI(R.id.riv_head, info.getAvatar()).setText(R.id.tv_name, info.getNickname())
						.setText(R.id.tv_time, info.getReply_time()).setText(R.id.tv_content, info.getContent())
						.setText(R.id.tv_reply, info.getReply_num()).setText(R.id.tv_dz, info.getLike_num());

				TextView tvLike = holder.getView(R.id.tv_dz);
				TextView tvDelete = holder.getView(R.id.tv_delete);
				// The delete action appears only when is_mine is exactly 1; any other value hides
				// it.
				if (info.getIs_mine() == 1) {
					tvDelete.setVisibility(View.VISIBLE);

				} else {
					tvDelete.setVisibility(View.GONE);
				}
				// The listener is set again on every bind, so a recycled row always deletes the
				// reply it currently shows through the captured info.
				tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final MessageDialog messageDialog = new MessageDialog(SquareFragment.this.context, "确认删除？", "删除", "取消");
						messageDialog.show();
						messageDialog.setClicklistener(new MessageDialog.ClickListenerInterface() {
							@Override
							public void doConfirm() {
								messageDialog.dismiss();
								// Deletion runs only after confirming; cancelling just closes the
								// dialog.
								doDelReply(info.getId());
							}

							@Override
							public void doCancel() {
								messageDialog.dismiss();
							}
						});
					}
				});
				// is_like of 1 shows icon_zan, any other value icon_dianzan, always on the left
				// with 3 px padding.
				if (info.getIs_like() == 1) {
					Drawable drawable = getResources().getDrawable(R.drawable.icon_zan);
					// setCompoundDrawables draws with the drawable's own bounds, so they are set
					// to its minimum size first; without this the icon would have empty bounds and
					// not appear.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvLike.setCompoundDrawables(drawable, null, null, null);

					tvLike.setCompoundDrawablePadding(3);
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.icon_dianzan);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvLike.setCompoundDrawables(drawable, null, null, null);

					tvLike.setCompoundDrawablePadding(3);
				}
			}
		};

		// 初始化列表
		RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
		rvReply.setAdapter(adapter);
		rvReply.setLayoutManager(manager);

		mPtrFrame = (PtrClassicFrameLayout) v.findViewById(R.id.rotate_header_grid_view_frame);
		// header
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The list is emptied before the request and the adapter is notified at once;
				// getData clears it again on success.
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});

		adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				// An empty or missing token counts as logged out; otherwise the tapped reply's id,
				// looked up by position in list, is passed to TwoReplyActivity.
				if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
					Utils.needLogin("999", context);

				} else {
					Utils.startActivity(context, TwoReplyActivity.class, list.get(position).getId());
				}

			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});

	}

	// -----删除回复
	private void doDelReply(String id) {

		// On success the server message is shown and the whole topic reloaded, so both the list
		// and the reply count drop the deleted reply; on failure nothing is reloaded.
		VollayRequest.deleteReply(id, new VollayInterface.AsynCallBack() {
			@Override
			public void onSuccess(Object result) {
				Utils.showToast(context, result.toString());
				getData();
			}

			@Override
			public void onFiled(Object error) {
				Utils.showToast(context, error.toString());

			}
		});
	}

	/**
	 * Single handler for the three views wired in SquareFragment_ViewBinding, chosen by view id.
	 */
	@OnClick({ R.id.iv_commit, R.id.iv_pic, R.id.iv_review })
	public void onViewCliched(View v) {
		switch (v.getId()) {
		case R.id.iv_pic:

			// Reads topicInfo, which is only set after a successful load, so a tap before that
			// is ignored. Type 1 passes its arguments through static
			// MBApplication fields instead of intent extras.
			if (topicInfo == null) {
				break;
			}
			// Type "1" opens a class list, "2" a book, and every other value the activity screen,
			// each keyed by the banner's ad_link.
			if ("1".equals(topicInfo.getBanner().getType())) {
				Intent intent1 = new Intent(context, BookClassInfoActivity.class);
				MBApplication.ID = topicInfo.getBanner().getAd_link();
				MBApplication.TITLE_NAME = topicInfo.getBanner().getAd_title();
				MBApplication.FROM = "1";
				startActivity(intent1);

			} else if ("2".equals(topicInfo.getBanner().getType())) {
				Utils.startActivity(context, BookInfoActivity.class, topicInfo.getBanner().getAd_link());
			} else {
				Utils.startActivity(context, ActivityInfoActivity.class, topicInfo.getBanner().getAd_link());

			}

			break;
		case R.id.iv_commit:
			if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
				Utils.needLogin("999", context);

			} else if (topicInfo != null) {
				Intent intent = new Intent(context, CommitReplyActivity.class);
				intent.putExtra("name", topicInfo.getTitle());
				intent.putExtra("bean_id", topicInfo.getId());
				startActivity(intent);
			}

			break;

		case R.id.iv_review:
			if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
				Utils.needLogin("999", context);

			} else {
				Utils.startActivity(context, ReviewActivityActivity.class);
			}

			break;
		default:
			break;
		}
	}

	private void getData() {
		// Both outcomes call refreshComplete so the pull-to-refresh header is released whether the
		// load succeeds or fails.
		VollayRequest.getSquareData("", new VollayInterface.AsynCallBack() {
			@Override
			public void onSuccess(Object result) {
				mPtrFrame.refreshComplete();
				topicInfo = (TopicInfo) result;
				tvTitle.setText(topicInfo.getTitle());
				tvContent.setText(topicInfo.getDescription());
				tvNum.setText("全部回复 （" + topicInfo.getReply_num() + "）");

				// Avatars fill riv1 to riv3 in list order and unused slots are hidden; a list of 0
				// or more than 3 hides all three. Example: 2 avatars put index 0 in riv1 and index
				// 1 in riv2, with riv3 gone.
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

				// The carousel is refilled only when banners are present. Picture URLs are
				// collected in banner order, so the click position indexes straight back into
				// getBanners().
				if (topicInfo.getBanners() != null) {
					ArrayList<String> netList = new ArrayList<String>();
					for (TopicInfo.BannerBean b : topicInfo.getBanners()) {
						netList.add(b.getAd_picture());
					}

					imageCarouselLayout.setImageResources(netList, new ImageCarouselLayout.ImageCycleViewListener() {
						@Override
						public void onImageClick(int position, View imageView) {
							//banner图跳转
							if ("1".equals(topicInfo.getBanners().get(position).getType())) { // 图分类
								Intent intent1 = new Intent(context, BookClassInfoActivity.class);
								MBApplication.ID = topicInfo.getBanners().get(position).getAd_link();
								MBApplication.TITLE_NAME = topicInfo.getBanners().get(position).getAd_title();
								MBApplication.FROM = "1";
								startActivity(intent1);
							} else if ("2".equals(topicInfo.getBanners().get(position).getType())) { // 图书
								Utils.startActivity(context, BookInfoActivity.class, topicInfo.getBanners().get(position).getAd_link());
							} else if ("3".equals(topicInfo.getBanners().get(position).getType())) { // 活动
								Utils.startActivity(context, ActivityInfoActivity.class, topicInfo.getBanners().get(position).getAd_link());
							}  else if ("4".equals(topicInfo.getBanners().get(position).getType())) { // 购买会员
								if(TextUtils.isEmpty(MBApplication.sp.getString("token",""))){
									Utils.needLogin("999", context);
								}else{
									Utils.startActivity(context, NewVipPayActivity.class,"1");
								}
							}else if ("5".equals(topicInfo.getBanners().get(position).getType())) { // 合伙人申请
								if(TextUtils.isEmpty(MBApplication.sp.getString("token",""))){
									Utils.needLogin("999", context);
								}else{
									Intent intent = new Intent(context, WebViewActivity.class);
									intent.putExtra("title", "合伙人");
									intent.putExtra("path_url", HttpUtil.BASE_URL+"/api-other-agentForm");
									startActivity(intent);
								}
							}else if ("6".equals(topicInfo.getBanners().get(position).getType())) { // 家庭共享
								if(TextUtils.isEmpty(MBApplication.sp.getString("token",""))){
									Utils.needLogin("999", context);
								}else{
									Utils.startActivity(context, FamilyShareActivity.class);
								}
							}	else if ("7".equals(topicInfo.getBanners().get(position).getType())) {
								if(TextUtils.isEmpty(MBApplication.sp.getString("token",""))){
									Utils.needLogin("999", context);
								}else{
									Utils.startActivity(context, BorrowBooksInfoActivity.class, topicInfo.getBanners().get(position).getAd_link());

								}
							}else if ("8".equals(topicInfo.getBanners().get(position).getType())) { // 积分购书详情
								if(TextUtils.isEmpty(MBApplication.sp.getString("token",""))){
									Utils.needLogin("999", context);
								}else{
									Utils.startActivity(context, IntegerGoodsDetailActivity.class, topicInfo.getBanners().get(position).getAd_link());
								}
							}else if ("9".equals(topicInfo.getBanners().get(position).getType())) { // 自定义页面
								if(TextUtils.isEmpty(MBApplication.sp.getString("token",""))){
									Utils.needLogin("999", context);
								}else{
									Utils.jumpCustomPage(context,topicInfo.getBanners().get(position).getAnd_url());
								}
							}
						}
					});
					// Auto-rotation is started only after the new images are set.
					imageCarouselLayout.startImageTimerTask();
				}

				Utils.showImgUrl(context, topicInfo.getImage(), ivBac);
				// ivPic shows the single banner from getBanner(), the same object the iv_pic click
				// branches on.
				Utils.showImgUrl(context, topicInfo.getBanner().getAd_picture(), ivPic);
				// Replaces the replies in place. The refresh path has already emptied the list, so
				// this clear matters for loads started on resume or after a delete.
				list.clear();
				list.addAll(topicInfo.getReplies());
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onFiled(Object error) {
				// On failure the header, avatars and replies keep whatever the previous load
				// showed.
				mPtrFrame.refreshComplete();

			}
		});
	}

}
