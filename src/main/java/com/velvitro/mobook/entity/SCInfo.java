/*
 * Holds one collected entry: its class id, title, description, image, type, add time and a
 * saloon_id, all Strings read and written unchanged.
 */
package com.velvitro.mobook.entity;

/**
 * One collected item; class_type is compared with string codes.
 */
public class SCInfo {
    /**
     * Kept as given; no date parsing happens here.
     */
    private String add_time;
    private String class_desc;
    /**
     * class_id and saloon_id are separate ids, and nothing here says which one is set, so callers
     * must check each for null.
     */
    private String class_id;
    private String class_image;
    private String class_title;
    /**
     * A null or unknown class_type matches none of the codes it is compared with.
     */
    private String class_type;
    private String saloon_id;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getClass_desc() {
        return class_desc;
    }

    public void setClass_desc(String class_desc) {
        this.class_desc = class_desc;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_image() {
        return class_image;
    }

    public void setClass_image(String class_image) {
        this.class_image = class_image;
    }

    public String getClass_title() {
        return class_title;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getSaloon_id() {
        return saloon_id;
    }

    public void setSaloon_id(String saloon_id) {
        this.saloon_id = saloon_id;
    }
}
