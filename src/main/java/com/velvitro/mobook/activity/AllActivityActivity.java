/*
 * Shows the "all activities" screen: a vertical list of activities fetched from the server,
 * filtered by city, by a time range and by one of two sort tabs, with an image carousel of banners
 * above it. doFlow builds the views, wires the city picker, starts a one-shot AMap location, then
 * loads activities and banners in parallel. The shared filter state (datePosition, city, type) is
 * changed by the click handlers, the city picker and pull-to-refresh, and every change ends in
 * getActivityList. getActivityList allows one request at a time; finishActivityRequest reissues it
 * when the filters changed mid-flight. The city list is fetched lazily the first time the city
 * panel opens.
 */
package com.velvitro.mobook.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.adapter.CityListAdapter;
import com.velvitro.mobook.common.activity.BaseActivity;
import com.velvitro.mobook.common.adapter.MyBaseAdapter;
import com.velvitro.mobook.common.adapter.MyViewHolder;
import com.velvitro.mobook.common.util.ActivityLoadPolicy;
import com.velvitro.mobook.common.util.Utils;
import com.velvitro.mobook.common.view.ImageCarouselLayout;
import com.velvitro.mobook.common.view.NullView;
import com.velvitro.mobook.common.view.TitleView;
import com.velvitro.mobook.entity.ActivityInfo;
import com.velvitro.mobook.entity.City;
import com.velvitro.mobook.entity.CityInfo;
import com.velvitro.mobook.entity.NewBannerInfo;
import com.velvitro.mobook.entity.OpenCityInfo;
import com.velvitro.mobook.entity.TimeSelectInfo;
import com.velvitro.mobook.view.PinyinUtils;
import com.velvitro.mobook.view.SideLetterBar;
import com.velvitro.mobook.vollaydata.HttpUtil;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 全部活动界面
 */
public class AllActivityActivity extends BaseActivity {


    @BindView(R.id.tv_letter_overlay)
    TextView overlay;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mLetterBar;

    @BindView(R.id.listview_all_city)
    ListView mListView;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.nullView)
    NullView nullView;

    /**
     * Backing list of the activity RecyclerView; the adapter holds this same instance, so it is
     * cleared and refilled in place rather than replaced.
     */
    private java.util.List<ActivityInfo> list = new ArrayList<>();
    /**
     * The six time-range options shown in the grid; an option's index, as a string, becomes
     * datePosition when confirmed.
     */
    private List<TimeSelectInfo> list1 = new ArrayList();

    private MyBaseAdapter<ActivityInfo> adapter;
    private MyBaseAdapter<TimeSelectInfo> adapter1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    //  第二个表格onclick返回的position数

    private String datePosition = "";
    @BindView(R.id.ll_adv)
    LinearLayout llAdv;

    //定位城市
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_server)
    ImageView tvServer;

    /**
     * Order matters: initView creates mCityAdapter, adapter, adapter1 and mPtrFrame, which
     * initData, the location callback and the request callbacks all dereference.
     */
    @Override
    public void doFlow() {
        initView();
        initData();
        getLocation();
        getActivityList();
        getBannerList();
    }

    /**
     * Receives the single fix requested in getLocation and passes the outcome to the city list's
     * locate entry as a state code plus an optional city name.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // Error code 0 is AMap's success code; any other code goes to the failure branch
                // and is logged with its info text.
                if (aMapLocation.getErrorCode() == 0) {
                    // A successful fix can still carry no city name, so a null or empty name is
                    // reported with the same state code as a failure.
                    if (aMapLocation.getCity() == null || aMapLocation.getCity().equals("")) {
                        mCityAdapter.updateLocateState(666, null);
                    } else {
                        // The trailing "市" is stripped so the located name matches the picker's
                        // style, e.g. "杭州市" becomes "杭州".
                        mCityAdapter.updateLocateState(888, aMapLocation.getCity().replace("市", ""));
                    }
                    // The client is stopped after a good fix; on failure it is left as is.
                    mLocationClient.stopLocation();
                } else {
                    //定位失败
                    mCityAdapter.updateLocateState(666, null);
                    Log.e("高德地图", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Builds every view and adapter this screen uses, and must run before anything that touches
     * mCityAdapter, the two list adapters or mPtrFrame.
     */
    private void initView() {
        Utils.setTitleStyle(titleView, "全部活动", this);
        mLetterBar.setOverlay(overlay);
        // Dragging over the side bar jumps the city ListView to the first row of the touched
        // letter, as reported by the adapter.
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mCityAdapter = new CityListAdapter(this);
        mListView.setAdapter(mCityAdapter);

        imageCarouselLayout = new ImageCarouselLayout(context);
        llAdv.addView(imageCarouselLayout);

        // Each activity row shows picture, title, host, date and a price prefixed with "￥".
        adapter = new MyBaseAdapter<ActivityInfo>(context, list, R.layout.list_item_activity_new) {
            @Override
            public void convert(MyViewHolder holder, ActivityInfo item, int position) {
                holder.setImageURINoCrop(R.id.iv_pic, item.getSaloon_picture())
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_address, item.getHost())
                        .setText(R.id.tv_time, item.getDate())
                        .setText(R.id.tv_price, "￥" + item.getPrice())
                ;
            }
        };
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        // The activity's sid is passed to the detail screen; position indexes the same list the
        // adapter renders.
        adapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Utils.startActivity(context, ActivityInfoActivity.class, list.get(position).getSid());
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });

        // All options start unselected, so confirming before tapping one shows the "请选择后确认" toast.
        TimeSelectInfo timeSelectInfo1 = new TimeSelectInfo("不限", false);
        TimeSelectInfo timeSelectInfo2 = new TimeSelectInfo("今天", false);
        TimeSelectInfo timeSelectInfo3 = new TimeSelectInfo("明天", false);
        TimeSelectInfo timeSelectInfo4 = new TimeSelectInfo("本周末", false);
        TimeSelectInfo timeSelectInfo5 = new TimeSelectInfo("本周内", false);
        TimeSelectInfo timeSelectInfo6 = new TimeSelectInfo("本月内", false);


        list1.add(timeSelectInfo1);
        list1.add(timeSelectInfo2);
        list1.add(timeSelectInfo3);
        list1.add(timeSelectInfo4);
        list1.add(timeSelectInfo5);
        list1.add(timeSelectInfo6);

        // The selected option is drawn on the yellow background and the rest on gray; the drawing
        // reads only the isSelected flag.
        adapter1 = new MyBaseAdapter<TimeSelectInfo>(context, list1, R.layout.list_item_time_select) {
            @Override
            public void convert(MyViewHolder holder, TimeSelectInfo item, int position) {
                holder.setText(R.id.tv_time, item.getName());
                if(item.isSelected()){
                    holder.getView(R.id.tv_time).setBackgroundResource(R.drawable.bac_yellow5_bac);
                }else {
                    holder.getView(R.id.tv_time).setBackgroundResource(R.drawable.bac_gray5_bac);
                }
            }

        };
        rv1.setAdapter(adapter1);
        // Three columns lay the six options out as two rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv1.setLayoutManager(gridLayoutManager);


        adapter1.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping the already-selected option does nothing; otherwise the loop keeps
                // exactly one option selected. Selection alone changes no filter until the confirm
                // button is pressed.
                if (list1.get(position).isSelected()) {

                } else {
                    for (int i = 0; i < list1.size(); i++) {
                        if (i == position) {
                            list1.get(i).setSelected(true);
                        } else {
                            list1.get(i).setSelected(false);
                        }
                    }
                    adapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
        // 这里实现下拉刷新
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Pull-to-refresh reloads with the current filters; refreshComplete is called from
        // finishActivityRequest when that request ends.
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getActivityList();
            }
        });
    }

    /**
     * Created in initView and used by the letter bar, the location callback and the city request.
     */
    private CityListAdapter mCityAdapter;
    /**
     * cityLoading guards against overlapping city requests; cityLoaded is set only on success, so
     * a failed load can be retried by reopening the panel.
     */
    private boolean cityLoading;
    private boolean cityLoaded;
    /**
     * activityLoading marks a request in flight, activityLoadingKey holds the filter key it was
     * sent with, and activityReloadPending records a filter change that must be fetched once it
     * ends.
     */
    private boolean activityLoading;
    private boolean activityReloadPending;
    private String activityLoadingKey;
    /**
     * Empty until a city is picked in the panel; sent as is with each activity request.
     */
    private String city = "";
    /**
     * 2 for the "最新发布" tab and 4 for the second tab, set in onViewClicked; 2 matches tv1, the tab
     * in effect at start.
     */
    private int type = 2;
    private PtrClassicFrameLayout mPtrFrame;

    private ImageCarouselLayout imageCarouselLayout;

    /**
     * Wires the city picker: picking a city closes the panel, shows the name and reloads
     * activities filtered by it.
     */
    protected void initData() {
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                //  在此处拿到数据并刷新 ...
                llAddress.setVisibility(View.GONE);
                city = name;
                tvCity.setText(city);
                //刷新活动列表
                getActivityList();

            }

            @Override
            public void onLocateClick() {
                // Resets the locate entry's state before starting a new location request.
                mCityAdapter.updateLocateState(111, null);
                getLocation();
            }
        });
    }

    /**
     * Creates a fresh client on each call and asks for a single fix; results arrive in
     * mAMapLocationListener.
     */
    private void getLocation() {
        try {
            // AMap 11 throws here until its privacy consent has been recorded
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            // On a constructor failure no location is started, and mLocationClient keeps its
            // earlier value, null on first use.
            e.printStackTrace();
            return;
        }
//声明定位回调监听器
        mLocationClient.setLocationListener(mAMapLocationListener);
//获取一次定位结果：
        mLocationOption = new AMapLocationClientOption();
        // One-shot mode: the client reports a single result rather than repeated updates.
        mLocationOption.setOnceLocation(true);
//启动定位
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Releases the location client if one was created; the null check covers a failed or skipped
     * getLocation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * One handler for the sort tabs, the two filter panels and their buttons, and the service and
     * my-activities shortcuts.
     */
    @OnClick({R.id.tv1, R.id.tv2, R.id.tv_city, R.id.tv_time, R.id.tv_comfire, R.id.tv_clear, R.id.tv_server,R.id.tv_my_activty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comfire:
                //遍历选中了哪 个时间
                for (int i = 0; i < list1.size(); i++) {
                    if (list1.get(i).isSelected()) {
                        // The loop stores the selected option's index, e.g. "本周末" at index 3 gives
                        // "3"; if none is selected, datePosition keeps its previous value.
                        datePosition = i + "";
                        tvTime.setText(list1.get(i).getName());

                    }
                }
                //确认获取到的时间
                if (TextUtils.isEmpty(datePosition)) {
                    // Shown only when no option is selected and no date filter is active.
                    Utils.showToast(context, "请选择后确认");
                } else {
                    //刷新数据
                    if ("0".equals(datePosition)) {
                        // Index 0 is "不限", so confirming it removes the date filter by storing an
                        // empty string instead of "0".
                        datePosition = "";
                    }
                    // The time panel closes only when a value was applied.
                    llTime.setVisibility(View.GONE);
                    getActivityList();
                }
                break;
            case R.id.tv_clear:
                // Clearing unselects every option, removes the date filter, restores the default
                // label and reloads even if nothing was set.
                for (int i = 0; i < list1.size(); i++) {
                    list1.get(i).setSelected(false);
                }
                datePosition = "";
                tvTime.setText("按时间排序");
                adapter1.notifyDataSetChanged();
                llTime.setVisibility(View.GONE);
                //刷新数据
                getActivityList();
                break;
            case R.id.tv1://最新发布
                tv1.setTextSize(16);
                tv2.setTextSize(14);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                // Switching tabs enlarges the chosen label, moves the underline and reloads with
                // the new sort type.
                type = 2;
                getActivityList();
                break;
            case R.id.tv2:
                tv2.setTextSize(16);
                tv1.setTextSize(14);
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                type = 4;
                getActivityList();
                break;
            case R.id.tv_city:
                llTime.setVisibility(View.GONE);
                // The city and time panels are exclusive: opening one hides the other, and tapping
                // the same trigger again closes it.
                if (llAddress.getVisibility() == View.VISIBLE) {
                    llAddress.setVisibility(View.GONE);
                } else {
                    // The city list is requested only when the panel opens; getCityList skips the
                    // request once it has loaded or while one is running.
                    getCityList();
                    llAddress.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_time:
                llAddress.setVisibility(View.GONE);
                if (llTime.getVisibility() == View.VISIBLE) {
                    llTime.setVisibility(View.GONE);
                } else {
                    llTime.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_server:
                Utils.showServerInfo(context);
                break;
            case R.id.tv_my_activty:
                Utils.startActivity(context,MyActivityOrderListActivity.class);
                break;
        }
    }

    /**
     * The key joins the three filters, e.g. datePosition "3", city "杭州" and type 4 give "3|杭州|4".
     * A call made while a request runs starts nothing; it only marks a reload when its key
     * differs, so repeated identical calls do not queue extra requests.
     */
    private void getActivityList() {
        String requestKey = datePosition + "|" + city + "|" + type;
        if (activityLoading) {
            if (!requestKey.equals(activityLoadingKey)) {
                activityReloadPending = true;
            }
            return;
        }
        activityLoading = true;
        activityLoadingKey = requestKey;
        // Local copies freeze the filters sent with this request, so later edits to the fields
        // cannot change what is requested.
        String datePosition = this.datePosition;
        String city = this.city;
        int type = this.type;
        // The list is cleared before the response arrives, and the RecyclerView is notified at
        // once so no old rows stay drawn while the request runs.
        list.clear();
        adapter.notifyDataSetChanged();
        // The callback compares the sent key with the current filters, drops stale results and
        // always ends with finishActivityRequest.
        VollayRequest.getActivityList(datePosition, city, type, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Rows are added only if the filters still match; if they changed, this response
                // is discarded and the pending reload fetches the new ones.
                if (requestKey.equals(AllActivityActivity.this.datePosition + "|" + AllActivityActivity.this.city + "|" + AllActivityActivity.this.type)) {
                    list.addAll((java.util.List<ActivityInfo>) object);
                    // An empty result shows the empty-state view over the cleared list.
                    if (list.size() == 0) {
                        nullView.setVisibility(View.VISIBLE);
                    } else {
                        nullView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Must run on every outcome so the loading flag clears, the pull-to-refresh header
                // closes and any pending reload runs.
                finishActivityRequest();
            }

            @Override
            public void onFiled(Object object) {
                // On failure the empty-state view is shown; the list stays empty because it was
                // cleared before sending.
                nullView.setVisibility(View.VISIBLE);
                finishActivityRequest();
            }
        });
    }

    /**
     * Ends the current request and, if the filters changed while it ran, starts exactly one new
     * request with the current filters.
     */
    private void finishActivityRequest() {
        activityLoading = false;
        activityLoadingKey = null;
        // Stops the pull-to-refresh indicator whether or not this load was started by a pull.
        mPtrFrame.refreshComplete();
        // The flag is cleared before getActivityList is called so the new request starts with no
        // reload queued.
        if (activityReloadPending) {
            activityReloadPending = false;
            getActivityList();
        }
    }

    /**
     * Loads the open cities for the picker at most once per screen; ActivityLoadPolicy decides
     * from the loaded and loading flags whether a request is needed.
     */
    private void getCityList() {
        if (!ActivityLoadPolicy.shouldLoadCities(true, cityLoaded, cityLoading)) {
            return;
        }
        // Set before sending so a second tap while the request runs is skipped; both callbacks
        // reset it.
        cityLoading = true;
        VollayRequest.getCityList(new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                cityLoading = false;
                cityLoaded = true;
                OpenCityInfo openCityInfo = (OpenCityInfo) object;
//                初始化数据
                List<City> data = new ArrayList<>();
                // Hot cities and lettered cities are gathered into one set; whether an entry found
                // in both lists is merged depends on City's equality.
                Set<City> city = new HashSet<City>();


                // Hot cities are flagged true, lettered cities false; each city's pinyin is
                // computed here for sorting and letter lookup.
                for (CityInfo cityInfo : openCityInfo.getHotCityList()) {
                    city.add(new City(cityInfo.getId(), cityInfo.getName(), PinyinUtils.getPinYin(cityInfo.getName()), true));
                }

                for (int i = 0; i < openCityInfo.getCityListByLetter().size(); i++) {
                    for (int j = 0; j < openCityInfo.getCityListByLetter().get(i).getList().size(); j++) {
                        city.add(new City(openCityInfo.getCityListByLetter().get(i).getList().get(j).getId(), openCityInfo.getCityListByLetter().get(i).getList().get(j).getName(), PinyinUtils.getPinYin(openCityInfo.getCityListByLetter().get(i).getList().get(j).getName()), false));
                    }
                }
                // A HashSet has no order, so the copied list is ordered by the sort below.
                data.addAll(city);

                // 按照拼音对这些城市进行排序
                Collections.sort(data, new Comparator<City>() {
                    @Override
                    public int compare(City o1, City o2) {
                        // Plain string comparison of pinyin puts cities in alphabetical order,
                        // which getLetterPosition relies on to find letter sections.
                        return o1.getPinyin().compareTo(o2.getPinyin());
                    }
                });

                // Replaces the adapter's data with the sorted list.
                mCityAdapter.setData(data);

            }

            @Override
            public void onFiled(Object object) {
                // Only the loading flag is reset, so opening the panel again retries the request.
                cityLoading = false;
            }
        });
    }

    private void getBannerList() {
        // Requests banners with argument 6 and fills the carousel; failures are ignored, leaving
        // the banner area as laid out.
        VollayRequest.getBannerList(6, new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object object) {
                NewBannerInfo newBannerInfo = (NewBannerInfo) object;
                // With no banners the area is hidden and the carousel is not started.
                if (newBannerInfo.getBanners().size() <= 0) {
                    llAdv.setVisibility(View.GONE);
                    return;
                } else {
                    llAdv.setVisibility(View.VISIBLE);
                }

                // This list1 is local and holds only picture addresses; it shadows the time-option
                // field of the same name.
                ArrayList<String> list1 = new ArrayList<>();

                for (NewBannerInfo.BannersBean bannersBean : newBannerInfo.getBanners()) {
                    list1.add(bannersBean.getAd_picture());
                }

                // The click listener reads the banner by the carousel position, so positions must
                // follow the order of getBanners, as built by the loop above.
                imageCarouselLayout.setImageResources(list1, new ImageCarouselLayout.ImageCycleViewListener() {
                    @Override
                    public void onImageClick(int position, View imageView) {
                        if ("1".equals(newBannerInfo.getBanners().get(position).getType())) {//1 课程详情 2悦读合集详情 3活动详情  4svip详情5合伙人中心6全家共享7借书期8积分位置
                            Intent intent = new Intent(context, BookClassInfoActivity.class);
                            // The course detail screen gets its id, title and source through
                            // static MBApplication fields, not through the Intent.
                            MBApplication.ID = newBannerInfo.getBanners().get(position).getAd_link();
                            MBApplication.TITLE_NAME = newBannerInfo.getBanners().get(position).getAd_title();
                            MBApplication.FROM = "1";
                            startActivity(intent);
                        } else if ("2".equals(newBannerInfo.getBanners().get(position).getType())) {
                            Utils.startActivity(context, BookInfoActivity.class, newBannerInfo.getBanners().get(position).getAd_link());
                        } else if ("3".equals(newBannerInfo.getBanners().get(position).getType())) {
                            Utils.startActivity(context, ActivityInfoActivity.class, newBannerInfo.getBanners().get(position).getAd_link());
                        } else if ("4".equals(newBannerInfo.getBanners().get(position).getType())) {
                            // Types 4 to 9 need a login: an empty stored token sends the user to
                            // the login flow instead of the target screen.
                            if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                Utils.needLogin("999", context);
                            } else {
                                Utils.startActivity(context, NewVipPayActivity.class, "1");
                            }
                        } else if ("5".equals(newBannerInfo.getBanners().get(position).getType())) {
                            if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                Utils.needLogin("999", context);
                            } else {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("title", "合伙人");
                                intent.putExtra("path_url", HttpUtil.BASE_URL + "/api-other-agentForm");
                                startActivity(intent);
                            }
                        } else if ("6".equals(newBannerInfo.getBanners().get(position).getType())) {
                            if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                Utils.needLogin("999", context);
                            } else {
                                Utils.startActivity(context, FamilyShareActivity.class);
                            }
                        } else if ("7".equals(newBannerInfo.getBanners().get(position).getType())) {
                            if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                Utils.needLogin("999", context);
                            } else {

                                Utils.startActivity(context, BorrowBooksInfoActivity.class, newBannerInfo.getBanners().get(position).getAd_link());
                            }
                        } else if ("8".equals(newBannerInfo.getBanners().get(position).getType())) {
                            if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                Utils.needLogin("999", context);
                            } else {
                                Utils.startActivity(context, IntegerGoodsDetailActivity.class, newBannerInfo.getBanners().get(position).getAd_link());
                            }
                        } else if ("9".equals(newBannerInfo.getBanners().get(position).getType())) {
                            if (TextUtils.isEmpty(MBApplication.sp.getString("token", ""))) {
                                Utils.needLogin("999", context);
                            } else {
                                // Type 9 opens the banner's And_url through Utils.jumpCustomPage;
                                // unknown type values do nothing.
                                Utils.jumpCustomPage(context, newBannerInfo.getBanners().get(position).getAnd_url());
                            }
                        }
                    }
                });
                // The timer is started only after the images and listener are set.
                imageCarouselLayout.startImageTimerTask();
            }

            @Override
            public void onFiled(Object object) {

            }
        });
    }

    /**
     * Layout inflated by BaseActivity; the BindView ids above come from it.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_activity;
    }

}
