/*
 * Plain holder of eight Strings for the sign-in page header. The date comes in separate parts, a
 * course has a title, subtitle and picture, and there is one share link; each field has only a
 * plain getter and setter.
 */
package com.velvitro.mobook.entity;

/**
 * Date and quoted course shown on the sign-in page.
 */
public class SignPageInfo {
    private String class_picture;
    private String class_sub_title;
    private String class_title;
    /**
     * Day, month, week and year stay separate Strings, and nothing here checks their format or
     * joins them into a date, so any formatting happens wherever they are shown.
     */
    private String day;
    private String month;
    /**
     * Unset reads as null, so share code must check it before building a share.
     */
    private String share_url;
    private String week;
    private String year;

    public String getClass_picture() {
        return class_picture;
    }

    public void setClass_picture(String class_picture) {
        this.class_picture = class_picture;
    }

    public String getClass_sub_title() {
        return class_sub_title;
    }

    public void setClass_sub_title(String class_sub_title) {
        this.class_sub_title = class_sub_title;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
