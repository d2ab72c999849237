/*
 * Describes one item in a shopping cart: book identity, names and images, prices, weight, lease
 * and deposit texts, a selection state, and the label and type of an action button. It implements
 * Serializable, and every field type here is String, a primitive or Integer, so no field blocks
 * Java serialization. No field is derived from another, so prices, weight and deposit stay
 * whatever text they were set to.
 */
package com.velvitro.mobook.entity;

import java.io.Serializable;

public class ShopcartGoodsInfo implements Serializable {
    private String refundDesc;
    /**
     * buttonType pairs with buttonText, but both are set separately, so nothing keeps the label
     * matching the type. An unset buttonType reads 0.
     */
    private int buttonType;
    private String buttonText;
    /**
     * Exposed as isBuy() and setBuy(), the usual bean naming for a boolean, so the property name
     * "buy" differs from the field name. It is false until set.
     */
    private boolean isBuy;
    /**
     * img_url, book_img and book_img_url are three separate image fields. Nothing here chooses
     * between them, so a caller must pick whichever one was filled.
     */
    private String img_url;
    private String book_img;

    private String discount_price;
    private String book_img_url;
    private String book_name;
    /**
     * isDel is a primitive int, so an item never given a value reads 0, which cannot be told apart
     * from an explicit 0.
     */
    private int isDel;
    private String book_id;

    private String market_price; //原价
    private String lease_text; //说明文字
    /**
     * sn and book_sn are kept separately and are never compared or copied into each other here.
     */
    private String sn;
    private String book_sn;// 书籍编号
    /**
     * is_lease_book is text rather than a boolean, so callers compare strings and must allow for
     * null. lease_text and minimum_deposit beside it are likewise plain Strings with no parsing.
     */
    private String is_lease_book;
    private String minimum_deposit;//最低押金

    private String book_market_price;
    /**
     * selected is a boxed Integer, so an unset value reads null. Unboxing it without a null check
     * throws NullPointerException.
     */
    private Integer selected;
    private String short_name;//书籍简称
    private String weight;//重量

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getBook_img() {
        return book_img;
    }

    public void setBook_img(String book_img) {
        this.book_img = book_img;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getBook_sn() {
        return book_sn;
    }

    public void setBook_sn(String book_sn) {
        this.book_sn = book_sn;
    }

    public String getLease_text() {
        return lease_text;
    }

    public void setLease_text(String lease_text) {
        this.lease_text = lease_text;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_img_url() {
        return book_img_url;
    }

    public void setBook_img_url(String book_img_url) {
        this.book_img_url = book_img_url;
    }

    public String getBook_market_price() {
        return book_market_price;
    }

    public void setBook_market_price(String book_market_price) {
        this.book_market_price = book_market_price;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getMinimum_deposit() {
        return minimum_deposit;
    }

    public void setMinimum_deposit(String minimum_deposit) {
        this.minimum_deposit = minimum_deposit;
    }

    public String getIs_lease_book() {
        return is_lease_book;
    }

    public void setIs_lease_book(String is_lease_book) {
        this.is_lease_book = is_lease_book;
    }
}
