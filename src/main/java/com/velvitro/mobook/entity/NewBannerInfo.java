/*
 * Holds the banner list of a response as plain bean data: each field is read and written unchanged
 * through its getter and setter, with no checks or conversion.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Banner list; type is compared with string codes.
 */
public class NewBannerInfo {
    /**
     * Null until set, so callers that iterate the banners must check for null first.
     */
    private List<BannersBean> banners;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    /**
     * Has the same five fields as SYInfo.BannersBean but is a separate type. One cannot be passed
     * where the other is expected without copying the fields.
     */
    public static class BannersBean {
        private String ad_link;
        private String ad_picture;
        private String ad_title;
        private String and_url;
        /**
         * Because this is a String, comparing codes needs equals rather than ==, and a null type
         * matches no code.
         */
        private String type;

        public String getAd_link() {
            return ad_link;
        }

        public void setAd_link(String ad_link) {
            this.ad_link = ad_link;
        }

        public String getAd_picture() {
            return ad_picture;
        }

        public void setAd_picture(String ad_picture) {
            this.ad_picture = ad_picture;
        }

        public String getAd_title() {
            return ad_title;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        public String getAnd_url() {
            return and_url;
        }

        public void setAnd_url(String and_url) {
            this.and_url = and_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
