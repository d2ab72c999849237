/*
 * Holds one listed book's id, name, sn, image and type, plus an inCart flag that no other field
 * sets.
 */
package com.velvitro.mobook.entity;

/**
 * One book of a book list; book_type is an Integer, so it may be null.
 */
public class SDDetailInfo {
    private String book_id;
    private String book_name;
    /**
     * Unboxing a null book_type into an int throws NullPointerException.
     * Integer.valueOf(1).equals(book_type) returns false instead.
     */
    private Integer book_type;
    private String img_url;
    private String sn;
    /**
     * False on a new instance; only setInCart changes it.
     */
    private boolean inCart;

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public Integer getBook_type() {
        return book_type;
    }

    public void setBook_type(Integer book_type) {
        this.book_type = book_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isInCart() {
        return inCart;
    }

    public void setInCart(boolean inCart) {
        this.inCart = inCart;
    }
}
