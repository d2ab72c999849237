/*
 * Holds one reply: its author, the nickname being answered, the text, id, counts, time and two int
 * flags.
 */
package com.velvitro.mobook.entity;

/**
 * One reply; is_like and is_mine are int flags.
 */
public class ReplyInfo {
    private String avatar;
    /**
     * Nothing here fills it, so it stays null until set.
     */
    private String be_reply_nickname;
    private String content;
    private String id;
    /**
     * An int rather than a boolean, so toggling means writing 0 or 1 explicitly. Any other value
     * is stored as is.
     */
    private int is_like;
    private int is_mine;
    /**
     * like_num and reply_num are Strings while the flags are ints. After toggling is_like,
     * like_num has to be parsed, raised or lowered by one and written back, or the two go out of
     * step.
     */
    private String like_num;
    private String nickname;
    private String reply_num;
    /**
     * Stored as given; no format is checked.
     */
    private String reply_time;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBe_reply_nickname() {
        return be_reply_nickname;
    }

    public void setBe_reply_nickname(String be_reply_nickname) {
        this.be_reply_nickname = be_reply_nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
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

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }
}
