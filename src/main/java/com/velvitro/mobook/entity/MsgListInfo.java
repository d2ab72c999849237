/*
 * Wraps a list of MsgListBean entries, one per message. Each holds an id, title, content, logo,
 * creation time, and_url and a read flag, and all but is_read are strings.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * The message list; is_read is an int flag.
 */
public class MsgListInfo {
    /**
     * Null until setMsg_list runs. The getter returns the stored list itself, so marking an entry
     * read through setIs_read changes it for every holder of this list.
     */
    private List<MsgListBean> msg_list;

    public List<MsgListBean> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MsgListBean> msg_list) {
        this.msg_list = msg_list;
    }

    public static class MsgListBean {
        private String and_url;
        private String content;
        private String create_time;
        private String id;
        /**
         * Reads 0 until set, and setIs_read accepts any int with no range check.
         */
        private int is_read;
        private String logo;
        private String title;

        public String getAnd_url() {
            return and_url;
        }

        public void setAnd_url(String and_url) {
            this.and_url = and_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
