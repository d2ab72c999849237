/*
 * A plain data holder for one lendable book, with private fields, pass-through getters and setters
 * and no validation. Unset String and List fields are null, int fields 0 and booleans false.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Detail of one lendable book; inCart is flipped locally after a cart change succeeds.
 */
public class BorrowBookAllInfo {
    private String ad_button_text;
    private String ad_title_text;
    private String author;
    private String borrow_num;
    /**
     * cartNum is an int count that is 0 until set. setCartNum stores whatever it is given,
     * negatives included, and has no link to inCart.
     */
    private int cartNum;
    /**
     * content_url is a String and is not checked as a URL here.
     */
    private String content_url;
    private String desc;
    private String id;
    /**
     * images and tags are stored and returned by reference and are null, not empty, when unset.
     */
    private List<String> images;
    /**
     * is_borrowed, is_lease_book and is_show_ad are int flags that are 0 until set. Setting one
     * changes nothing else, so the ad_ text fields can be null whatever is_show_ad holds.
     */
    private int is_borrowed;
    private int is_lease_book;
    private int is_show_ad;
    /**
     * lease_book_string, lease_term_string and price_string are Strings kept apart from the int
     * fields, and nothing here derives them from the numbers.
     */
    private String lease_book_string;
    private String lease_term_string;
    private String name;
    private String price_string;
    private String publisher;
    /**
     * residue_stock is an int and may be 0. Nothing here stops it going negative or ties it to
     * borrow_num, which is a String.
     */
    private int residue_stock;
    /**
     * share_img, share_title and share_url are separate Strings and are null until set.
     */
    private String share_img;
    private String share_title;
    private String share_url;
    private List<String> tags;
    /**
     * No other field's accessor sets inCart. It starts false and changes only through setInCart.
     */
    private boolean inCart;

    public String getAd_button_text() {
        return ad_button_text;
    }

    public void setAd_button_text(String ad_button_text) {
        this.ad_button_text = ad_button_text;
    }

    public String getAd_title_text() {
        return ad_title_text;
    }

    public void setAd_title_text(String ad_title_text) {
        this.ad_title_text = ad_title_text;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBorrow_num() {
        return borrow_num;
    }

    public void setBorrow_num(String borrow_num) {
        this.borrow_num = borrow_num;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getIs_borrowed() {
        return is_borrowed;
    }

    public void setIs_borrowed(int is_borrowed) {
        this.is_borrowed = is_borrowed;
    }

    public int getIs_lease_book() {
        return is_lease_book;
    }

    public void setIs_lease_book(int is_lease_book) {
        this.is_lease_book = is_lease_book;
    }

    public int getIs_show_ad() {
        return is_show_ad;
    }

    public void setIs_show_ad(int is_show_ad) {
        this.is_show_ad = is_show_ad;
    }

    public String getLease_book_string() {
        return lease_book_string;
    }

    public void setLease_book_string(String lease_book_string) {
        this.lease_book_string = lease_book_string;
    }

    public String getLease_term_string() {
        return lease_term_string;
    }

    public void setLease_term_string(String lease_term_string) {
        this.lease_term_string = lease_term_string;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice_string() {
        return price_string;
    }

    public void setPrice_string(String price_string) {
        this.price_string = price_string;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getResidue_stock() {
        return residue_stock;
    }

    public void setResidue_stock(int residue_stock) {
        this.residue_stock = residue_stock;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isInCart() {
        return inCart;
    }

    public void setInCart(boolean inCart) {
        // Changing inCart leaves cartNum untouched, so a caller updating the cart state must
        // adjust the count itself.
        this.inCart = inCart;
    }
}
