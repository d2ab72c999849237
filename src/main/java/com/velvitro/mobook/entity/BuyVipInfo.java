/*
 * Holds the data for a VIP purchase: prices and discounts as Strings, flags such as is_vip,
 * reduceShow, has_coupon and free_one_open, and user details like name and expiry. Fields are
 * declared at several points in the class, not only at the top, but each has one getter and one
 * setter and there is no logic. Flags come in two shapes: is_vip and is_show_family are ints
 * compared by value, and the rest are booleans.
 */
package com.velvitro.mobook.entity;

public class BuyVipInfo {

    /**
     * vip_price : $1614
     * user_vip_expire : 2020-01-22
     */

    private String vip_price;
    private String user_name;
    private String user_vip_expire;
    /**
     * An int, not a boolean, so it is 0 when unset and callers compare it to a number.
     */
    private int is_vip;//是否是vip   //为1的话这两个字段显示
    private boolean reduceShow;//是否显示控制左侧弹窗lev
    private String reduceIntegralPayCount;
    private String desc;
    /**
     * coupon_value and has_coupon are set independently; the class does not keep them consistent,
     * so a nonzero value can sit beside has_coupon false.
     */
    private int coupon_value;
    private boolean has_coupon;
    /**
     * Another int flag like is_vip, defaulting to 0.
     */
    private int is_show_family;

    public int getIs_show_family() {
        return is_show_family;
    }

    public void setIs_show_family(int is_show_family) {
        this.is_show_family = is_show_family;
    }

    public boolean isHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(boolean has_coupon) {
        this.has_coupon = has_coupon;
    }

    public int getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(int coupon_value) {
        this.coupon_value = coupon_value;
    }

    /**
     * Declared between methods, yet it is an ordinary instance field that stays null until set.
     */
    private String goods_name;
    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * discount_amount, points, price and userIntegralAccount are all Strings, so any balance or
     * price arithmetic must parse them first.
     */
    private String discount_amount;
    private String points;
    private String price;
    private String userIntegralAccount;



    //0  不需要开通  1需要开通
    private boolean free_one_open;




    public boolean isFree_one_open() {
        return free_one_open;
    }

    public void setFree_one_open(boolean free_one_open) {
        this.free_one_open = free_one_open;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isReduceShow() {
        return reduceShow;
    }

    public void setReduceShow(boolean reduceShow) {
        this.reduceShow = reduceShow;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getOld_vip_price() {
        return old_vip_price;
    }

    public void setOld_vip_price(String old_vip_price) {
        this.old_vip_price = old_vip_price;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour here.
     */
    private String old_vip_price;


    public String getReduceIntegralPayCount() {
        return reduceIntegralPayCount;
    }

    public void setReduceIntegralPayCount(String reduceIntegralPayCount) {
        this.reduceIntegralPayCount = reduceIntegralPayCount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserIntegralAccount() {
        return userIntegralAccount;
    }

    public void setUserIntegralAccount(String userIntegralAccount) {
        this.userIntegralAccount = userIntegralAccount;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_vip_expire() {
        return user_vip_expire;
    }

    public void setUser_vip_expire(String user_vip_expire) {
        this.user_vip_expire = user_vip_expire;
    }
}
