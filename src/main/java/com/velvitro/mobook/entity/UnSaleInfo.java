/*
 * Holds a count and a text for the idle-sale page, with plain getters and setters.
 */
package com.velvitro.mobook.entity;

/**
 * Idle-sale page text and the count of books waiting.
 */
public class UnSaleInfo {
    /**
     * An int, so a missing value reads as 0.
     */
    private int bookNum;
    private String text;

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
