/*
 * A plain data holder for one activity's detail, with private fields and pass-through getters and
 * setters. Nothing is validated or defaulted, so unset String and List fields stay null. The
 * nested JoinUsersBean holds each signed-up user's avatar and real name.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One activity with its sign-up state; the flags are ints, so 0 is also what a missing key gives.
 */
public class ActivityDetailInfo {
    private String address;
    /**
     * Unlike the String fields, can_join and is_collect cannot be null, so callers compare them as
     * numbers without a null check.
     */
    private int can_join;
    private String content;
    private String description;
    private String host;
    private String image;
    private int is_collect;
    /**
     * Null until set. The setter stores the list reference and the getter returns it as is, so
     * changes made through either side show in this object.
     */
    private List<JoinUsersBean> join_users;
    /**
     * Coordinates are kept as Strings, so map code must parse them and handle null or text that is
     * not a number.
     */
    private String lat;
    private String lng;
    /**
     * Prices and counts are Strings too. Comparing person_joined with person_limit needs both
     * parsed first, because string comparison would rank "9" above "10".
     */
    private String member_price;
    private String person_joined;
    private String person_limit;
    private String price;
    private String share_num;
    private String share_url;
    /**
     * start_date and time are separate free-form Strings, and nothing here parses or combines
     * them.
     */
    private String start_date;
    private String time;
    private String title;
    /**
     * user_mobile is a String, which keeps leading zeros and any separators that a number type
     * would lose.
     */
    private String user_mobile;
    private String view_num;
    /**
     * addressRequired is a boolean and is false until set, unlike the int flags above.
     */
    private boolean addressRequired;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCan_join() {
        return can_join;
    }

    public void setCan_join(int can_join) {
        this.can_join = can_join;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public List<JoinUsersBean> getJoin_users() {
        return join_users;
    }

    public void setJoin_users(List<JoinUsersBean> join_users) {
        this.join_users = join_users;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getMember_price() {
        return member_price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public String getPerson_joined() {
        return person_joined;
    }

    public void setPerson_joined(String person_joined) {
        this.person_joined = person_joined;
    }

    public String getPerson_limit() {
        return person_limit;
    }

    public void setPerson_limit(String person_limit) {
        this.person_limit = person_limit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public boolean isAddressRequired() {
        return addressRequired;
    }

    public void setAddressRequired(boolean addressRequired) {
        this.addressRequired = addressRequired;
    }

    /**
     * One signed-up user; an empty instance is used as the "more" placeholder.
     */
    public static class JoinUsersBean {
        /**
         * Both fields are null in the placeholder instance, so display code must allow a null
         * avatar and name.
         */
        private String reg_avatar;
        private String reg_realname;

        public String getReg_avatar() {
            return reg_avatar;
        }

        public void setReg_avatar(String reg_avatar) {
            this.reg_avatar = reg_avatar;
        }

        public String getReg_realname() {
            return reg_realname;
        }

        public void setReg_realname(String reg_realname) {
            this.reg_realname = reg_realname;
        }
    }
}
