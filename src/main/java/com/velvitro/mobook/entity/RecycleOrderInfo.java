/*
 * Holds one sell-back order's book data, price, creation time, remark and status text as plain
 * pass-through Strings.
 */
package com.velvitro.mobook.entity;

/**
 * One sell-back order.
 */
public class RecycleOrderInfo {
    private String book_img;
    private String book_name;
    /**
     * Stored as given; nothing here parses the time or orders by it.
     */
    private String create_time;
    /**
     * A String keeps leading zeros and a trailing X, both of which a numeric type would lose.
     */
    private String isbn;
    private String recovery_price;
    private String remark;
    /**
     * Only a description string is kept and no status code, so any branching on status has to
     * compare this text.
     */
    private String statusDesc;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getRecovery_price() {
        return recovery_price;
    }

    public void setRecovery_price(String recovery_price) {
        this.recovery_price = recovery_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
