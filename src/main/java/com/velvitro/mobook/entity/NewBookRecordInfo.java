/*
 * Carries one record's id, image url, short name and registration count as a plain bean with
 * pass-through accessors.
 */
package com.velvitro.mobook.entity;

/**
 * One uploaded new book with its share-registration count.
 */
public class NewBookRecordInfo {
    private String id;
    private String img_url;
    /**
     * An int, unlike the String counts used elsewhere in this package. A new instance holds 0, so
     * 0 cannot tell an absent count from a real zero.
     */
    private int register_num;
    private String short_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getRegister_num() {
        return register_num;
    }

    public void setRegister_num(int register_num) {
        this.register_num = register_num;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }
}
