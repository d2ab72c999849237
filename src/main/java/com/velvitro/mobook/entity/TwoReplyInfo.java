/*
 * Holds one reply, its author fields and its nested replies. The nested list uses ReplyInfo rather
 * than this type, so nesting in this model stops at two levels.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One reply with its own replies; is_like is a boolean.
 */
public class TwoReplyInfo {
    private String avatar;
    private String content;
    private String nickname;
    /**
     * Null when never set, and the list is stored by reference.
     */
    private List<ReplyInfo> replies;
    /**
     * Time kept as text, so ordering by it needs parsing.
     */
    private String reply_time;
    private String title;
    /**
     * Defaults to false when absent. The getter is isIs_like because of the JavaBeans naming rule
     * for boolean properties.
     */
    private boolean is_like;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<ReplyInfo> getReplies() {
        return replies;
    }

    public void setReplies(List<ReplyInfo> replies) {
        this.replies = replies;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }
}
