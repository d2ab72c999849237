/*
 * Plain bean for one invited user, with four String fields, each with a plain getter and setter.
 */
package com.velvitro.mobook.entity;

/**
 * One invited / promoted user: nickname, avatar, time, and the reward it earned.
 */
public class YQInfo {
    private String nickname;
    private String avatar;
    private String time;
    /**
     * Reward as text, so adding up rewards needs parsing.
     */
    private String reward;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
