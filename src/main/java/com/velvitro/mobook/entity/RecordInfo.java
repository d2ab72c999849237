/*
 * Describes one record with a class picture, title, type, date, time, description, id and url, all
 * Strings that are read and written unchanged.
 */
package com.velvitro.mobook.entity;

/**
 * One study record; class_type is compared with string codes.
 */
public class RecordInfo {
    private String class_picture;
    private String class_title;
    /**
     * Because the type is a String, checks must use equals on the code strings. A null class_type
     * matches no code.
     */
    private String class_type;
    /**
     * date and time are separate Strings that nothing here combines or parses, so sorting by them
     * follows string order unless a caller parses them.
     */
    private String date;
    private String description;
    private String id;
    private String time;
    /**
     * Stored as given, with no scheme or format check.
     */
    private String url;

    public String getClass_picture() {
        return class_picture;
    }

    public void setClass_picture(String class_picture) {
        this.class_picture = class_picture;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
