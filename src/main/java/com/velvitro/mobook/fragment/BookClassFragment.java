/*
 * Builds a home screen that lists either books or classes, depending on the "type" argument, where
 * "0" selects books. It shows a banner carousel, a new-items list, a horizontal subjects row and a
 * cursor-paged recommendation feed. getData runs two requests side by side: one for the public
 * content and one for the user's state. A cached copy is shown first while the network replaces
 * it. Subjects and then the feed are loaded lazily as the ScrollView nears their anchors, and the
 * feed can start only once subjects are resolved. A set of boolean flags, shared by the scroll
 * listener, pull-to-refresh and the retry buttons, keeps each section from loading twice at once.
 */
package com.velvitro.mobook.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.ActivityInfoActivity;
import com.velvitro.mobook.activity.AllBookClassActivity;
import com.velvitro.mobook.activity.AllSubjectActivity;
import com.velvitro.mobook.activity.BookClassInfoActivity;
import com.velvitro.mobook.activity.BookInfoActivity;
import com.velvitro.mobook.activity.BorrowBookActivity;
import com.velvitro.mobook.activity.BorrowBooksActivity;
import com.velvitro.mobook.activity.BorrowBooksInfoActivity;
import com.velvitro.mobook.activity.FamilyShareActivity;
import com.velvitro.mobook.activity.IntegerGoodsDetailActivity;
import com.velvitro.mobook.activity.IntegralShopActivity;
import com.velvitro.mobook.activity.InviteIFriendsActivity;
import com.velvitro.mobook.activity.MainIntergralShopActivity;
import com.velvitro.mobook.activity.MakeBorrowOrderActivity;
import com.velvitro.mobook.activity.NewVipPayActivity;
import com.velvitro.mobook.activity.SignInActivity;
import com.velvitro.mobook.activity.SubjectInfoActivity;
import com.velvitro.mobook.activity.TeaherTeamActivity;
import com.velvitro.mobook.activity.UnusedToSaleActivity;
import com.velvitro.mobook.activity.VideoInfoActivity;
import com.velvitro.mobook.activity.WebViewActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.fragment.BaseFragment;
import com.velvitro.mobook.common.util.HomePublicCache;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.ImageCarouselLayout;
import com.velvitro.mobook.common.view.LoadingDialogUtils;
import com.velvitro.mobook.entity.BookClassTypeInfo;
import com.velvitro.mobook.entity.HomeFeedInfo;
import com.velvitro.mobook.entity.HomePublicInfo;
import com.velvitro.mobook.entity.HomeSubjectsInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.entity.RecBookClassInfo;
import com.velvitro.mobook.entity.SYInfo;
import com.velvitro.mobook.entity.SubjectInfo;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookClassFragment extends BaseFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_click)
    RelativeLayout rlClick;
    @BindView(R.id.tv_lq)
    TextView tvLQ;
    @BindView(R.id.rv_new)
    RecyclerView rvNew;
    @BindView(R.id.tv_week_time)
    TextView tvWeekTime;
    @BindView(R.id.tv_week_new)
    TextView tvWeekNew;
    @BindView(R.id.rv_all)
    RecyclerView rvAll;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;
    @BindView(R.id.rv_subject)
    RecyclerView rv_subiect;
    @BindView(R.id.tv_home_retry)
    TextView tvHomeRetry;
    @BindView(R.id.subject_anchor)
    View subjectAnchor;
    @BindView(R.id.tv_subject_retry)
    TextView tvSubjectRetry;
    @BindView(R.id.feed_anchor)
    View feedAnchor;
    @BindView(R.id.tv_feed_retry)
    TextView tvFeedRetry;
    @BindView(R.id.home_scroll)
    ScrollView homeScroll;

    /**
     * Holds the feed rows in display order. Each page adds its recommendation rows plus at most
     * one synthetic video row, and loadFeedPage relies on a page's start index staying valid while
     * that page is replaced.
     */
    private List<RecBookClassInfo.IndexBookListBean> allList = new ArrayList<>();
    private MyBaseAdapter<RecBookClassInfo.IndexBookListBean> indexAdapter;
    private MyBaseAdapter<SYInfo.ClassesBean> newAdapter;
    private List<SYInfo.ClassesBean> newList = new ArrayList<>();
    /**
     * Comes from the fragment arguments. "0" means books: the new_book list, the weekly label and
     * BookClassInfoActivity. Any other value means classes: new_class, the monthly label and
     * BookInfoActivity.
     */
    private String type;
    private ImageCarouselLayout imageCarouselLayout;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Gets fields from two responses. applyPublicInfo writes banners, new_book, new_class,
     * update_time and sub_title, and applyUserState writes the ad, train and company fields. The
     * two sets don't overlap, so the order in which the responses arrive doesn't matter.
     */
    private SYInfo info = new SYInfo();
    private List<SubjectInfo> subjects = new ArrayList<>();
    private MyBaseAdapter<SubjectInfo> subjectAdapter;
    /**
     * Tags the home, subjects and feed requests so that onDestroyView can cancel them all together
     * with cancelAll.
     */
    private final Object requestTag = new Object();
    /**
     * True while getData's pair of requests is in flight, so a refresh or retry in that time is
     * ignored.
     */
    private boolean isLoading;
    /**
     * Counts the getData callbacks still to arrive. It is set to 2 per round and counted down by
     * finishRequest.
     */
    private int pendingRequests;
    private Dialog dialog;
    private SharedPreferences.Editor editor;
    /**
     * Set once public content is shown, from the cache or the network. Until then no lazy section
     * loads, and a failed request shows the full-page retry.
     */
    private boolean hasPublicContent;
    /**
     * Set after subjects are shown (even an empty list) or after their request fails. The feed
     * waits for it before fetching its first page.
     */
    private boolean subjectsResolved;
    private boolean subjectsLoading;
    private boolean feedStarted;
    private boolean feedLoading;
    /**
     * Starts true so that the first feed page is allowed. After that it mirrors hasMore from the
     * last page applied.
     */
    private boolean feedHasMore = true;
    /**
     * The cursor sent for the next feed page. It is 0 for the first page and then takes
     * next_cursor from each page applied.
     */
    private int feedCursor;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_kebook;
    }

    @Override
    public void doFlow(View view) {

        initView(view);
        getData();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!"1".equals(MBApplication.sp.getString("login_type", "0"))) {
            rlClick.setVisibility(View.VISIBLE);
        } else {
            rlClick.setVisibility(View.GONE);
        }

    }

    private void initView(View view) {
        // Kept in a field so that applyUserState can write the company details without fetching a
        // new editor each time.
        editor = MBApplication.sp.edit();
        // The arguments must carry "type". A missing Bundle would throw at this line, and a
        // missing key gives null, which counts as classes because it isn't "0".
        type = getArguments().getString("type");
        if ("0".equals(type)) {
            tvWeekNew.setText("本周新书");
        } else {
            tvWeekNew.setText("本月新课");
        }

        mPtrFrame = view.findViewById(R.id.rotate_header_grid_view_frame);
        // Ties the header's "last updated" time to this fragment instance.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
                if (subjectsResolved && !subjectsLoading) {
                    loadSubjects(true);
                }
                if (feedStarted && !feedLoading) {
                    restartFeed();
                }

            }
        });
        // The full-page retry appears only when public content failed with nothing cached, so it
        // reruns the whole getData round.
        tvHomeRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        tvSubjectRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying subjects skips the cache, since the retry button is visible only when
                // no cached subjects were shown.
                loadSubjects(true);
            }
        });
        tvFeedRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the page at the current feedCursor, skipping the cache, so rows already
                // in the feed stay in place and the failed page is appended after them.
                loadFeedPage(true);
            }
        });
        // Registered before any data arrives, but checkLazySections does nothing until
        // hasPublicContent is true.
        initLazyLoading();


        // A new carousel is made on each initView and replaces anything already in llAdv, so there
        // is only ever one.
        imageCarouselLayout = new ImageCarouselLayout(context);
        llAdv.removeAllViews();
        llAdv.addView(imageCarouselLayout);

        //本周上新
        newAdapter = new MyBaseAdapter<SYInfo.ClassesBean>(context, newList, R.layout.list_item_book) {
            @Override
            public void convert(MyViewHolder holder, SYInfo.ClassesBean info, int positin) {
                holder.setText(R.id.tv_title, info.getTitle())
                        .setText(R.id.tv_detail, info.getDescription())
                        .setText(R.id.tv_play_num, "播放量" + info.getPlay_times())
                        .setImageURI(R.id.iv_pic, info.getImage());
                if (info.getIs_read() == 0) {
                    holder.getView(R.id.tv_is_read).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_is_read).setVisibility(View.VISIBLE);
                }

                if (info.getIs_borrow() == 1) {
                    holder.getView(R.id.tv_borrow).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_borrow).setVisibility(View.GONE);
                }

                holder.getView(R.id.tv_borrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(info.getRelate_book_sn())) {
                            Utils.startActivity(context, BorrowBookActivity.class, info.getId());
                        } else {
                            Intent intent1 = new Intent(context, BorrowBooksInfoActivity.class);
                            intent1.putExtra("bean_id", info.getRelate_book_sn());
                            startActivity(intent1);
                        }

                    }
                });
            }
        };
        rvNew.setAdapter(newAdapter);
        // A one-span grid lays the rows out as a single column. Nested scrolling is off so that
        // the outer ScrollView does all the scrolling.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvNew.setHasFixedSize(true);
        rvNew.setNestedScrollingEnabled(false);
        rvNew.setLayoutManager(manager);

        //推荐课程
        indexAdapter = new MyBaseAdapter<RecBookClassInfo.IndexBookListBean>(context, allList, R.layout.list_item_all_new_class) {
            @Override
            public void convert(MyViewHolder holder, RecBookClassInfo.IndexBookListBean indexBean, int positin) {

                int layout = 1;
                int resId = R.layout.list_item_book;
                if (indexBean.getListType() == 0) {
                    holder.setText(R.id.tv_rec1, indexBean.getCategory_name());
                    // info is created with the field and never reassigned, so this check always
                    // passes. Every recommendation row shows the same sub_title and update_time
                    // from the public content.
                    if (info != null) {
                        holder.setText(R.id.tv_rec_content1, info.getSub_title())
                                .setText(R.id.tv_rec_time1, info.getUpdate_time());
                    }

                    holder.getView(R.id.rl_rec).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_video).setVisibility(View.GONE);
                } else {
                    layout = 2;
                    holder.getView(R.id.rl_rec).setVisibility(View.GONE);
                    holder.getView(R.id.rl_video).setVisibility(View.VISIBLE);
                    resId = R.layout.list_item_hot_video;
                }

                RecyclerView rvRec = (RecyclerView) holder.getView(R.id.rv_rec);
                // A new nested adapter is built each time a row binds. It captures that row's
                // indexBean, so taps index into that row's own category_books.
                MyBaseAdapter<SYInfo.ClassesBean> adapter = new MyBaseAdapter<SYInfo.ClassesBean>(context, indexBean.getCategory_books(), resId) {
                    @Override
                    public void convert(MyViewHolder holder, SYInfo.ClassesBean info, int position) {

                        if (indexBean.getListType() == 0) {
                            holder.setText(R.id.tv_title, info.getTitle())
                                    .setText(R.id.tv_detail, info.getDescription())
                                    .setText(R.id.tv_play_num, "播放量" + info.getPlay_times())
                                    .setImageURI(R.id.iv_pic, info.getImage());
                            if (info.getIs_read() == 0) {
                                holder.getView(R.id.tv_is_read).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.tv_is_read).setVisibility(View.VISIBLE);
                            }

                            if (info.getIs_borrow() == 1) {
                                holder.getView(R.id.tv_borrow).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.tv_borrow).setVisibility(View.GONE);
                            }

                            holder.getView(R.id.tv_borrow).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Here a linked book sn opens MakeBorrowOrderActivity, whereas
                                    // the new-items list opens BorrowBooksInfoActivity for the
                                    // same case.
                                    if (TextUtils.isEmpty(info.getRelate_book_sn())) {
                                        Utils.startActivity(context, BorrowBookActivity.class, info.getId());
                                    } else {
                                        Intent intent1 = new Intent(context, MakeBorrowOrderActivity.class);
                                        intent1.putExtra("bean_id", info.getRelate_book_sn());
                                        startActivity(intent1);
                                    }

                                }
                            });
                        } else {
                            holder.setImageURI(R.id.iv_pic, info.getImage())
                                    .setText(R.id.tv_title, info.getTitle())
                                    .setText(R.id.tv_play_time, info.getPlay_times() + "")
                                    .setText(R.id.tv_time, info.getTime());

                        }

                    }
                };
                rvRec.setAdapter(adapter);
                GridLayoutManager recManager = new GridLayoutManager(getActivity(), layout);
                rvRec.setHasFixedSize(true);
                rvRec.setNestedScrollingEnabled(false);
                rvRec.setLayoutManager(recManager);
                adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (indexBean.getListType() == 0) {
                            // For books the chosen id, title and source "1" go both into the
                            // intent extras and into MBApplication's static fields.
                            if ("0".equals(type)) {
                                Intent intent = new Intent(context, BookClassInfoActivity.class);
                                intent.putExtra("bean_id", indexBean.getCategory_books().get(position).getId());
                                intent.putExtra("from", "1");
                                intent.putExtra("title", indexBean.getCategory_books().get(position).getTitle());
                                MBApplication.ID = indexBean.getCategory_books().get(position).getId();
                                MBApplication.FROM = "1";
                                MBApplication.TITLE_NAME = indexBean.getCategory_books().get(position).getTitle();
                                startActivity(intent);
                            } else {
                                Utils.startActivity(context, BookInfoActivity.class, indexBean.getCategory_books().get(position).getId());
                            }
                        } else {
                            // Video rows always open VideoInfoActivity, whatever the fragment
                            // type.
                            Intent intent = new Intent(context, VideoInfoActivity.class);
                            intent.putExtra("title", indexBean.getCategory_books().get(position).getTitle());
                            intent.putExtra("bean_id", indexBean.getCategory_books().get(position).getId());
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

            }
        };
        rvAll.setAdapter(indexAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        rvAll.setNestedScrollingEnabled(false);
        rvAll.setLayoutManager(manager1);


        //专题
        subjectAdapter = new MyBaseAdapter<SubjectInfo>(context, subjects, R.layout.list_item_home_subject) {
            @Override
            public void convert(MyViewHolder holder, SubjectInfo info, int positin) {

                holder.setImageURI(R.id.iv_pic, info.getImage())
                        .setText(R.id.tv_title, info.getTitle())
                        .setText(R.id.tv_times, "播放量：" + info.getPlay_times())
                        .setText(R.id.tv_price, "￥" + info.getGoods_price());

            }
        };
        rv_subiect.setAdapter(subjectAdapter);
        // Subjects scroll sideways in a single row, separate from the vertical feed.
        LinearLayoutManager manager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_subiect.setNestedScrollingEnabled(false);
        rv_subiect.setLayoutManager(manager2);


        subjectAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, SubjectInfoActivity.class);
                intent.putExtra("bean_id", subjects.get(position).getId());
                intent.putExtra("name", subjects.get(position).getGoods_price());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Routes a tap the same way as the recommendation rows: BookClassInfoActivity plus the
        // MBApplication fields for books, and BookInfoActivity by id for classes.
        newAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if ("0".equals(type)) {
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    intent.putExtra("bean_id", newList.get(position).getId());
                    intent.putExtra("from", "1");
                    intent.putExtra("title", newList.get(position).getTitle());
                    MBApplication.ID = newList.get(position).getId();
                    MBApplication.TITLE_NAME = newList.get(position).getTitle();
                    MBApplication.FROM = "1";
                    startActivity(intent);
                } else {
                    Utils.startActivity(context, BookInfoActivity.class, newList.get(position).getId());
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    private void getData() {
        // Drops a call while a round is still running, so pulling to refresh during the first load
        // doesn't start a second pair of requests.
        if (isLoading) {
            return;
        }
        isLoading = true;
        pendingRequests = 2;
        // The cache is read only when nothing is shown yet. On a refresh the current content stays
        // until fresh data replaces it.
        if (!hasPublicContent) {
            HomePublicInfo cachedInfo = HomePublicCache.load();
            if (cachedInfo != null) {
                applyPublicInfo(cachedInfo);
            }
        }
        VollayRequest.getHomePublic(requestTag, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Fresh content is cached before it is applied, so a later cold start can show it
                // at once.
                HomePublicInfo publicInfo = (HomePublicInfo) o;
                HomePublicCache.save(publicInfo);
                applyPublicInfo(publicInfo);
                finishRequest();
            }

            @Override
            public void onFiled(Object o) {
                // If a cached or earlier copy is on screen it is kept, and only the refresh header
                // finishes. The retry page appears only when nothing was shown.
                if (!hasPublicContent) {
                    showPublicError();
                }
                finishRequest();
            }
        });
        VollayRequest.getHomeUserState(requestTag, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                applyUserState((SYInfo) o);
                finishRequest();
            }

            @Override
            public void onFiled(Object o) {
                // String.valueOf lets both a numeric 999 and the string "999" match. The isAdded
                // check keeps the login prompt from opening after the fragment is detached.
                if ("999".equals(String.valueOf(o)) && isAdded()) {
                    Utils.needLogin("999", context);
                }
                finishRequest();
            }
        });
    }

    private void applyPublicInfo(HomePublicInfo publicInfo) {
        // A callback can arrive after the fragment has been detached, and touching the views then
        // would act on a dead screen, so it returns early.
        if (publicInfo == null || !isAdded()) {
            return;
        }
        hasPublicContent = true;
        tvHomeRetry.setVisibility(View.GONE);
        mPtrFrame.setVisibility(View.VISIBLE);
        info.setBanners(publicInfo.getBanners());
        info.setNew_book(publicInfo.getNew_book());
        info.setNew_class(publicInfo.getNew_class());
        info.setUpdate_time(publicInfo.getUpdate_time());
        info.setSub_title(publicInfo.getSub_title());
        renderBanners();
        renderNewList();
        // Posted so that the check runs after the new lists have been laid out and the anchor
        // positions reflect them.
        homeScroll.post(new Runnable() {
            @Override
            public void run() {
                checkLazySections();
            }
        });
    }

    private void initLazyLoading() {
        // Removes a listener left from an earlier initView, so that each scroll doesn't run
        // checkLazySections more than once.
        if (scrollChangedListener != null && homeScroll.getViewTreeObserver().isAlive()) {
            homeScroll.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                checkLazySections();
            }
        };
        homeScroll.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Called on each scroll and after each load. Subjects come first. The feed's first page waits
     * for subjectsResolved, and later pages load when the feed's bottom nears the screen. Because
     * of else-if, one pass never both starts and continues the feed.
     */
    private void checkLazySections() {
        if (!hasPublicContent || homeScroll == null) {
            return;
        }
        if (shouldLoadSubjects(subjectsResolved, subjectsLoading, isNearViewport(subjectAnchor))) {
            loadSubjects(false);
        }
        if (shouldStartFeed(subjectsResolved, feedStarted, feedLoading, isNearViewport(feedAnchor))) {
            loadFeedPage(false);
        } else if (feedStarted && feedHasMore && !feedLoading && isNearFeedBottom()) {
            loadFeedPage(false);
        }
    }

    /**
     * True when the target's top is no more than one screen height below the visible bottom. For
     * example, with scrollY 0 and height 1000 the limit is 2000, so an anchor at 1800 counts and
     * one at 2100 doesn't.
     */
    private boolean isNearViewport(View target) {
        int viewportBottom = homeScroll.getScrollY() + homeScroll.getHeight();
        return target.getTop() <= viewportBottom + homeScroll.getHeight();
    }

    /**
     * True when the anchor's bottom is within half a screen below the visible bottom. With scrollY
     * 3000 and height 1000 the limit is 4500, so a top of 4000 with height 400 (bottom 4400)
     * counts.
     */
    private boolean isNearFeedBottom() {
        int viewportBottom = homeScroll.getScrollY() + homeScroll.getHeight();
        return feedAnchor.getTop() + feedAnchor.getHeight() <= viewportBottom + homeScroll.getHeight() / 2;
    }

    /**
     * Shows cached subjects at once unless bypassCache is set, then always asks the network. On
     * success the fresh list replaces the shown one and a check is posted, so the feed can start.
     */
    private void loadSubjects(boolean bypassCache) {
        if (subjectsLoading) {
            return;
        }
        subjectsLoading = true;
        tvSubjectRetry.setVisibility(View.GONE);
        boolean loadedCache = false;
        if (!bypassCache) {
            HomeSubjectsInfo cachedSubjects = HomePublicCache.loadSubjects();
            if (cachedSubjects != null) {
                loadedCache = true;
                applySubjects(cachedSubjects);
            }
        }
        // A final copy, so the anonymous callback can read whether cached subjects were shown.
        final boolean showedCache = loadedCache;
        VollayRequest.getHomeSubjects(requestTag, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                HomeSubjectsInfo subjectInfo = (HomeSubjectsInfo) o;
                HomePublicCache.saveSubjects(subjectInfo);
                applySubjects(subjectInfo);
                subjectsLoading = false;
                homeScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        checkLazySections();
                    }
                });
            }

            @Override
            public void onFiled(Object o) {
                // A failure still marks subjects as resolved, so the feed below isn't blocked. The
                // retry appears only when no subjects are shown at all.
                subjectsLoading = false;
                subjectsResolved = true;
                if (!showedCache && subjects.isEmpty()) {
                    tvSubjectRetry.setVisibility(View.VISIBLE);
                }
                checkLazySections();
            }
        });
    }

    /**
     * Replaces the list in place, because the adapter holds this same list instance. A null
     * response leaves it empty but still resolved. Since the cache path also sets resolved, the
     * feed may start before the network answers.
     */
    private void applySubjects(HomeSubjectsInfo subjectInfo) {
        subjects.clear();
        if (subjectInfo != null && subjectInfo.getSubjects() != null) {
            subjects.addAll(subjectInfo.getSubjects());
        }
        subjectAdapter.notifyDataSetChanged();
        subjectsResolved = true;
        tvSubjectRetry.setVisibility(View.GONE);
    }

    /**
     * Clears the rows and the cursor. Setting feedStarted to false keeps loadFeedPage's "started
     * and no more" guard from blocking the fresh first page, which then skips the cache.
     */
    private void restartFeed() {
        if (feedLoading) {
            return;
        }
        allList.clear();
        indexAdapter.notifyDataSetChanged();
        feedCursor = 0;
        feedHasMore = true;
        feedStarted = false;
        loadFeedPage(true);
    }

    /**
     * Appends one page at the end of allList. A cached page is inserted first and advances the
     * cursor state, but the request keeps requestedCursor. On success the cached rows are swapped
     * for the fresh ones at the same start. feedLoading stays true throughout, so no other page
     * shifts pageStart in the meantime.
     */
    private void loadFeedPage(final boolean bypassCache) {
        if (feedLoading || (feedStarted && !feedHasMore)) {
            return;
        }
        feedLoading = true;
        tvFeedRetry.setVisibility(View.GONE);
        final int requestedCursor = feedCursor;
        final int pageStart = allList.size();
        // A null here means no cached rows are inserted, and cachedCount stays 0.
        HomeFeedInfo cachedFeed = bypassCache ? null : HomePublicCache.loadFeed(type, requestedCursor);
        int cachedCount = 0;
        if (cachedFeed != null) {
            cachedCount = insertFeedPage(pageStart, cachedFeed);
            updateFeedState(cachedFeed);
        }
        final int cachedCountSnapshot = cachedCount;
        VollayRequest.getHomeFeed(type, requestedCursor, requestTag, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                HomeFeedInfo feedInfo = (HomeFeedInfo) o;
                // replace the cached page with the fresh one
                removeFeedPage(pageStart, cachedCountSnapshot);
                insertFeedPage(pageStart, feedInfo);
                updateFeedState(feedInfo);
                // The page is cached under the fragment type and the cursor it was requested with,
                // matching the key that loadFeedPage reads.
                HomePublicCache.saveFeed(type, requestedCursor, feedInfo);
                feedLoading = false;
                homeScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        checkLazySections();
                    }
                });
            }

            @Override
            public void onFiled(Object o) {
                // Failure posts no new check. Cached rows, if any, stay shown, and the retry
                // appears only when this page showed nothing.
                feedLoading = false;
                if (cachedCountSnapshot == 0) {
                    tvFeedRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the page as its recommendation rows followed by one video row, with listType 1 and an
     * empty name, when videos exist. It returns the number of rows inserted, 0 for an empty or
     * null page, which is what removeFeedPage later needs.
     */
    private int insertFeedPage(int startPosition, HomeFeedInfo feedInfo) {
        List<RecBookClassInfo.IndexBookListBean> pageItems = new ArrayList<>();
        if (feedInfo != null && feedInfo.getRecommendations() != null) {
            pageItems.addAll(feedInfo.getRecommendations());
        }
        if (feedInfo != null && feedInfo.getVideos() != null && !feedInfo.getVideos().isEmpty()) {
            RecBookClassInfo.IndexBookListBean videoItem = new RecBookClassInfo.IndexBookListBean();
            videoItem.setCategory_name("");
            videoItem.setListType(1);
            videoItem.setCategory_books(feedInfo.getVideos());
            pageItems.add(videoItem);
        }
        if (!pageItems.isEmpty()) {
            allList.addAll(startPosition, pageItems);
            indexAdapter.notifyItemRangeInserted(startPosition, pageItems.size());
        }
        return pageItems.size();
    }

    /**
     * Removes at the same index each time because every removal shifts the following rows down. A
     * count of 0 sends no notification.
     */
    private void removeFeedPage(int startPosition, int count) {
        for (int index = 0; index < count; index++) {
            allList.remove(startPosition);
        }
        if (count > 0) {
            indexAdapter.notifyItemRangeRemoved(startPosition, count);
        }
    }

    /**
     * A null page changes nothing. Otherwise the feed counts as started and the cursor and hasMore
     * come from this page.
     */
    private void updateFeedState(HomeFeedInfo feedInfo) {
        if (feedInfo == null) {
            return;
        }
        feedStarted = true;
        feedCursor = feedInfo.getNext_cursor();
        feedHasMore = feedInfo.hasMore();
        tvFeedRetry.setVisibility(View.GONE);
    }

    /**
     * Collects the URLs in banner order, so the carousel's click position indexes
     * info.getBanners() directly. The click dispatch goes by the banner type string. Types "4" to
     * "11" ask for login when no token is stored, and any other type does nothing.
     */
    private void renderBanners() {
        ArrayList<String> imageUrls = new ArrayList<>();
        if (info.getBanners() != null) {
            for (SYInfo.BannersBean bean : info.getBanners()) {
                imageUrls.add(bean.getAd_picture());
            }
        }
        imageCarouselLayout.setImageResources(imageUrls, new ImageCarouselLayout.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {

                if ("1".equals(info.getBanners().get(position).getType())) {
                    // Type "1" passes the id, title and source only through MBApplication's static
                    // fields, and the intent carries no extras.
                    Intent intent = new Intent(context, BookClassInfoActivity.class);
                    MBApplication.ID = info.getBanners().get(position).getAd_link();
                    MBApplication.TITLE_NAME = info.getBanners().get(position).getAd_title();
                    MBApplication.FROM = "1";
                    startActivity(intent);
                } else if ("2".equals(info.getBanners().get(position).getType())) {
                    Utils.startActivity(context, BookInfoActivity.class, info.getBanners().get(position).getAd_link());
                } else if ("3".equals(info.getBanners().get(position).getType())) {
                    Utils.startActivity(context, ActivityInfoActivity.class, info.getBanners().get(position).getAd_link());
                } else if ("4".equals(info.getBanners().get(position).getType())) {
                    if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                        Utils.needLogin("999", context);
                    } else {
                        Utils.startActivity(context, NewVipPayActivity.class, "1");
                    }

                } else if ("5".equals(info.getBanners().get(position).getType())) {
                    if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                        Utils.needLogin("999", context);
                    } else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", "合伙人");
                        intent.putExtra("path_url", HttpUtil.BASE_URL + "/api-other-agentForm");
                        startActivity(intent);
                    }

                } else if ("6".equals(info.getBanners().get(position).getType())) {
                    if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                        Utils.needLogin("999", context);
                    } else {
                        Utils.startActivity(context, FamilyShareActivity.class);
                    }

                } else if ("7".equals(info.getBanners().get(position).getType())) {
                    if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                        Utils.needLogin("999", context);
                    } else {
                        Utils.startActivity(context, BorrowBooksInfoActivity.class, info.getBanners().get(position).getAd_link());
                    }

                } else if ("8".equals(info.getBanners().get(position).getType())) {
                    if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                        Utils.needLogin("999", context);
                    } else {
                        Utils.startActivity(context, IntegerGoodsDetailActivity.class, info.getBanners().get(position).getAd_link());
                    }

                } else if ("9".equals(info.getBanners().get(position).getType())) {
                    if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                        Utils.needLogin("999", context);
                    } else {
                        Utils.jumpCustomPage(context, info.getBanners().get(position).getAnd_url());
                    }

                } else if ("10".equals(info.getBanners().get(position).getType())) {
                    if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                        Utils.needLogin("999", context);
                    } else {
                        Utils.startActivity(context, BorrowBooksActivity.class);
                    }

                } else if ("11".equals(info.getBanners().get(position).getType())) {
                    if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                        Utils.needLogin("999", context);
                    } else {
                        Utils.startActivity(context, IntegralShopActivity.class);
                    }

                }

            }
        });
        // The timer starts on every render. onDestroyView stops it.
        imageCarouselLayout.startImageTimerTask();
    }

    private void applyUserState(SYInfo userInfo) {
        // Like applyPublicInfo, it ignores responses that arrive after the fragment is detached.
        if (userInfo == null || !isAdded()) {
            return;
        }
        info.setAd_state(userInfo.getAd_state());
        info.setAd_one(userInfo.getAd_one());
        info.setAd_two(userInfo.getAd_two());
        info.setAd_three(userInfo.getAd_three());
        info.setIs_show_ad(userInfo.getIs_show_ad());
        info.setTrain(userInfo.getTrain());
        info.setCompany_user(userInfo.getCompany_user());
        setInfo();
        SYInfo.CompanyUserBean companyUserBean = info.getCompany_user();
        // Only a response that includes company_user updates the stored login_type and company
        // details. apply() writes in the background, and the EventBus MessageEvent(2) is posted
        // right after.
        if (companyUserBean != null) {
            editor.putString("login_type", companyUserBean.getState());
            editor.putString("company_logo", companyUserBean.getLogo());
            editor.putString("company_name", companyUserBean.getName());
            editor.apply();
            EventBus.getDefault().post(new MessageEvent(2));
        }
    }

    /**
     * The refresh header finishes only after both getData callbacks have come in, in any order.
     * For example, 2 goes to 1 and then to 0. Testing with <= 0 instead of == 0 also covers a
     * count that has dropped below zero.
     */
    private void finishRequest() {
        pendingRequests--;
        if (pendingRequests <= 0) {
            isLoading = false;
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        }
    }

    /**
     * Hides the whole pull-to-refresh frame, leaving only the retry text.
     */
    private void showPublicError() {
        mPtrFrame.setVisibility(View.GONE);
        tvHomeRetry.setVisibility(View.VISIBLE);
    }

    private void setInfo() {


        // When login_type is "1" the strip is left as onResume set it. Otherwise is_show_ad 1
        // shows it and any other value hides it.
        if (!"1".equals(MBApplication.sp.getString("login_type", "0"))) {
            if (info.getIs_show_ad() == 1) {
                rlClick.setVisibility(View.VISIBLE);
            } else {
                rlClick.setVisibility(View.GONE);
            }
        }

        // These texts are set whatever the visibility, and the rl_click handler later reads tvLQ's
        // text to choose where to go.
        tvTitle.setText(info.getAd_one());
        tvContent.setText(info.getAd_two());
        tvLQ.setText(info.getAd_three());


    }

    private void renderNewList() {
        // Refills the same list the adapter holds: new_book for type "0" and new_class otherwise.
        // A null source leaves it empty.
        newList.clear();
        if ("0".equals(type)) {
            if (info.getNew_book() != null) {
                newList.addAll(info.getNew_book());
            }
        } else {
            if (info.getNew_class() != null) {
                newList.addAll(info.getNew_class());
            }
        }
        newAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        // Cancels the tagged requests and clears the loading flags, so a recreated view can load
        // again. hasPublicContent, subjectsResolved and the feed state are kept on the fragment
        // instance.
        VollayRequest.cancelAll(requestTag);
        isLoading = false;
        pendingRequests = 0;
        subjectsLoading = false;
        feedLoading = false;
        if (scrollChangedListener != null && homeScroll != null && homeScroll.getViewTreeObserver().isAlive()) {
            homeScroll.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        scrollChangedListener = null;
        if (imageCarouselLayout != null) {
            imageCarouselLayout.stopImageTimerTask();
        }
        super.onDestroyView();
    }

    /**
     * Pure helpers that depend only on their arguments. For example, shouldLoadSubjects(false,
     * false, true) is true, and any resolved or loading state makes it false.
     */
    static boolean shouldLoadSubjects(boolean resolved, boolean loading, boolean nearViewport) {
        return !resolved && !loading && nearViewport;
    }

    /**
     * The feed starts only after subjects are resolved. shouldStartFeed(true, false, false, true)
     * is true, while shouldStartFeed(false, false, false, true) is false.
     */
    static boolean shouldStartFeed(boolean subjectsResolved, boolean feedStarted, boolean feedLoading, boolean nearViewport) {
        return subjectsResolved && !feedStarted && !feedLoading && nearViewport;
    }

    @OnClick({2131165608, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl10, R.id.rl4, R.id.rl6, R.id.rl8, R.id.rl9, R.id.rl7, R.id.rl5, 2131166001})
    public void onViewClicked(View view) {
        // Most entries need a stored token and otherwise prompt login with "999". tv_subject_all
        // and rl6 both open all subjects. rl3 and rl4 fetch the book or class categories.
        switch (view.getId()) {
            case R.id.rl_click:
                // Upgrade text opens FamilyShareActivity. Otherwise ad_state "-1" asks for login,
                // and any other state opens the VIP payment screen. Exceptions thrown here are
                // swallowed.
                try {
                    if (tvLQ.getText().toString().trim().equals("去升级")) {
                        Utils.startActivity(context, FamilyShareActivity.class);
                    } else {
                        if ("-1".equals(info.getAd_state())) {
                            Utils.needLogin("999", context);
                        } else {
                            Utils.startActivity(context, NewVipPayActivity.class, "1");
                        }

                    }
                } catch (Exception e) {

                }


                break;
            case R.id.rl1:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "合伙人");
                    intent.putExtra("path_url", HttpUtil.BASE_URL + "/api-other-agentForm");
                    startActivity(intent);
                }

                break;
            case R.id.rl2://邀请好友
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, InviteIFriendsActivity.class, "2");
                }

                break;
            case R.id.rl3://书籍分类
                getBookClassTypeList(1);
                break;
            case R.id.rl4://课程分类
                getBookClassTypeList(0);
                break;
            case R.id.rl5:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, FamilyShareActivity.class);
                }

                break;
            case R.id.tv_subject_all:
            case R.id.rl6://专题
                Utils.startActivity(context, AllSubjectActivity.class);
                break;
            case R.id.rl7:
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, UnusedToSaleActivity.class);
                }

                break;
            case R.id.rl8://签到
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, SignInActivity.class);
                }

                break;
            case R.id.rl9://指导老师
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, TeaherTeamActivity.class);
                }

                break;
            case R.id.rl10://积分换好礼
                if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                    Utils.needLogin("999", context);
                } else {
                    Utils.startActivity(context, MainIntergralShopActivity.class);
                }

                break;
        }
    }

    /**
     * 获取分类
     *
     * @param type 1书籍 0课程
     */
    private void getBookClassTypeList(int type) {
        // The int parameter shadows the type field, so here it means 1 for books or 0 for classes.
        // The loading dialog is closed on success and on failure. The list sent on gets a leading
        // "全部" entry with id "0", and the (ArrayList) cast selects the Serializable overload of
        // putExtra.
        dialog = LoadingDialogUtils.createLoadingDialog(context, "加载中...");
        VollayRequest.getBookClassTypeList(type + "", new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
                List<BookClassTypeInfo> list = new ArrayList<>();
                list.add(new BookClassTypeInfo("0", "全部"));
                list.addAll((List<BookClassTypeInfo>) o);
                Intent intent = new Intent(context, AllBookClassActivity.class);

                if (type == 1) {
                    intent.putExtra("bean_id", "全部书籍");
                } else {
                    intent.putExtra("bean_id", "全部课程");
                }
                intent.putExtra("bean", (ArrayList) list);
                startActivity(intent);
            }

            @Override
            public void onFiled(Object o) {
                LoadingDialogUtils.closeDialog(dialog);
            }
        });

    }


}
