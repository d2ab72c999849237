/*
 * Holds one topic with a single banner and a banner list, avatar URLs, replies and a reply count.
 * BannerBean describes one ad slot, and ReplyInfo is the reply type also used by TwoReplyInfo and
 * VideoInfo. Setters keep references, so lists are shared with the caller.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One square topic with its banners, avatars and replies.
 */
public class TopicInfo {
    /**
     * Null, not empty, when never set.
     */
    private List<String> avatars;
    /**
     * A single banner, kept separately from the banners list. Both use BannerBean, and nothing
     * keeps them consistent.
     */
    private BannerBean banner;
    private List<BannerBean> banners;
    private String description;
    private String id;
    private String image;
    /**
     * Null when never set. Its size need not equal reply_num.
     */
    private List<ReplyInfo> replies;
    /**
     * Count as text, separate from replies, so it can be larger than the list actually held.
     */
    private String reply_num;
    private String title;

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ReplyInfo> getReplies() {
        return replies;
    }

    public void setReplies(List<ReplyInfo> replies) {
        this.replies = replies;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fields for one ad: link, picture, title, an extra URL and a type, all Strings with plain
     * getters and setters.
     */
    public static class BannerBean {
        private String ad_link;
        private String ad_picture;
        private String ad_title;
        /**
         * Stored under its own key, apart from ad_link, and either one may be null.
         */
        private String and_url;
        /**
         * A String type code, so match it with equals against string literals.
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
