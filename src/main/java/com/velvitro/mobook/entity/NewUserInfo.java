/*
 * Holds a user's avatar, nickname and optional membership details as plain pass-through fields.
 */
package com.velvitro.mobook.entity;

/**
 * Member page user data; vipInfo is null for a non-member.
 */
public class NewUserInfo {
    private String user_avatar;
    /**
     * Read getVipInfo and check it for null before calling getExpire_time or getName on it, or the
     * call throws NullPointerException.
     */
    private VipInfoBean vipInfo;
    private String wx_nickname;

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }

    public static class VipInfoBean {
        /**
         * Kept as a String with no format enforced, so any date comparison needs parsing first.
         */
        private String expire_time;
        private String name;

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
