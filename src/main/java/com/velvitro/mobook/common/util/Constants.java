/*
 * Holds the string keys, regex patterns and one request code shared across the app. Each key's
 * value is its constant name in lower case, for example LOGIN_TYPE is login_type.
 */
package com.velvitro.mobook.common.util;

public class Constants {

    public static final String LOGIN_TYPE = "login_type";//登陆方式
     public static final String IS_FIRST = "is_first";//是不是第一次使用app
    public static final String IS_FIRST_SHOW_USER_XY = "is_first_show_user_xy";//是不是第一次弹出用户协议


    public static final String PHONE = "phone";//手机号
    public static final String TOKEN = "token";

    public static final String TITLE = "title";
    public static final String PATH_URL = "path_url";
    public static final String PRE_URL = "pre_url";
    public static final String TYPE = "type";
    public static final String ADDRESS_TYPE="address_type";
    public static final String ADDRESS="address";
    public static final String USER_ID="user_id";
    public static final String NAME="name";
    public static final String HTML_DESC="html_desc";

    public static final String ID = "id";
    public static final String PROVINCE = "province";//省
    public static final String CITY = "city";//市
    public static final String COUNTY = "county";//区
    public static final String WECHAT_AUTH_CODE = "wechat_auth_code";
    public static final String LAST_WECHAT_AUTH_CODE = "last_wechat_auth_code";
    public static final String PENDING_WECHAT_AUTH_CODE = "pending_wechat_auth_code";
    public static final String BIG_TYPE = "big_type";
    public static final String GET_WEATHER = "get_weather";
    public static final String LOCATION_CITY = "location_city";
    public static final String PRE_LOCATION_CITY = "pre_location_city";
    public static final String LOCATION_LNG="location_lng";
    public static final String LOCATION_LAT="location_lat";


    public static final String BEAN_ID="bean_id";
    public static final String BEAN="bean";
    public static final String SHARE_URL="share_url";
    public static final String COMPANY_LOGO ="company_logo";
    public static final String COMPANY_NAME ="company_name";
    public static final String HEAD_PIC="head_pic";//头像
    public static final String FROM="from";
    public static final String ADDRESS_ID="address_id";
    public static final String DO_REFRASH="do_refrash";
    public static final String PLAY_NEXT ="play_next";//播放下一首
    public static final String PLAY_PRE ="play_pre";//播放上一首


    //正则相关

    public static final String PHONE_REGEX = "[1][345789]\\d{9}";//手机号正则
    /**
     * Matches either exactly 15 digits, or 17 digits followed by a digit or X/x, 18 characters in
     * all. The | picks between two separately anchored alternatives.
     */
    public static final String IDCARD_REGEX = "^\\d{15}$|^\\d{17}[0-9Xx]$";//身份证号正则
    /**
     * Matches 6 to 12 letters or digits. The two lookaheads reject all-digit and all-letter
     * strings, so abc123 passes while 123456 and abcdef fail.
     */
    public static final String PWD_REGEX="(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}";//登陆密码正则

    public static final int REQUEST_CODE_APP_INSTALL= 1001;//app安装请求码
}
