/*
 * Holds one comment's author avatar and nickname, its id, text, like count and time as plain
 * pass-through fields.
 */
package com.velvitro.mobook.entity;

/**
 * One comment.
 */
public class PLInfo {
    private String avatar;
    private String comment_id;
    private String content;
    /**
     * A String, so bumping the count after a like needs Integer.parseInt and a write back through
     * setLike_num. A non-numeric value throws NumberFormatException at the parse.
     */
    private String like_num;
    private String nickname;
    /**
     * Kept as given; no time format is parsed or checked.
     */
    private String time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
