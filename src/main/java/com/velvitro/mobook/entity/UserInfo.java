/*
 * Holds a user profile: contact and identity fields, VIP expiry with its description, score
 * values, an integral_rule text, and share fields for title, description, icon, image and url.
 * Every field has a plain getter and setter and no logic, so values come back exactly as set and
 * unset Strings read null. Only is_staff is primitive, and it reads 0 when never set.
 */
package com.velvitro.mobook.entity;

public class UserInfo {

    /**
     * userScore, free_get_score and vip_get_score are Strings, so any arithmetic on scores needs
     * parsing by the caller. None of them is derived from another here.
     */
    private String userScore;
    /**
     * is_staff is an int, not a boolean, and the class gives it no meaning beyond the number.
     * Callers decide which values count, and an instance never given a value reports 0.
     */
    private int is_staff;
    /**
     * member_state is text, and nothing here ties it to user_vip_expire or user_vip_expire_desc. A
     * caller must keep them consistent.
     */
    private String member_state;
    private String user_mobile;

    private String user_job;
    private String integral_rule;
    /**
     * share_desc, share_icon, share_title, share_image and share_url are five independent Strings,
     * none built from another. Anything assembled from them needs each part checked for null.
     */
    private String share_desc;
    private String share_icon;
    private String share_title;
    private String free_get_score;
    private String user_avatar;
    private String vip_get_score;
    private String share_image;
    private String user_vip_expire_desc;
    private String user_realname;
    private String user_company;
    /**
     * user_vip_expire and user_vip_expire_desc are separate Strings, and no date parsing or
     * formatting happens here. The description is therefore not refreshed when the expiry changes.
     */
    private String user_vip_expire;
    private String share_url;
    private String user_sex;
    private String user_email;

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public int getIs_staff() {
        return is_staff;
    }

    public void setIs_staff(int is_staff) {
        this.is_staff = is_staff;
    }

    public String getMember_state() {
        return member_state;
    }

    public void setMember_state(String member_state) {
        this.member_state = member_state;
    }

    public String getIntegral_rule() {
        return integral_rule;
    }

    public void setIntegral_rule(String integral_rule) {
        this.integral_rule = integral_rule;
    }

    public String getUser_vip_expire_desc() {
        return user_vip_expire_desc;
    }

    public void setUser_vip_expire_desc(String user_vip_expire_desc) {
        this.user_vip_expire_desc = user_vip_expire_desc;
    }

    public String getUser_vip_expire() {
        return user_vip_expire;
    }

    public void setUser_vip_expire(String user_vip_expire) {
        this.user_vip_expire = user_vip_expire;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getFree_get_score() {
        return free_get_score;
    }

    public void setFree_get_score(String free_get_score) {
        this.free_get_score = free_get_score;
    }

    public String getVip_get_score() {
        return vip_get_score;
    }

    public void setVip_get_score(String vip_get_score) {
        this.vip_get_score = vip_get_score;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_company() {
        return user_company;
    }

    public void setUser_company(String user_company) {
        this.user_company = user_company;
    }

    public String getUser_job() {
        return user_job;
    }

    public void setUser_job(String user_job) {
        this.user_job = user_job;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }
}
