/*
 * Holds one family's id, title, description, creation time and member list, where each member
 * carries an id, nickname, avatar, mobile and an owner flag. Every value is read and written
 * through a plain getter and setter pair with no checks.
 */
package com.velvitro.mobook.activity;

import java.util.List;

/**
 * The user's family club: title, description, creation time and members.
 */
public class FamilysInfo {
    private String id;
    private String family_title;
    private String family_description;
    private String create_time;
    /**
     * Stays null until setMembers is called, so callers that iterate it must check for null. The
     * list passed in is stored as it is, so later changes to that list show here.
     */
    private List<MembersBean> members;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFamily_title() {
        return family_title;
    }

    public void setFamily_title(String family_title) {
        this.family_title = family_title;
    }

    public String getFamily_description() {
        return family_description;
    }

    public void setFamily_description(String family_description) {
        this.family_description = family_description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * Static nested, so a member can be built without a FamilysInfo instance.
     */
    public static class MembersBean {
        private String id;
        private String nickname;
        private String avatar;
        private String mobile;
        /**
         * 1 for the member who created the family.
         */
        private int is_owner;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns 0 when the flag was never set, which reads the same as a member who is not the
         * owner.
         */
        public int getIs_owner() {
            return is_owner;
        }

        public void setIs_owner(int is_owner) {
            this.is_owner = is_owner;
        }
    }
}
