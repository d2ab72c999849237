/*
 * Plain bean for one subject entry: id, title, image, price and play count, all Strings, each with
 * a plain getter and setter.
 */
package com.velvitro.mobook.entity;

/**
 * One subject column.
 */
public class SubjectInfo {
    /**
     * Price as text. Showing it needs no conversion, but any arithmetic needs parsing.
     */
    private String goods_price;
    private String id;
    private String image;
    /**
     * Play count as text, so sorting by it as a number means parsing it first.
     */
    private String play_times;
    private String title;

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
