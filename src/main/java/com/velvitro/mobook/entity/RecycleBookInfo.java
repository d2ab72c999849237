/*
 * Holds one book offered for sell-back: its name, image, id, original and recovery prices, and a
 * selection marker.
 */
package com.velvitro.mobook.entity;

/**
 * One book to sell back; selected is an Integer, so it may be null.
 */
public class RecycleBookInfo {
    private String book_img;
    private String book_name;
    private String id;
    /**
     * Both prices are Strings, so totals need parsing. Adding "12.5" and "3" gives 15.5 only after
     * parsing; joining the strings gives "12.53".
     */
    private String original_price;
    private String recovery_price;
    /**
     * Assigning getSelected() to an int unboxes it, which throws NullPointerException when the
     * value is null. Check for null first, or compare with Integer.valueOf(...).equals.
     */
    private Integer selected;

    public String getBook_img() {
        return book_img;
    }

    public void setBook_img(String book_img) {
        this.book_img = book_img;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getRecovery_price() {
        return recovery_price;
    }

    public void setRecovery_price(String recovery_price) {
        this.recovery_price = recovery_price;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }
}
