/*
 * Wraps the app's server endpoints in static methods. Each method builds a fresh string-to-string
 * parameter map, names an endpoint path and the expected result shape, and hands them to one
 * shared VollayResponse. Most methods first copy the stored login token into the map under "token"
 * using MBApplication.sp.getString with an empty default, so the key is present even when nothing
 * is stored. A result is described either by a class for one object or by a Gson TypeToken for an
 * ArrayList of items; some calls pass no result type at all. Results reach callers only through
 * the AsynCallBack they supply, and the four home-page loaders also pass a tag that cancelAll(tag)
 * can use.
 */
package com.velvitro.mobook.vollaydata;

import android.text.TextUtils;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.activity.FamilysInfo;
import com.velvitro.mobook.entity.ActivityDetailInfo;
import com.velvitro.mobook.entity.ActivityInfo;
import com.velvitro.mobook.entity.AddressBookInfo;
import com.velvitro.mobook.entity.AddressListInfo;
import com.velvitro.mobook.entity.AllSearchInfo;
import com.velvitro.mobook.entity.BMInfo;
import com.velvitro.mobook.entity.BookClassInfo;
import com.velvitro.mobook.entity.BookClassTypeInfo;
import com.velvitro.mobook.entity.BorrowBookAllInfo;
import com.velvitro.mobook.entity.BorrowBookInfo;
import com.velvitro.mobook.entity.BorrowInfo;
import com.velvitro.mobook.entity.BorrowInviteInfo;
import com.velvitro.mobook.entity.BorrowMakeOrderInfo;
import com.velvitro.mobook.entity.BorrowTypeInfo;
import com.velvitro.mobook.entity.BuyVipInfo;
import com.velvitro.mobook.entity.CheckerLogInfo;
import com.velvitro.mobook.entity.CityInfo;
import com.velvitro.mobook.entity.DepositInfo;
import com.velvitro.mobook.entity.ExpressInfo;
import com.velvitro.mobook.entity.FamilyInfo;
import com.velvitro.mobook.entity.FitInfo;
import com.velvitro.mobook.entity.GoodsAllInfo;
import com.velvitro.mobook.entity.HomeFeedInfo;
import com.velvitro.mobook.entity.HomePublicInfo;
import com.velvitro.mobook.entity.HomeSubjectsInfo;
import com.velvitro.mobook.entity.ISBNBookInfo;
import com.velvitro.mobook.entity.IntegralAllInfo;
import com.velvitro.mobook.entity.IntergerGoodsInfo;
import com.velvitro.mobook.entity.InviteInfo;
import com.velvitro.mobook.entity.JiFenInfo;
import com.velvitro.mobook.entity.LoginInfo;
import com.velvitro.mobook.entity.MessageEvent;
import com.velvitro.mobook.entity.MsgListInfo;
import com.velvitro.mobook.entity.MyActivityOrderInfo;
import com.velvitro.mobook.entity.MyBorrowInfo;
import com.velvitro.mobook.entity.NewBannerInfo;
import com.velvitro.mobook.entity.NewBookBaseInfo;
import com.velvitro.mobook.entity.NewBookRecordInfo;
import com.velvitro.mobook.entity.NewReturnBookInfo;
import com.velvitro.mobook.entity.NewUserInfo;
import com.velvitro.mobook.entity.NewVipInfo;
import com.velvitro.mobook.entity.OpenCityInfo;
import com.velvitro.mobook.entity.OrderInfo;
import com.velvitro.mobook.entity.PLInfo;
import com.velvitro.mobook.entity.PayTypeInfo;
import com.velvitro.mobook.entity.QuesitionInfo;
import com.velvitro.mobook.entity.RandingInfo;
import com.velvitro.mobook.entity.RecBookClassInfo;
import com.velvitro.mobook.entity.RecordInfo;
import com.velvitro.mobook.entity.RecycleListInfo;
import com.velvitro.mobook.entity.RecycleOrderInfo;
import com.velvitro.mobook.entity.ReplyInfo;
import com.velvitro.mobook.entity.ReturnBookInitInfo;
import com.velvitro.mobook.entity.ReviewActivityInfo;
import com.velvitro.mobook.entity.SCInfo;
import com.velvitro.mobook.entity.SDDetailInfo;
import com.velvitro.mobook.entity.SDInfo;
import com.velvitro.mobook.entity.SYInfo;
import com.velvitro.mobook.entity.ServerInfo;
import com.velvitro.mobook.entity.ServerWXInfo;
import com.velvitro.mobook.entity.ShareImgInfo;
import com.velvitro.mobook.entity.ShareInfo;
import com.velvitro.mobook.entity.ShopOrderInfo;
import com.velvitro.mobook.entity.ShopcartInfo;
import com.velvitro.mobook.entity.SignInInfo;
import com.velvitro.mobook.entity.SignPageInfo;
import com.velvitro.mobook.entity.StudyInfo;
import com.velvitro.mobook.entity.StudyTypeInfo;
import com.velvitro.mobook.entity.SubjectInfo;
import com.velvitro.mobook.entity.SubjectLessionInfo;
import com.velvitro.mobook.entity.TCInfo;
import com.velvitro.mobook.entity.TGInfo;
import com.velvitro.mobook.entity.TGRecordListInfo;
import com.velvitro.mobook.entity.TeacherInfo;
import com.velvitro.mobook.entity.TiXianInfo;
import com.velvitro.mobook.entity.TopicInfo;
import com.velvitro.mobook.entity.TrainInfo;
import com.velvitro.mobook.entity.TwoReplyInfo;
import com.velvitro.mobook.entity.TypeUnitInfo;
import com.velvitro.mobook.entity.UnSaleInfo;
import com.velvitro.mobook.entity.UserInfo;
import com.velvitro.mobook.entity.VersionInfo;
import com.velvitro.mobook.entity.VideoInfo;
import com.velvitro.mobook.entity.WXPayInfo;
import com.velvitro.mobook.entity.YQInfo;
import com.velvitro.mobook.entity.YQRecordInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps no per-request state: every method is static and builds its own map, except the two
 * borrow-list methods that write into a map the caller passes in.
 */
public class VollayRequest {

    /**
     * One VollayResponse is created when the class loads and is reused by every method here.
     * cancelAll depends on this being the same instance that received the tagged requests.
     */
    private static VollayResponse vollayInterface = new VollayResponse();


    /**
     * 获取首页首次公共数据数据
     */
    public static void getHomePublic(Object tag, VollayInterface.AsynCallBack callBack) {
        // The map stays empty, so no token or other parameters go out. The caller's tag is still
        // forwarded so the request can be cancelled through cancelAll.
        HashMap<String, String> param = new HashMap<String, String>();
        vollayInterface.getResponse("/api-home-v2", param, HomePublicInfo.class, callBack, tag);
    }


    /**
     * 首页二次请求,用户状态
     */

    public static void getHomeUserState(Object tag, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // This is the only home loader that sends the token. The reply is parsed into SYInfo, the
        // same class getSYMsg uses for a different endpoint.
        param.put("token", MBApplication.sp.getString("token", ""));
        vollayInterface.getResponse("/api-home-userState", param, SYInfo.class, callBack, tag);
    }


    /**
     * 首页树形类别列表
     */

    public static void getHomeSubjects(Object tag, VollayInterface.AsynCallBack callBack) {
        // No token is sent. The reply is parsed into HomeSubjectsInfo, and the tag allows later
        // cancellation.
        HashMap<String, String> param = new HashMap<String, String>();
        vollayInterface.getResponse("/api-home-v2Subjects", param, HomeSubjectsInfo.class, callBack, tag);
    }

    /**
     * 首页有声图书及活动分页
     */

    public static void getHomeFeed(String bookType, int page, Object tag, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // Maps the caller's book type to the server's code: "0" gives "1", and any other value
        // gives "3", including null, since "0".equals(null) is false. Example: bookType "2" with
        // page 4 sends type=3 and cursor=4.
        param.put("type", "0".equals(bookType) ? "1" : "3");
        param.put("cursor", String.valueOf(page));
        vollayInterface.getResponse("/api-home-v2Feed", param, HomeFeedInfo.class, callBack, tag);
    }


    /**
     * Forwards the tag to the shared VollayResponse. It only affects requests that were started
     * with a tag, which here are the four home-page loaders.
     */
    public static void cancelAll(Object tag) {
        vollayInterface.cancelAll(tag);
    }

    /**
     * 发送验证码
     */

    public static void getVCode(String mobile, VollayInterface.AsynCallBack callBack) {
        // Only the mobile number is sent, with no token. The overload used takes no result type,
        // so no parse class or list type reaches VollayResponse.
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobile);
        vollayInterface.getResponse("/api-user-sendCode.app", param, callBack);
    }

    /**
     * 用户登录注册
     */
    public static void UserLoginRegister(String mobile, String code, String lng, String lat, String openid, VollayInterface.AsynCallBack callBack) {
        // Code-based login: the code goes under verify_code and mobile_type is fixed at "1". No
        // token is sent, and the reply is parsed into LoginInfo.
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobile);
        param.put("lng", lng);
        param.put("lat", lat);
        param.put("verify_code", code);
        param.put("openid", openid);
        param.put("mobile_type", "1");
        vollayInterface.getResponse("/api-user-login.app", param, LoginInfo.class, callBack);
    }

    /**
     * Uses the same endpoint, fixed mobile_type and LoginInfo result as the code-based overload.
     * It sends is_checked="1" instead of verify_code, and the mobile value arrives as tokenMobile.
     */
    public static void UserLoginRegister(String tokenMobile, String lng, String lat, String openid, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", tokenMobile);
        param.put("lng", lng);
        param.put("lat", lat);
        param.put("is_checked", "1");
        param.put("openid", openid);
        param.put("mobile_type", "1");
        vollayInterface.getResponse("/api-user-login.app", param, LoginInfo.class, callBack);
    }


    /**
     * 获取用户信息
     */
    public static void getUserInfo(VollayInterface.AsynCallBack callBack) {
        // Token-only request whose reply is parsed into UserInfo.
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        vollayInterface.getResponse("/api-user-getUserInfo.app", param, UserInfo.class, callBack);
    }


    /**
     * 获取签到页面信息
     */
    public static void getSignPageInfo(VollayInterface.AsynCallBack callBack) {
        // Token-only request to the getRandomClass endpoint, parsed into SignPageInfo.
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        vollayInterface.getResponse("/api-user-getRandomClass.app", param, SignPageInfo.class, callBack);
    }


    /**
     * 获取签到页面情况
     */
    public static void getSignInInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The anonymous TypeToken subclass keeps ArrayList<SignInInfo> as a full generic type at
        // runtime, which a class literal cannot do because of erasure. The same pattern recurs for
        // every list request below.
        Type listType = new TypeToken<ArrayList<SignInInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-user-userSignInfo.app", param, listType, callBack);
    }


    /**
     * 用户签到
     */
    public static void doSignIn(String day, String score, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // day and score are forwarded exactly as the caller supplies them. No result type is
        // passed.
        param.put("day", day);
        param.put("score", score);
        vollayInterface.getResponse("/api-user-userSign.app", param, callBack);
    }


    /**
     * 申请成为代理
     */
    public static void doDL(String name, String phone, String jop, String sex,
                            String applyType, VollayInterface.AsynCallBack callBack) {
        // Each applicant field goes under its own key. The jop argument is sent under the key
        // "jop" and applyType under apply_type.
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("name", name);
        param.put("phone", phone);
        param.put("jop", jop);
        param.put("sex", sex);
        param.put("apply_type", applyType);
        vollayInterface.getResponse("/api-user-applyAgent.app", param, callBack);
    }


    /**
     * 信用积分排行榜
     */
    public static void getRandingList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Parses a list of RandingInfo. getStudyRandingList uses the same element type and differs
        // only in its endpoint.
        Type listType = new TypeToken<ArrayList<RandingInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-user-getRankList.app", param, listType, callBack);
    }


    /**
     * 学步值排行榜
     */
    public static void getStudyRandingList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Same token-only shape and RandingInfo list as getRandingList, but aimed at the
        // studyValueList endpoint.
        Type listType = new TypeToken<ArrayList<RandingInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-user-studyValueList.app", param, listType, callBack);
    }


    /**
     * 获取积分明细
     */
    public static void getJIfenList(int page, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // page is turned into text by string concatenation, so page 2 sends page=2. The reply is a
        // single JiFenInfo rather than a list.
        param.put("page", page + "");
        vollayInterface.getResponse("/api-user-getUserScore.app", param, JiFenInfo.class, callBack);
    }


    /**
     * 获取收藏列表
     */

    public static void getSCList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request returning a list of SCInfo.
        Type listType = new TypeToken<ArrayList<SCInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-user-getUserCollect.app", param, listType, callBack);
    }


    /**
     * 开通陪址
     */

    public static void getCityData(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Returns a list of CityInfo from the openCities endpoint. getCityList instead parses one
        // OpenCityInfo from a different endpoint.
        Type listType = new TypeToken<ArrayList<CityInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-activity-openCities.app", param, listType, callBack);
    }


    /**
     * 活动列表，按类别获取
     */
    public static void getActivityList(String time, String city, int type, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // time and city pass through unchanged, and the int type becomes text. For example, type 3
        // sends type=3.
        param.put("time", time);
        param.put("city", city);
        param.put("type", type + "");
        Type listType = new TypeToken<ArrayList<ActivityInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-activity-activityList.app", param, listType, callBack);
    }

    /**
     * 一用分享的文章列表
     */

    public static void getYDList(String city, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // Parses the same ActivityInfo element type as getActivityList, but from the contentList
        // endpoint and with only a city filter.
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("city", city);
        Type listType = new TypeToken<ArrayList<ActivityInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-activity-contentList.app", param, listType, callBack);
    }

    /**
     * 活动详情
     */
    public static void getActivityDetail(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The activity id goes under id, and the reply is a single ActivityDetailInfo.
        param.put("id", id);
        vollayInterface.getResponse("/api-activity-activityShow.app", param, ActivityDetailInfo.class, callBack);
    }

    /**
     * 活动详情分享
     */
    public static void getActivityDetailShowImg(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Same id and token as getActivityDetail, but the reply is parsed into ShareImgInfo.
        param.put("id", id);
        vollayInterface.getResponse("/api-activity-activityShareImage.app", param, ShareImgInfo.class, callBack);
    }

    /**
     * 获取报名单位
     */
    public static void getBMUnit(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // Returns a list of TypeUnitInfo for the activity id from the activityCost endpoint.
        Type listType = new TypeToken<ArrayList<TypeUnitInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-activity-activityCost.app", param, listType, callBack);
    }

    /**
     * 报名
     */


    public static void doWriteBMMsg(String id, String costId, String name, String phoneNum,
                                    String job, String sex, int useScore, String addressId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("name", name);
        // phoneNum is sent under mobile, and useScore becomes is_use_score as text. For example,
        // useScore 1 sends is_use_score=1.
        param.put("mobile", phoneNum);
        param.put("job", job);
        param.put("sex", sex);
        param.put("id", id);
        param.put("is_use_score", useScore + "");
        // address_id is added only when addressId is non-empty. TextUtils.isEmpty treats null and
        // "" alike, so either value leaves the key out entirely.
        if (!TextUtils.isEmpty(addressId)) {
            param.put("address_id", addressId);
        }
        param.put("cost_id", costId);
        // Sent through getResponsePay rather than getResponse, with no result type.
        vollayInterface.getResponsePay("/api-activity-activityJoin.app", param, callBack);
    }

    /**
     * 首页数据
     */
    public static void getSYMsg(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Sends the same endpoint, parameters and SYInfo result as getTrainList.
        vollayInterface.getResponse("/api-book-index.app", param, SYInfo.class, callBack);
    }


    /**
     * 主题列表
     */
    public static void getTrainList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Identical request to getSYMsg: same path, token-only map and SYInfo result.
        vollayInterface.getResponse("/api-book-index.app", param, SYInfo.class, callBack);
    }


    /**
     * 书类类别列表
     */

    public static void getBookClassTypeList(String bookId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // No token is sent. Because bookId + "" concatenates, a null bookId goes out as the text
        // "null" rather than being left out.
        param.put("book", bookId + "");
        Type listType = new TypeToken<ArrayList<BookClassTypeInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-book-bookCategory.app", param, listType, callBack);
    }


    /**
     * 书类列表
     */
    public static void getBookClassList(int time, int hot, String category, String bookId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // The study-state filter (未学习/已学习) and the is_read tag need to know the user.
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("book", bookId);
        param.put("category", category);
        // The int flags become text under byTime and byRead. For example, time 1 and hot 0 send
        // byTime=1 and byRead=0.
        param.put("byTime", time + "");
        param.put("byRead", hot + "");
        // The elements are the nested SYInfo.ClassesBean type, which getSearchList and
        // getVideoList also parse.
        Type listType = new TypeToken<ArrayList<SYInfo.ClassesBean>>() {
        }.getType();
        vollayInterface.getResponse("/api-book-bookList.app", param, listType, callBack);
    }


    /**
     * 搜索书列表
     */

    public static void getSearchList(String blur, String category, String bookId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // Uses the same bookList endpoint as getBookClassList, but sends no token and no
        // byTime/byRead. It adds the blur keyword instead.
        param.put("book", bookId);
        param.put("blur", blur);
        param.put("category", category);
        Type listType = new TypeToken<ArrayList<SYInfo.ClassesBean>>() {
        }.getType();
        vollayInterface.getResponse("/api-book-bookList.app", param, listType, callBack);
    }


    /**
     * 全局搜索
     */
    public static void getSearchAllList(String keyWord, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // The search text goes under the mixed-case key keyWord, alongside the token. The reply is
        // parsed into a list of AllSearchInfo.
        param.put("keyWord", keyWord);
        param.put("token", MBApplication.sp.getString("token", ""));
        Type listType = new TypeToken<ArrayList<AllSearchInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-index-searchByModule", param, listType, callBack);
    }


    /**
     * 书类详情
     */
    public static void getBookClassInfo(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id is sent with the token, and the reply is parsed into BookClassInfo.
        param.put("id", id);
        vollayInterface.getResponse("/api-book-bookShow.app", param, BookClassInfo.class, callBack);
    }

    /**
     * 书类分享
     */

    public static void getBookClassInfoShareImg(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Same id and token as getBookClassInfo, but sent to the share-image endpoint and parsed
        // into ShareImgInfo.
        param.put("id", id);
        vollayInterface.getResponse("/api-book-bookShareImage.app", param, ShareImgInfo.class, callBack);
    }

    /**
     * 公读书结构信息
     */
    public static void getBorrowBookInfo(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id and token go to the borrowInfo endpoint, and the reply is parsed into BorrowInfo.
        param.put("id", id);
        vollayInterface.getResponse("/api-book-borrowInfo", param, BorrowInfo.class, callBack);
    }


    /**
     * 点赞接口
     */


    public static void doLike(String bookId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The book id travels under the generic key id, and the request goes through
        // getResponsePay with no result type.
        param.put("id", bookId);
        vollayInterface.getResponsePay("/api-book-likeBook.app", param, callBack);
    }


    /**
     * 获取评论列表
     */


    public static void getPlList(String bookId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Uses the same commentList endpoint and parameters as getReplyList. Only the element type
        // differs (PLInfo here, ReplyInfo there), so the caller picks the parsed shape by choosing
        // the method.
        param.put("id", bookId);
        Type listType = new TypeToken<ArrayList<PLInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-book-commentList.app", param, listType, callBack);
    }


    /**
     * 获取回复列表
     */


    public static void getReplyList(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The request is identical to getPlList, but each element is parsed as ReplyInfo.
        param.put("id", id);
        Type listType = new TypeToken<ArrayList<ReplyInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-book-commentList.app", param, listType, callBack);
    }

    /**
     * 发送评论
     */

    public static void sendPlMsg(String cid, String content, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // cid names the target and content carries the text. No result type is passed.
        param.put("cid", cid);
        param.put("content", content);
        vollayInterface.getResponse("/api-book-addComment.app", param, callBack);
    }

    /**
     * 对评论点赞
     */


    public static void doPLLike(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Unlike doLike, the id travels under comment_id and the plain getResponse is used.
        param.put("comment_id", id);
        vollayInterface.getResponse("/api-book-likeComment.app", param, callBack);
    }

    /**
     * 收藏
     */
    public static void doSC(String id, String classType, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Uses the same collect endpoint as doActivitySC. This variant sends the id under
        // class_id, while the activity variant uses saloon_id; both send class_type.
        param.put("class_id", id);
        param.put("class_type", classType);
        vollayInterface.getResponsePay("/api-user-collect.app", param, callBack);
    }


    /**
     * 活动收藏
     */
    public static void doActivitySC(String id, String classType, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id goes under saloon_id instead of class_id; the endpoint and call path match doSC.
        param.put("saloon_id", id);
        param.put("class_type", classType);
        vollayInterface.getResponsePay("/api-user-collect.app", param, callBack);
    }


    /**
     * 编辑个人信息
     */
    public static void editMsg(String name, String age, String time, String phone, String position, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Values go to keys in argument order: name to user_realname, age to user_sex, time to
        // user_email, phone to user_company and position to user_job. A caller must pass arguments
        // in that order for each value to land on the intended key.
        param.put("user_realname", name);
        param.put("user_sex", age);
        param.put("user_email", time);
        param.put("user_company", phone);
        param.put("user_job", position);
        vollayInterface.getResponse("/api-user-updateUserInfo.app", param, callBack);
    }


    /**
     * 奖学金推广
     */

    public static void getSharePageList(String money, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // money is sent as the caller gives it, and the reply is parsed into InviteInfo.
        param.put("money", money);
        vollayInterface.getResponse("/api-user-getUserSharePoster.app", param, InviteInfo.class, callBack);
    }

    /**
     * 公读书推广
     */
    public static void getBorrowsSharePageList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request to the borrow share-poster endpoint, parsed into BorrowInviteInfo.
        vollayInterface.getResponse("/api-borrow-getUserSharePoster.app", param, BorrowInviteInfo.class, callBack);

    }


    /**
     * 获取开通会员信息
     */
    public static void getVipPayMsg(String type, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The membership type goes under memberType, and mobileType is fixed at "1". buyVip sends
        // the same two keys to its own endpoint.
        param.put("memberType", type);
        param.put("mobileType", "1");
        vollayInterface.getResponse("/api-member-initPayInfo", param, BuyVipInfo.class, callBack);
    }

    /**
     * 开通会员
     */
    public static void buyVip(String type, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Same memberType/mobileType pair as getVipPayMsg, but submitted through getResponsePay
        // with no result type.
        param.put("memberType", type);
        param.put("mobileType", "1");
        vollayInterface.getResponsePay("/api-member-buyVip", param, callBack);
    }


    /**
     * 开通会员（新接口）
     */
    public static void buyNewVip(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Identifies the plan by vipId instead of memberType, carries no mobileType, and goes
        // through getResponsePay.
        param.put("vipId", id);
        vollayInterface.getResponsePay("/api-user-createVipOrder", param, callBack);
    }


    /**
     * 开通会员后的订单消息
     */


    public static void getOrderList(int page, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // page becomes text, and the reply is parsed into a list of OrderInfo.
        param.put("page", page + "");
        Type listType = new TypeToken<ArrayList<OrderInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-user-getUserOrder.app", param, listType, callBack);
    }


    /**
     * 取消订单
     */

    public static void cancelOrder(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The order id goes under id. No result type is passed.
        param.put("id", id);
        vollayInterface.getResponse("/api-user-cancelOrder.app", param, callBack);
    }

    /**
     * 支付宝
     */

    public static void doAliPay(String orderId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Only the order id and token are sent. The reply is left to getResponsePay with no result
        // type.
        param.put("orderId", orderId);
        vollayInterface.getResponsePay("/api-pay-aliPay.app", param, callBack);
    }


    /**
     * 获取支付方式列表
     */
    public static void getPayTypeList(String orderId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("orderId", orderId);
        // mobileType is fixed at "1" beside the order id, and the reply is a list of PayTypeInfo.
        param.put("mobileType", "1");
        Type listType = new TypeToken<ArrayList<PayTypeInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-pay-payList.app", param, listType, callBack);
    }

    /**
     * 获取学步值
     */

    public static void getStudyInfo(int page, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Paged by page. The reply is a single StudyInfo taken from the userWithdraw endpoint.
        param.put("page", page + "");
        vollayInterface.getResponse("/api-user-userWithdraw.app", param, StudyInfo.class, callBack);
    }


    /**
     * 奖学金推广，推广积分的多少
     */

    public static void getTGMsg(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into TGInfo.
        vollayInterface.getResponse("/api-user-getUserExtend.app", param, TGInfo.class, callBack);
    }


    /**
     * 申请达人
     */

    public static void getStudyTypeInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request that loads the application page into StudyTypeInfo. applyStudy then
        // submits with no fields beyond the token.
        vollayInterface.getResponse("/api-user-applyStudy.app", param, StudyTypeInfo.class, callBack);
    }


    /**
     * 达人申请提交
     */

    public static void applyStudy(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Only the token is sent, and no result type is passed.
        vollayInterface.getResponse("/api-user-doApplyStudy.app", param, callBack);
    }


    /**
     * 赠送读书糖
     */

    public static void sendSugar(int num, String cid, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // num is an int turned into text, so 5 sends num=5. The request is routed through
        // getResponsePay.
        param.put("num", num + "");
        param.put("cid", cid);
        vollayInterface.getResponsePay("/api-book-sugarOrder.app", param, callBack);
    }

    /**
     * 提现申请提交
     */

    public static void applyTiXian(String tixianMoney, String appName, String phone,
                                   String bankName, String num,
                                   String address, String ok, String ng, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Values go to keys in argument order: appName to withdraw_name, phone to withdraw_mobile,
        // bankName to withdraw_bank, num to withdraw_account, address to bank_belong, ok to
        // identity_front and ng to identity_reverse.
        param.put("withdraw_money", tixianMoney);
        param.put("withdraw_name", appName);
        param.put("withdraw_mobile", phone);
        param.put("withdraw_bank", bankName);
        param.put("withdraw_account", num);
        param.put("bank_belong", address);
        param.put("identity_front", ok);
        param.put("identity_reverse", ng);
        vollayInterface.getResponse("/api-user-doGetMoney.app", param, callBack);
    }


    /**
     * 获得提现信息
     */


    public static void getTiXianInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into TiXianInfo.
        vollayInterface.getResponse("/api-user-getWithdrawInfo.app", param, TiXianInfo.class, callBack);
    }


    /**
     * 邀请分享列表
     */

    public static void getYQList(int page, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // page becomes text, and the reply is a list of YQInfo.
        param.put("page", page + "");
        Type listType = new TypeToken<ArrayList<YQInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-user-getShareLog.app", param, listType, callBack);
    }


    /**
     * 获取推广记录列表
     */
    public static void getTGListList(String type, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("type", type);
        // Parses the same YQInfo elements as getYQList, but filters by type instead of paging.
        Type listType = new TypeToken<ArrayList<YQInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-user-getUserExtendLog.app", param, listType, callBack);
    }

    /**
     * 版本检测
     */
    public static void versionControl(int versionCode, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // No token is sent. The int version code becomes text beside mobileType "1", and the reply
        // is parsed into VersionInfo.
        param.put("version", versionCode + "");
        param.put("mobileType", "1");
        vollayInterface.getResponse("/api-index-checkVersion.app", param, VersionInfo.class, callBack);
    }

    /**
     * 获取弹窗
     */

    public static void getTCInfo(VollayInterface.AsynCallBack callBack) {
        // The only parameter, mobileType=1, is written into the path itself, and this overload
        // takes no map at all.
        vollayInterface.getResponse("/api-index-indexWindow.app?mobileType=1", TCInfo.class, callBack);
    }

    /**
     * 微信登录
     */
    public static void wxLogin(String code, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // Sends the code without a token and parses the reply into LoginInfo, the class the mobile
        // login overloads also use.
        param.put("code", code);
        vollayInterface.getResponse("/api-user-wxLogin.app", param, LoginInfo.class, callBack);
    }


    /**
     * 微信支付
     */
    public static void payByWX(String orderId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("orderId", orderId);
        // Unlike doAliPay, this one parses the reply into WXPayInfo through plain getResponse.
        vollayInterface.getResponse("/api-pay-wxPay.app", param, WXPayInfo.class, callBack);
    }

    /**
     * Token-only request to the serviceInfo endpoint, parsed into ServerInfo.
     */
    public static void getServerInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        vollayInterface.getResponse("/api-index-serviceInfo.app", param, ServerInfo.class, callBack);
    }


    /**
     * 记录学习进度
     */

    public static void doRecordTime(String id, String rate, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Two-argument progress report: rate goes under audio_rate beside lessonId, and nothing
        // else is sent.
        param.put("lessonId", id);
        param.put("audio_rate", rate);
        vollayInterface.getResponsePay("/api-book-uploadStudyRecord.app", param, callBack);
    }

    /**
     * Also sends video_rate and type. rate goes to video_rate and audioRate to audio_rate, so
     * ("1","42","0.5","0.3") sends type=1, lessonId=42, video_rate=0.5 and audio_rate=0.3.
     */
    public static void doRecordTime(String type, String id, String rate, String audioRate, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("lessonId", id);
        param.put("video_rate", rate);
        param.put("audio_rate", audioRate);
        param.put("type", type);
        vollayInterface.getResponsePay("/api-book-uploadStudyRecord.app", param, callBack);
    }

    /**
     * 记录收听时长
     */

    public static void doRecordStudyTime(String id, String min, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // min is forwarded as given text under min, beside the id, through getResponsePay.
        param.put("min", min);
        vollayInterface.getResponsePay("/api-book-studyValue.app", param, callBack);
    }


    /**
     * 获取点赞过的书列表
     */

    public static void getRecordList(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // This overload, with an id, reads userRateList. The no-argument overload reads getRecord
        // instead; both parse lists of RecordInfo.
        param.put("id", id);
        param.put("token", MBApplication.sp.getString("token", ""));
        Type listType = new TypeToken<ArrayList<RecordInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-book-userRateList.app", param, listType, callBack);
    }

    /**
     * 自己点赞
     */
    public static void setRecord(String type, String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // type and id are sent with the token to setRecord. No result type is passed.
        param.put("type", type);
        param.put("id", id);
        vollayInterface.getResponse("/api-book-setRecord", param, callBack);
    }

    /**
     * 获取点赞过的书列表
     */


    public static void getRecordList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only counterpart of getRecordList(id), using the getRecord endpoint.
        Type listType = new TypeToken<ArrayList<RecordInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-book-getRecord.app", param, listType, callBack);
    }


    /**
     * 获取签到邀请分享
     */


    public static void getShareImg(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into ShareInfo.
        vollayInterface.getResponse("/api-user-getSignShareInfo.app", param, ShareInfo.class, callBack);
    }


    /**
     * 签到分享成功
     */
    public static void shareSuccess(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request with no result type.
        vollayInterface.getResponse("/api-index-shareSuccess.app", param, callBack);
    }


    /**
     * 获取培训详情
     */
    public static void getTrainInfo(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id and token are sent, and the reply is parsed into TrainInfo.
        param.put("id", id);
        vollayInterface.getResponse("/api-book-trainInfo.app", param, TrainInfo.class, callBack);
    }

    /**
     * 获取通讯录
     */

    public static void getAddressBookList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request returning a list of AddressBookInfo.
        Type listType = new TypeToken<ArrayList<AddressBookInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-user-companyGroup.app", param, listType, callBack);
    }


    /**
     * 上报设备激活
     */


    public static void doJRTTJH(String imei, String androidId, VollayInterface.AsynCallBack callBack) {
        // The whole query is built into the path: imei and androidId are inserted as given, os and
        // event_type are fixed at 0, and timestamp is the current time in milliseconds.
        String url = "/api-other-userActive?imei=" + imei + "&os=0&timestamp=" + System.currentTimeMillis() + "&event_type=0&androidid=" + androidId;
        // Uses the overload that takes neither a map nor a result type, so no token is sent.
        vollayInterface.getResponse(url, callBack);
    }

    /**
     * 读书会，标签
     */
    public static void getTopicList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request returning a list of ReviewActivityInfo.
        Type listType = new TypeToken<ArrayList<ReviewActivityInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-ground-topicList", param, listType, callBack);
    }


    /**
     * 读书会广场数据
     */

    public static void getSquareData(String topId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        // The token is attached only when topId is non-empty. An empty or null topId sends a map
        // holding just the id key.
        if (!TextUtils.isEmpty(topId)) {
            param.put("token", MBApplication.sp.getString("token", ""));
        }
        // id is stored whatever topId is, so an empty or null value still appears in the map.
        param.put("id", topId);
        vollayInterface.getResponse("/api-ground-topicInfo", param, TopicInfo.class, callBack);
    }


    /**
     * 获取二级回复列表
     */
    public static void getTwoReply(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // Uses the ground-prefixed replyList endpoint. getCommonTwoReply sends the same id to the
        // common-prefixed one and parses the same TwoReplyInfo.
        vollayInterface.getResponse("/api-ground-replyList", param, TwoReplyInfo.class, callBack);
    }


    /**
     * 获取公共列表二级回复
     */
    public static void getCommonTwoReply(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // Same shape as getTwoReply but with the common prefix, so the two reply trees are fetched
        // separately.
        vollayInterface.getResponse("/api-common-replyList", param, TwoReplyInfo.class, callBack);
    }


    /**
     * 标签下面一级回复
     */

    public static void doCommitReply(String topicId, int level, String content, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", topicId);
        // topicId goes under id, and the int level becomes text, so level 1 sends level=1.
        param.put("level", level + "");
        param.put("content", content);
        vollayInterface.getResponse("/api-ground-replyTopic", param, callBack);

    }


    /**
     * 公共评论，一级回复
     */
    public static void doCommonCommitReply(String topicId, int level, String content, String type, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", topicId);
        param.put("level", level + "");
        param.put("content", content);
        // Sends the same fields as doCommitReply plus type, aimed at the common replyTarget
        // endpoint.
        param.put("type", type);
        vollayInterface.getResponse("/api-common-replyTarget", param, callBack);

    }


    /**
     * 广场点赞
     */


    public static void doReplyLike(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // The reply id goes under id on the ground-prefixed like endpoint. doCommonReplyLike uses
        // the common prefix.
        vollayInterface.getResponse("/api-ground-likeReply", param, callBack);
    }


    /**
     * 公共评论点赞，通用
     */
    public static void doCommonReplyLike(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // Same id/token pair as doReplyLike, sent to the common-prefixed endpoint.
        vollayInterface.getResponse("/api-common-likeReply", param, callBack);
    }


    /**
     * 家庭会所首页
     */

    public static void getFamilyClubIndex(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into FamilyInfo.
        vollayInterface.getResponse("/api-member-familyClubIndex", param, FamilyInfo.class, callBack);
    }

    /**
     * 家庭会所首页 修改
     */
    public static void alterFamilyInfo(String id, int type, String content, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // The int type becomes text beside id and content. For example, type 2 sends type=2.
        param.put("type", type + "");
        param.put("content", content);
        vollayInterface.getResponse("/api-member-familyClubEdit", param, callBack);
    }


    /**
     * 家庭会所信息
     */
    public static void getFamilyClubInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Unlike the other result classes, FamilysInfo is imported from the activity package
        // rather than entity.
        vollayInterface.getResponse("/api-member-familyClubInfo", param, FamilysInfo.class, callBack);
    }


    /**
     * 删除回复
     */

    public static void deleteReply(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // Deletes through the ground-prefixed endpoint. deleteCommonReply sends the same id to the
        // common-prefixed one.
        vollayInterface.getResponse("/api-ground-deleteReply", param, callBack);
    }


    /**
     * 删除公共评论
     */
    public static void deleteCommonReply(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // Same id/token pair as deleteReply, but with the common prefix.
        vollayInterface.getResponse("/api-common-deleteReply", param, callBack);
    }


    /**
     * 获取单行本
     */

    public static void getSubjectList(int index, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // index becomes text, and the reply is a list of SubjectInfo.
        param.put("index", index + "");
        Type listType = new TypeToken<ArrayList<SubjectInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-book-columnList", param, listType, callBack);
    }


    /**
     * 公读书申请单行本借阅
     */
    public static void commitBorrow(String id, String name, String phone, String addess, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("name", name);
        param.put("phone", phone);
        // The addess argument is sent under the key address.
        param.put("address", addess);
        param.put("id", id);
        vollayInterface.getResponse("/api-index-borrowBook", param, callBack);
    }


    /**
     * 首页视频界面
     */
    public static void getVideoList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request whose elements are the nested SYInfo.ClassesBean, the same type as
        // the book lists.
        Type listType = new TypeToken<ArrayList<SYInfo.ClassesBean>>() {
        }.getType();
        vollayInterface.getResponse("/api-index-videoList", param, listType, callBack);
    }


    /**
     * 视频详情
     */
    public static void getVideoInfo(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // The id and token are sent, and the reply is parsed into VideoInfo.
        vollayInterface.getResponse("/api-index-videoInfo", param, VideoInfo.class, callBack);
    }


    /**
     * 获取单行本详情
     */

    public static void getSubjectInfo(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // The id and token are sent, and the reply is parsed into SubjectLessionInfo.
        vollayInterface.getResponse("/api-book-columnInfo", param, SubjectLessionInfo.class, callBack);
    }


    /**
     * 获取弹窗广告
     */
    public static void getDJQ(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request sent through getResponsePay with no result type.
        vollayInterface.getResponsePay("/api-index-indexAfter", param, callBack);
    }

    /**
     * 公共收藏
     */

    public static void doCommonSC(String id, String type, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        param.put("type", type);
        // id and type are sent under plain keys to the common collect endpoint.
        vollayInterface.getResponse("/api-common-collectItem", param, callBack);
    }


    /**
     * 单行本购买
     */
    public static void doSubjectOrder(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // mobileType is fixed at "1", and the purchase goes through getResponsePay.
        param.put("mobileType", "1");
        vollayInterface.getResponsePay("/api-book-buyColumn", param, callBack);
    }


    /**
     * 上传设备号
     */

    public static void updataDevId(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("deviceId", id);
        // The device id goes under deviceId, and mobileType is fixed at "1".
        param.put("mobileType", "1");
        vollayInterface.getResponse("/api-user-updateUserDeviceId", param, callBack);
    }


    /**
     * 获取消息内容
     */
    public static void getMsgList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("mobileType", "1");
        // mobileType is fixed at "1", and the reply is parsed into MsgListInfo.
        vollayInterface.getResponse("/api-index-msgList", param, MsgListInfo.class, callBack);
    }


    /**
     * 已读消息
     */
    public static void doReadMsg(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("mobileType", "1");
        // Marks one message by id, with the same fixed mobileType as getMsgList.
        param.put("id", id);
        vollayInterface.getResponse("/api-index-readMsg", param, callBack);
    }


    /**
     * 获取手机号码
     */

    public static void parsePhoneNum(String phoneToken, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobileType", "1");
        // No token is sent. phoneToken is exchanged for a LoginInfo, the same result class the
        // login calls use.
        param.put("phoneToken", phoneToken);
        vollayInterface.getResponse("/api-user-decodeTokenToPhone", param, LoginInfo.class, callBack);
    }


    /**
     * 首页换书列表
     */

    public static void getRecBookClass(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into RecBookClassInfo.
        vollayInterface.getResponse("/api-book-indexBookAfter", param, RecBookClassInfo.class, callBack);
    }


    /**
     * 开通陪址列表
     */

    public static void getCityList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Returns a single OpenCityInfo, while getCityData returns a CityInfo list from another
        // endpoint.
        vollayInterface.getResponse("/api-activity-cityList.app", param, OpenCityInfo.class, callBack);
    }

    /**
     * 获取广告列表
     */
    public static void getBannerList(int id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The int id becomes positionId, so 3 sends positionId=3. getSDBanner instead fixes adPid
        // at "8" on a different endpoint.
        param.put("positionId", id + "");
        vollayInterface.getResponse("/api-more-adList", param, NewBannerInfo.class, callBack);
    }


    /**
     * 核验员扫码
     */

    public static void checkerScan(String phone, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The phone argument is sent under the key content.
        param.put("content", phone);
        vollayInterface.getResponse("/api-activity-checkerScan", param, callBack);
    }

    /**
     * 核验记录
     */

    public static void getCheckerLogs(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into CheckerLogInfo.
        vollayInterface.getResponse("/api-activity-checkerLog", param, CheckerLogInfo.class, callBack);
    }


    /**
     * 我的订单
     */


    public static void getJoinList(String status, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // status + "" leaves a non-null string unchanged and turns null into the text "null".
        param.put("status", status + "");
        Type listType = new TypeToken<ArrayList<MyActivityOrderInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-activity-joinList", param, listType, callBack);
    }


    /**
     * 通过加入的ID,获取二维码。
     */
    public static void getQrCode(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // The join id is sent through getResponsePay with no result type.
        vollayInterface.getResponsePay("/api-activity-joinQrCode.app", param, callBack);
    }

    /**
     * 获取邀请
     */
    public static void getYQRecordList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request returning a list of YQRecordInfo.
        Type listType = new TypeToken<ArrayList<YQRecordInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-activity-inviteLogList.app", param, listType, callBack);
    }

    /**
     * 借阅书类型列表
     */
    public static void getBorrowBookType(Map<String, String> param, VollayInterface.AsynCallBack callBack) {
        // Writes the token into the caller's own map. That map is changed in place, any token
        // entry it held is replaced, and all other entries are sent along.
        param.put("token", MBApplication.sp.getString("token", ""));
        Type listType = new TypeToken<ArrayList<BorrowTypeInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-borrow-bookCategoryList.app", param, listType, callBack);
    }


    /**
     * 分类下借阅列表
     */

    public static void getBorrowBookTypeList(String id, String hotHave, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("categoryId", id);
        // hotHave is sent under blur. getBorrowBookTypeFitList uses the same endpoint and element
        // type but lets the caller supply extra filter entries.
        param.put("blur", hotHave);
        Type listType = new TypeToken<ArrayList<BorrowBookInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-borrow-bookList.app", param, listType, callBack);
    }

    /**
     * 获取分类列表2
     */
    public static void getBorrowBookTypeFitList(Map<String, String> param, String id, String hotHave, VollayInterface.AsynCallBack callBack) {
        // Mutates the caller's map like getBorrowBookType: token, categoryId and blur overwrite
        // any entries under those keys, and every other filter entry is sent unchanged.
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("categoryId", id);
        param.put("blur", hotHave);
        Type listType = new TypeToken<ArrayList<BorrowBookInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-borrow-bookList.app", param, listType, callBack);
    }


    /**
     * 获取详情
     */
    public static void getNewBorrowBookInfo(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id goes under sn. getNewBorrowBookInfoShareImg posts the same request but parses
        // ShareImgInfo instead of BorrowBookAllInfo.
        param.put("sn", id);
        vollayInterface.getResponse("/api-borrow-bookInfo.app", param, BorrowBookAllInfo.class, callBack);
    }

    /**
     * 公读书详情分享
     */

    public static void getNewBorrowBookInfoShareImg(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("sn", id);
        // Same endpoint and sn as getNewBorrowBookInfo; only the parse class differs.
        vollayInterface.getResponse("/api-borrow-bookInfo.app", param, ShareImgInfo.class, callBack);
    }


    /**
     * 获取所有的省市
     */
    public static void getAllSSQ(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request sent through getResponsePay with no result type.
        vollayInterface.getResponsePay("/api-user-selectRegion", param, callBack);
    }

    /**
     * 保存或编辑地址
     */
    public static void saveAddress(String id, String name, String phone, String provice, String city,
                                   String diqu, String addressLast, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("name", name);
        param.put("phone", phone);
        // provice goes under province and diqu under county. id is put even when null or empty, so
        // the server receives the key on every save.
        param.put("province", provice);
        param.put("city", city);
        param.put("county", diqu);
        param.put("id", id);
        param.put("address", addressLast);
        vollayInterface.getResponse("/api-user-addAddress", param, callBack);
    }

    /**
     * 删除地址
     */
    public static void delAddress(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        // The address id is sent with the token. No result type is passed.
        vollayInterface.getResponse("/api-user-deleteAddress", param, callBack);
    }

    /**
     * 地址列表
     */

    public static void getAddressList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        Type listType = new TypeToken<ArrayList<AddressListInfo>>() {
        }.getType();
        // Token-only request returning a list of AddressListInfo.
        vollayInterface.getResponse("/api-user-addressList", param, listType, callBack);
    }

    /**
     * 获取公读书生成临时订单所需的信息
     */
    public static void getMakeOrderInfo(int id, String province, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The int id becomes anXinBorrow, so 7 sends anXinBorrow=7. It is posted to the bookCart
        // submitCart endpoint and parsed into BorrowMakeOrderInfo.
        param.put("anXinBorrow", id + "");
        param.put("province", province);
        vollayInterface.getResponse("/api-bookCart-submitCart", param, BorrowMakeOrderInfo.class, callBack);
    }


    /**
     * 生成公读书订单
     */


    public static void makeBorrowOrder(int id, String name, String phone, String province, String city,
                                       String county, String address, String mark, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Uses the same anXinBorrow key as getMakeOrderInfo plus the address fields, with mark
        // sent as order_remark.
        param.put("anXinBorrow", id + "");
        param.put("name", name);
        param.put("phone", phone);
        param.put("province", province);
        param.put("city", city);
        param.put("county", county);
        param.put("address", address);
        param.put("order_remark", mark);
        // Sent through getResponsePayNeedCode, which doSureOrder also uses.
        vollayInterface.getResponsePayNeedCode("/api-borrow-generateOrder", param, callBack);
    }

    /**
     * 保证金支付
     */
    public static void getDepositInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into DepositInfo.
        vollayInterface.getResponse("/api-borrow-depositInfo", param, DepositInfo.class, callBack);
    }

    /**
     * 提取保证金的申请
     */
    public static void doTQDeposit(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // platform is fixed at "1". No result type is passed.
        param.put("platform", "1");
        vollayInterface.getResponse("/api-borrow-drawDeposit", param, callBack);
    }

    /**
     * 借阅列表订单
     */
    public static void getMyBorrowOrderList(String type, int page, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // type becomes status, page becomes offset, and newBorrowOrder is fixed at "1". For
        // example, ("2", 10) sends status=2, offset=10, newBorrowOrder=1.
        param.put("status", type + "");
        param.put("offset", page + "");
        param.put("newBorrowOrder", "1");
        // The elements are the nested MyBorrowInfo.OrderInfoBean, while getMyBorrowOrderInfo
        // parses a whole MyBorrowInfo.
        Type listType = new TypeToken<ArrayList<MyBorrowInfo.OrderInfoBean>>() {
        }.getType();
        vollayInterface.getResponse("/api-borrow-orderList", param, listType, callBack);
    }

    /**
     * 商城列表订单
     */
    public static void getMyShopOrderList(int page, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // page is sent under offset, and the reply is a list of ShopOrderInfo.
        param.put("offset", page + "");
        Type listType = new TypeToken<ArrayList<ShopOrderInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-shop-pointsOrderList", param, listType, callBack);
    }

    /**
     * 单个订单
     */
    public static void getMyBorrowOrderInfo(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // A null id becomes the text "null" through id + "".
        param.put("id", id + "");
        vollayInterface.getResponse("/api-borrow-orderInfo", param, MyBorrowInfo.class, callBack);
    }


    /**
     * 申请退款
     */

    public static void doRefundOrder(String id, String type, String content, String img, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id + "");
        // type is sent as reason, content as description and img as uploadedImages.
        param.put("reason", type);
        param.put("description", content);
        param.put("uploadedImages", img);
        vollayInterface.getResponse("/api-borrow-refundOrder", param, callBack);
    }

    /**
     * 公读书还原
     */
    public static void getReturnInitData(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id is sent under orderId, and the reply is parsed into NewReturnBookInfo.
        param.put("orderId", id);
        vollayInterface.getResponse("/api-order-returnOrderInfo", param, NewReturnBookInfo.class, callBack);
    }

    /**
     * 获取闲置信息
     */
    public static void getSellBookReturnInitData(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Parses the same NewReturnBookInfo class as getReturnInitData, from the idle-sale
        // page-info endpoint.
        vollayInterface.getResponse("/api-idleSale-idleSaleBookSubmitPageInfo", param, NewReturnBookInfo.class, callBack);
    }


    /**
     * 非会员闲置信息接口
     */
    public static void getNoVipSellBookReturnInitData(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Differs from getSellBookReturnInitData only in its NoVip endpoint.
        vollayInterface.getResponse("/api-idleSale-idleSaleBookSubmitNoVipPageInfo", param, NewReturnBookInfo.class, callBack);
    }

    /**
     * 提交公读书快递
     */
    public static void doReturnBook(int type, String id, String time, String start,
                                    String end, String name, String phone, String provice, String city,
                                    String diqu, String address, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // A null id is sent as "null" because of id + "". time is sent as timeType, and the int
        // type goes last under leaseOrderReturnAll.
        param.put("orderId", id + "");
        param.put("timeType", time);
        param.put("startTime", start);
        param.put("endTime", end);
        param.put("name", name);
        param.put("phone", phone);
        param.put("province", provice);
        param.put("city", city);
        param.put("county", diqu);
        param.put("address", address);
        param.put("leaseOrderReturnAll", type + "");
        vollayInterface.getResponse("/api-order-returnOrderSubmit", param, callBack);
    }

    /**
     * 申请闲置还书
     */
    public static void doSendSellBook(String time, String start,
                                      String end, String name, String phone, String provice, String city,
                                      String diqu, String address, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Posts to the same idleSaleBookSubmit endpoint as doNoVipSendSellBook and commitSale.
        // This variant sends a pickup time window with the address.
        param.put("timeType", time);
        param.put("startTime", start);
        param.put("endTime", end);
        param.put("name", name);
        param.put("phone", phone);
        param.put("province", provice);
        param.put("city", city);
        param.put("county", diqu);
        param.put("address", address);
        vollayInterface.getResponse("/api-idleSale-idleSaleBookSubmit", param, callBack);
    }


    /**
     * 非会员提交还书申请
     */
    public static void doNoVipSendSellBook(String shipNumber, String shipCompany, String uploadedImages, String name, String phone, String province,
                                           String city,
                                           String diqu,
                                           String address, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Sends shipment number, company and uploaded images where doSendSellBook sends the time
        // window, to the same endpoint.
        param.put("shipNumber", shipNumber);
        param.put("shipCompany", shipCompany);
        param.put("uploadedImages", uploadedImages);
        param.put("name", name);
        param.put("phone", phone);
        param.put("province", province);
        param.put("city", city);
        param.put("county", diqu);
        param.put("address", address);
        vollayInterface.getResponse("/api-idleSale-idleSaleBookSubmit", param, callBack);
    }

    /**
     * 获取快递物流信息
     */
    public static void getExpressInfo(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id goes under sn, and the reply is parsed into ExpressInfo.
        param.put("sn", id);
        vollayInterface.getResponse("/api-borrow-expressInfo", param, ExpressInfo.class, callBack);
    }

    /**
     * 获取所有商品
     */
    public static void getAllGoods(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // promType is fixed at "3", and the reply is a single GoodsAllInfo.
        param.put("promType", "3");
        vollayInterface.getResponse("/api-goods-goodsList", param, GoodsAllInfo.class, callBack);
    }


    /**
     * 获取积分商品详情
     */

    public static void getIntergerGoodsInfo(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id is sent under goodsSn, and the reply is parsed into IntergerGoodsInfo.
        param.put("goodsSn", id);
        vollayInterface.getResponse("/api-goods-goodsInfo", param, IntergerGoodsInfo.class, callBack);
    }

    /**
     * 兑换商品
     */

    public static void makeIntergerGoodsOrder(String id, String name, String phone, String provice, String city,
                                              String diqu, String address, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id goes under goodsSn, provice under province and diqu under county. The reply is
        // parsed into MessageEvent.
        param.put("goodsSn", id);
        param.put("name", name);
        param.put("phone", phone);
        param.put("province", provice);
        param.put("city", city);
        param.put("county", diqu);
        param.put("address", address);
        vollayInterface.getResponse("/api-shop-generatePointsOrder", param, MessageEvent.class, callBack);
    }


    /**
     * Token-only request returning a list of TeacherInfo.
     */
    public static void getTeacherList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        Type listType = new TypeToken<ArrayList<TeacherInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-more-lecturerList", param, listType, callBack);
    }


    /**
     * 获取所有积分页面
     */
    public static void getAllGoodsList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into IntegralAllInfo.
        vollayInterface.getResponse("/api-goods-pointsGoodsList", param, IntegralAllInfo.class, callBack);
    }


    /**
     * 获取确认收货回调
     */


    public static void getComfireRecivier(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id is sent under orderSn, so a null id goes out as the text "null".
        param.put("orderSn", id + "");
        vollayInterface.getResponse("/api-borrow-confirmReceive", param, callBack);
    }


    /**
     * 服务向信息公众号
     */
    public static void getServerPic(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Uses the same borrowConfig endpoint as getServerWxInfo, but parses MessageEvent instead
        // of ServerWXInfo.
        vollayInterface.getResponse("/api-borrow-borrowConfig", param, MessageEvent.class, callBack);
    }

    /**
     * 服务向信息客户微信号
     */
    public static void getServerWxInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Same request as getServerPic, with the reply parsed into ServerWXInfo.
        vollayInterface.getResponse("/api-borrow-borrowConfig", param, ServerWXInfo.class, callBack);
    }


    /**
     * 关闭tishi
     */

    public static void doCloseTS(int type, VollayInterface.AsynCallBack callBack) {
        // The int type is appended to the path, so 1 gives /api-user-changeAppNotice?close=1.
        String url = "/api-user-changeAppNotice?close=" + type;
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The token map built above is sent along with the URL.
        vollayInterface.getResponse(url, param, callBack);
    }


    /**
     * 取消申请
     */
    public static void cancelApply(String id, VollayInterface.AsynCallBack callBack) {
        // The id is written into the query string here and into the map under id below, so the
        // request carries it twice.
        String url = "/api-borrow-cancelDraw?id=" + id;
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("id", id);
        vollayInterface.getResponse(url, param, callBack);
    }


    /**
     * 家庭会所退选
     */
    public static void exitFamily(String familyId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The family id is sent under familyId with the token.
        param.put("familyId", familyId);
        vollayInterface.getResponse("/api-member-exitFamilyClub", param, callBack);
    }


    /**
     * 请求筛选item列表的数据
     */
    public static void getFitInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request returning a list of FitInfo.
        Type listType = new TypeToken<ArrayList<FitInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-borrow-getBorrowFilterList", param, listType, callBack);
    }


    /**
     * 请求书单banner
     */

    public static void getSDBanner(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // adPid is fixed at "8", and the elements are the nested NewBannerInfo.BannersBean.
        param.put("adPid", "8");
        Type listType = new TypeToken<ArrayList<NewBannerInfo.BannersBean>>() {
        }.getType();
        vollayInterface.getResponse("/api-ads-adsList", param, listType, callBack);
    }

    /**
     * 请求书单列表
     */
    public static void getSDList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request returning a list of SDInfo.
        Type listType = new TypeToken<ArrayList<SDInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-bookList-index", param, listType, callBack);
    }


    /**
     * 对书单点赞
     */

    public static void doSDTop(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The list id goes under bookListId.
        param.put("bookListId", id);
        vollayInterface.getResponse("/api-bookList-bookListTop", param, callBack);
    }


    /**
     * 获取书单详情列表
     */
    public static void getSDListDetail(@Nullable String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id is annotated nullable and stored as-is, so a null id becomes a null map value.
        param.put("bookListId", id);
        Type listType = new TypeToken<ArrayList<SDDetailInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-bookList-getBookListInfo", param, listType, callBack);
    }

    /**
     * 添加到购物车
     */

    public static void Add2ShopCart(int isOldBook, String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("bookId", id);
        // isOldBook is sent under needNewBuy, so 0 sends needNewBuy=0. delShopcartBook uses the
        // same bookId/needNewBuy pair.
        param.put("needNewBuy", isOldBook + "");
        vollayInterface.getResponsePay("/api-bookCart-addCart", param, callBack);
    }


    /**
     * 获取购买车信息
     */
    public static void getShopcartData(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into ShopcartInfo.
        vollayInterface.getResponse("/api-bookCart-cartInfo", param, ShopcartInfo.class, callBack);
    }


    /**
     * 删除购买车的书
     */
    public static void delShopcartBook(int type, @Nullable String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("bookId", id);
        // The int type goes under needNewBuy, matching Add2ShopCart. The reply is parsed into
        // BMInfo.
        param.put("needNewBuy", type + "");
        vollayInterface.getResponse("/api-bookCart-deleteCartByBookId", param, BMInfo.class, callBack);
    }


    /**
     * 选择书籍
     */
    public static void selectBook(@Nullable String id, int position, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("bookId", id);
        // position is sent as selected, so 1 sends selected=1.
        param.put("selected", position + "");
        vollayInterface.getResponse("/api-bookCart-setCartSelected", param, callBack);
    }


    /**
     * 获取新vip信息
     */

    public static void getNewVipInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into NewVipInfo.
        vollayInterface.getResponse("/api-user-vipList", param, NewVipInfo.class, callBack);
    }


    /**
     * 归还书，地址改变获取时间点
     */
    public static void updataPickupTime(String provice, String city,
                                        String diqu, String address, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("province", provice);
        param.put("city", city);
        param.put("county", diqu);
        param.put("address", address);
        // The elements are NewReturnBookInfo.TimeListBean, a type nested in the class that
        // getReturnInitData parses.
        Type listType = new TypeToken<ArrayList<NewReturnBookInfo.TimeListBean>>() {
        }.getType();
        vollayInterface.getResponse("/api-order-returnPickUpTime", param, listType, callBack);
    }


    /**
     * 公读书申请延期
     */
    public static void doYANQI(String orderId, int expireDay, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("orderId", orderId);
        // The int expireDay becomes text beside orderId.
        param.put("expireDay", expireDay + "");
        vollayInterface.getResponse("/api-borrow-orderExtension", param, callBack);
    }


    /**
     * 下单到支付之间的步骤
     */
    public static void doSureOrder(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request sent through getResponsePayNeedCode, the same path makeBorrowOrder
        // takes.
        vollayInterface.getResponsePayNeedCode("/api-bookCart-beforeSubmitCheck", param, callBack);
    }

    /**
     * 取消快递
     */
    public static void doCancleKD(String orderId, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The order id goes under orderId. No result type is passed.
        param.put("orderId", orderId);
        vollayInterface.getResponse("/api-order-cancelReturnOrder", param, callBack);
    }


    /**
     * 提交推广记录
     */


    public static void uploadTGRecord(String content, String img, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // content goes under descContent and img under imgList.
        param.put("descContent", content);
        param.put("imgList", img);
        vollayInterface.getResponse("/api-promotion-promotionInfoUpload", param, callBack);
    }


    /**
     * 闲置扫描书的信息
     */

    public static void scanBook(String content, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Uses the same isbn key as scanBookInfo but the idle-sale endpoint, and passes no result
        // type.
        param.put("isbn", content);
        vollayInterface.getResponse("/api-idleSale-scanBook", param, callBack);
    }

    /**
     * 公读书扫描的isbn号
     */

    public static void scanBookInfo(String content, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Sends the same isbn key as scanBook to the borrow endpoint and parses ISBNBookInfo.
        param.put("isbn", content);
        vollayInterface.getResponse("/api-borrow-borrowScanBook", param, ISBNBookInfo.class, callBack);
    }


    /**
     * 获取闲置列表
     */

    public static void getRecycleListInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into RecycleListInfo.
        vollayInterface.getResponse("/api-idleSale-userIdleSaleList", param, RecycleListInfo.class, callBack);
    }


    /**
     * 选中或者取消选中某本书
     */
    public static void doSelectOrUnselectBook(@Nullable String id, int postion, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // postion is sent as selected, and id is stored as-is even when null.
        param.put("selected", postion + "");
        param.put("id", id);
        vollayInterface.getResponse("/api-idleSale-userIdleSaleSelected", param, callBack);
    }

    /**
     * 删除选中的书
     */
    public static void delRecycleBooks(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id argument is sent under idList.
        param.put("idList", id);
        vollayInterface.getResponse("/api-idleSale-deleteIdleSale", param, callBack);
    }

    /**
     * 提交售卖申请
     */

    public static void commitSale(String book, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The book argument goes under idList, on the same submit endpoint as the sell-book
        // requests.
        param.put("idList", book);
        vollayInterface.getResponse("/api-idleSale-idleSaleBookSubmit", param, callBack);
    }


    /**
     * 获取回收订单
     */
    public static void getBookRecycleOrderList(int page, String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id argument is sent under type, and page becomes text.
        param.put("type", id);
        param.put("page", page + "");
        Type listType = new TypeToken<ArrayList<RecycleOrderInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-idleSale-userIdleSaleBookList", param, listType, callBack);
    }


    /**
     * 获取推广的图片
     */

    public static void getTGPic(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into MessageEvent.
        vollayInterface.getResponse("/api-Promotion-userPromotionInfo", param, MessageEvent.class, callBack);
    }

    /**
     * 获取阔书信息
     */
    public static void getNewUploadInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into MessageEvent.
        vollayInterface.getResponse("/api-borrow-uploadNewBookInfo", param, MessageEvent.class, callBack);
    }


    /**
     * 获取我的推广列表信息
     */


    public static void getBookTGRecord(int page, String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id argument is sent under status, and page becomes text.
        param.put("status", id);
        param.put("page", page + "");
        Type listType = new TypeToken<ArrayList<TGRecordListInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-Promotion-userPromotionList", param, listType, callBack);
    }

    /**
     * 提交书
     */
    public static void commitNewBook(String desc, String kcl,
                                     String volume, String tele,
                                     String lprice, String jieyaer,
                                     String zuozheid, String fenleiid,
                                     String xiangimcheng, String zhou,
                                     String isbn, String pic,
                                     VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("isbn", isbn);
        param.put("bookImg", pic);
        // Values go to keys as follows: zhou to weight, xiangimcheng to shortName, fenleiid to
        // categoryId and zuozheid to anchorNationalityId.
        param.put("weight", zhou);
        param.put("shortName", xiangimcheng);
        param.put("categoryId", fenleiid);
        param.put("anchorNationalityId", zuozheid);
        // jieyaer goes to minimumDeposit, lprice to marketPrice, tele to discountPrice, kcl to
        // stock and desc to bookContent.
        param.put("minimumDeposit", jieyaer);
        param.put("marketPrice", lprice);
        param.put("discountPrice", tele);
        param.put("volume", volume);
        param.put("stock", kcl);
        param.put("bookContent", desc);
        vollayInterface.getResponse("/api-borrow-uploadNewBook", param, MessageEvent.class, callBack);
    }


    /**
     * 公读书分享
     */

    public static void getBookNewShareImg(@Nullable String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The nullable id is stored under sn as-is, so null becomes a null map value.
        param.put("sn", id);
        vollayInterface.getResponse("/api-borrow-uploadBookShare", param, MessageEvent.class, callBack);
    }


    /**
     * 获取没有vip 卖书的状态
     */
    public static void getUnSaleInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into UnSaleInfo, the same class getBookNum uses.
        vollayInterface.getResponse("/api-idleSale-idlePageInfo", param, UnSaleInfo.class, callBack);
    }


    /**
     * 获取限制的卖书数量
     */
    public static void getBookNum(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Same UnSaleInfo class as getUnSaleInfo, from the userIdleSaleBookNum endpoint.
        vollayInterface.getResponse("/api-idleSale-userIdleSaleBookNum", param, UnSaleInfo.class, callBack);
    }


    /**
     * 请求问题单列表
     */

    public static void getQuesutionList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request returning a list of QuesitionInfo.
        Type listType = new TypeToken<ArrayList<QuesitionInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-borrow-questionList", param, listType, callBack);
    }


    /**
     * 会员信息统一接口
     */

    public static void getMemberInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into NewUserInfo.
        vollayInterface.getResponse("/api-user-getUserInfoNew", param, NewUserInfo.class, callBack);
    }

    /**
     * 公读书有货通知
     */

    public static void doBookNoction(String id, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // The id is sent under sn. No result type is passed.
        param.put("sn", id);
        vollayInterface.getResponse("/api-borrow-bookArriveNotice", param, callBack);
    }

    /**
     * 是否有书可还
     */

    public static void getISHaveMoreReturnBook(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into MessageEvent.
        vollayInterface.getResponse("/api-order-returnOrderLeaseOrderCheck", param, MessageEvent.class, callBack);
    }


    /**
     * 公读书还书闲置
     */
    public static void getGSInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // id is sent on every call, and its value is fixed at the empty string.
        param.put("id", "");
        vollayInterface.getResponse("/api-borrow-returnOrderInit", param, ReturnBookInitInfo.class, callBack);
    }


    /**
     * 新借阅接口，获取客服信息接口
     */
    public static void getNewBookBaseInfo(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request parsed into NewBookBaseInfo.
        vollayInterface.getResponse("/api-borrow-getBookBaseInfo", param, NewBookBaseInfo.class, callBack);
    }


    /**
     * 获取客户上传记录列表
     */
    public static void getNewBookRecordList(VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        // Token-only request returning a list of NewBookRecordInfo.
        Type listType = new TypeToken<ArrayList<NewBookRecordInfo>>() {
        }.getType();
        vollayInterface.getResponse("/api-borrow-uploadNewBookList", param, listType, callBack);
    }


    /**
     * 购买自己借阅的书
     */
    public static void buyOrderBook(String orderId, String sn, VollayInterface.AsynCallBack callBack) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", MBApplication.sp.getString("token", ""));
        param.put("orderId", orderId);
        // orderId and sn are sent together. No result type is passed.
        param.put("sn", sn);
        vollayInterface.getResponse("/api-borrow-buyOrderBook", param, callBack);
    }


}
