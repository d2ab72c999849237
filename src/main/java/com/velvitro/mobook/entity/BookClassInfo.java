/*
 * A plain data holder for one course, with private fields, pass-through getters and setters and no
 * validation. The nested LessonListBean holds each lesson's media and text. Unset String and List
 * fields stay null.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One course with its lessons; ad_state, is_collect and is_like are int flags.
 */
public class BookClassInfo {
    /**
     * Being ints, these flags are never null, so callers compare them directly without a null
     * check first.
     */
    private int ad_state;
    /**
     * audio and video hold the course's own media Strings, separate from the per-lesson audio and
     * video in LessonListBean, and either may be null.
     */
    private String audio;
    /**
     * Counts such as collect_num, comment_num, like_num and play_times are Strings, so raising one
     * means parsing it first. "9" + 1 as text gives "91", not 10.
     */
    private String collect_num;
    private String comment_num;
    private String content;
    private String image;
    private int is_collect;
    private int is_like;
    /**
     * The lesson list is stored and returned by reference and is null when unset rather than
     * empty.
     */
    private List<LessonListBean> lesson_list;
    private String like_num;
    /**
     * next_id and previous_id are Strings that stay null when unset, so a null check tells whether
     * a neighbouring id was given.
     */
    private String next_id;
    private String play_times;
    private String previous_id;
    /**
     * share_desc, share_icon and share_url are separate Strings, and nothing here checks that the
     * url is well formed.
     */
    private String share_desc;
    private String share_icon;
    private String share_url;
    private String sub_title;
    /**
     * sugar_price is a String, so any arithmetic with it needs parsing and a guard against null or
     * non-numeric text.
     */
    private String sugar_price;
    private String title;
    private String video;

    public int getAd_state() {
        return ad_state;
    }

    public void setAd_state(int ad_state) {
        this.ad_state = ad_state;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        // setIs_like leaves like_num alone and setIs_collect leaves collect_num alone, so a caller
        // changing a flag must update the matching count itself.
        this.is_like = is_like;
    }

    public List<LessonListBean> getLesson_list() {
        return lesson_list;
    }

    public void setLesson_list(List<LessonListBean> lesson_list) {
        this.lesson_list = lesson_list;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getNext_id() {
        return next_id;
    }

    public void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public String getPrevious_id() {
        return previous_id;
    }

    public void setPrevious_id(String previous_id) {
        this.previous_id = previous_id;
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

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getSugar_price() {
        return sugar_price;
    }

    public void setSugar_price(String sugar_price) {
        this.sugar_price = sugar_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * One lesson. All six fields are Strings with pass-through accessors and are null until set.
     */
    public static class LessonListBean {
        private String audio;
        /**
         * content and description are kept apart, and nothing here says which of them is HTML or
         * plain text.
         */
        private String content;
        private String description;
        private String image;
        private String title;
        private String video;

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
