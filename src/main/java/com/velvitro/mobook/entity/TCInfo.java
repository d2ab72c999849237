/*
 * Carries an is_show int together with one WindowBean, which holds an id, ad_pid, title, picture,
 * link, sort, type and and_url. is_show reads 0 when missing, while window may be null. The two
 * are set separately, so a caller should not assume window is present just because is_show is
 * non-zero.
 */
package com.velvitro.mobook.entity;

public class TCInfo {

    private int is_show;
    private WindowBean window;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public WindowBean getWindow() {
        return window;
    }

    public void setWindow(WindowBean window) {
        this.window = window;
    }

    /**
     * All fields here are Strings, including sort and type. Ordering by sort therefore needs
     * parsing, since as text "10" sorts before "2". ad_link and and_url are stored side by side,
     * and nothing chooses between them.
     */
    public static class WindowBean {

        private String id;
        private String ad_pid;
        private String ad_title;
        private String ad_picture;
        private String ad_link;
        private String sort;
        private String type;
        private String and_url;

        public String getAnd_url() {
            return and_url;
        }

        public void setAnd_url(String and_url) {
            this.and_url = and_url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAd_pid() {
            return ad_pid;
        }

        public void setAd_pid(String ad_pid) {
            this.ad_pid = ad_pid;
        }

        public String getAd_title() {
            return ad_title;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        public String getAd_picture() {
            return ad_picture;
        }

        public void setAd_picture(String ad_picture) {
            this.ad_picture = ad_picture;
        }

        public String getAd_link() {
            return ad_link;
        }

        public void setAd_link(String ad_link) {
            this.ad_link = ad_link;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
