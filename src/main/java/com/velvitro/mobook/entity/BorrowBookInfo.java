/*
 * Holds one book of a category list as plain settable fields with no checks. Each getter returns
 * the field as last set: null for the strings, and 0 for is_borrowed, until a setter runs.
 */
package com.velvitro.mobook.entity;

/**
 * One book of a category list; is_borrowed is an int flag.
 */
public class BorrowBookInfo {
    private String img_url;
    private int is_borrowed;
    private String short_name;
    private String sn;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getIs_borrowed() {
        return is_borrowed;
    }

    public void setIs_borrowed(int is_borrowed) {
        this.is_borrowed = is_borrowed;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
