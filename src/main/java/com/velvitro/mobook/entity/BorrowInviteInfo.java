/*
 * Carries the invite page's texts, share data and poster list as independent fields. Nothing ties
 * them together or checks them, and every getter returns null until its setter runs.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Share texts and the poster urls of the invite page.
 */
public class BorrowInviteInfo {
    private String desc;
    private String share_desc;
    private String share_image;
    private String share_title;
    private String share_url;
    private List<String> userPoster;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<String> getUserPoster() {
        return userPoster;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * getUserPoster, and a null argument is kept as null.
     */
    public void setUserPoster(List<String> userPoster) {
        this.userPoster = userPoster;
    }
}
