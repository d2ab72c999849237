/*
 * A plain holder for one activity list row, with pass-through getters and setters and no
 * validation, so any field left unset reads back as null.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One activity row of a list; tag holds the label texts shown on the row.
 */
public class ActivityInfo {
    private String date;
    private String description;
    private String host;
    /**
     * html is kept alongside description as a separate String, and nothing here converts one into
     * the other.
     */
    private String html;
    /**
     * is_vip_price is a String, unlike the int flags of ActivityDetailInfo, so tests on it compare
     * text and must allow for null.
     */
    private String is_vip_price;
    private String member_price;
    private String price;
    private String saloon_picture;
    private String sid;
    /**
     * The tag list is stored and returned by reference and is null, not empty, when unset, so a
     * row without tags needs a null check before counting them.
     */
    private List<String> tag;
    private String title;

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

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getIs_vip_price() {
        return is_vip_price;
    }

    public void setIs_vip_price(String is_vip_price) {
        this.is_vip_price = is_vip_price;
    }

    public String getMember_price() {
        return member_price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSaloon_picture() {
        return saloon_picture;
    }

    public void setSaloon_picture(String saloon_picture) {
        this.saloon_picture = saloon_picture;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
