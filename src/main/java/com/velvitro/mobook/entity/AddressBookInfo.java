/*
 * A plain holder of four Strings with pass-through accessors; any field not set is null.
 */
package com.velvitro.mobook.entity;

/**
 * One colleague in the company address book.
 */
public class AddressBookInfo {
    private String name;
    private String avatar;
    /**
     * The mobile number is a String, so leading zeros and formatting survive unchanged.
     */
    private String mobile;
    private String job;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
