/*
 * Holds one video with its play data, share texts, ads, related videos and replies. AdsBean
 * describes one ad, other_videos reuses the VideoListInfo list entries, and replies reuses
 * ReplyInfo. Every setter stores its argument as given, so the lists are shared with the caller
 * and read as null until set.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One video with its ads, other videos and replies.
 */
public class VideoInfo {
    /**
     * Null when never set.
     */
    private List<AdsBean> ads;
    private String create_time;
    private String image;
    /**
     * An int flag, unlike the boolean flags in other beans, so it reads 0 when absent. No values
     * are defined here.
     */
    private int is_collect;
    /**
     * Reuses VideoListInfo, so each related video carries the same fields as an entry of a video
     * list.
     */
    private List<VideoListInfo> other_videos;
    /**
     * Play count as text, so any number formatting or increment needs parsing first.
     */
    private String play_times;
    /**
     * Null when never set, and stored by reference.
     */
    private List<ReplyInfo> replies;
    private String share_desc;
    private String share_icon;
    private String share_url;
    /**
     * Video source as a String, and it may be null.
     */
    private String video;

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public List<VideoListInfo> getOther_videos() {
        return other_videos;
    }

    public void setOther_videos(List<VideoListInfo> other_videos) {
        this.other_videos = other_videos;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public List<ReplyInfo> getReplies() {
        return replies;
    }

    public void setReplies(List<ReplyInfo> replies) {
        this.replies = replies;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Ad fields like TopicInfo.BannerBean, but without and_url. It is a separate class, so the two
     * types cannot be used in place of each other.
     */
    public static class AdsBean {
        private String ad_link;
        private String ad_picture;
        private String ad_title;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
