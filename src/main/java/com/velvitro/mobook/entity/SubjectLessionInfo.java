/*
 * Holds one subject's lesson list together with its share texts and a bought flag. The nested
 * LessonListBean carries each lesson's media and title, plus a checked flag kept alongside the
 * data. Setters store references as given, so the list returned by getLesson_list is the same
 * object that was set.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One subject with its lessons; is_buy is a boolean.
 */
public class SubjectLessionInfo {
    /**
     * Null when never set, so an empty subject and an unset list must both be handled.
     */
    private List<LessonListBean> lesson_list;
    /**
     * The four share_* fields are independent Strings, and any of them may be null on its own.
     */
    private String share_desc;
    private String share_icon;
    private String share_image;
    private String share_url;
    /**
     * Defaults to false, so a missing value reads as not bought. The getter is named isIs_buy
     * because JavaBeans put "is" in front of a boolean property.
     */
    private boolean is_buy;

    public List<LessonListBean> getLesson_list() {
        return lesson_list;
    }

    public void setLesson_list(List<LessonListBean> lesson_list) {
        this.lesson_list = lesson_list;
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

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public boolean isIs_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * One lesson; checked is UI state only.
     */
    public static class LessonListBean {
        /**
         * Audio and video are separate Strings, and either one may be null for a given lesson.
         */
        private String audio;
        /**
         * Lesson id kept as a String.
         */
        private String lesson_cid;
        private String lesson_title;
        private String video;
        /**
         * Starts false on each new instance unless the payload sets the same key, so rebuilding
         * the list clears every check mark.
         */
        private boolean checked;

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getLesson_cid() {
            return lesson_cid;
        }

        public void setLesson_cid(String lesson_cid) {
            this.lesson_cid = lesson_cid;
        }

        public String getLesson_title() {
            return lesson_title;
        }

        public void setLesson_title(String lesson_title) {
            this.lesson_title = lesson_title;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
