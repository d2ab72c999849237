/*
 * Plain bean for one calendar day: a String day and score, plus an int flag with a plain getter
 * and setter.
 */
package com.velvitro.mobook.entity;

/**
 * One day of the sign-in calendar; is_sign is an int state.
 */
public class SignInInfo {
    private String day;
    /**
     * Reads 0 when never set, and no constants for its values are defined here.
     */
    private int is_sign;
    /**
     * Kept as text, so adding scores means parsing them first.
     */
    private String score;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
