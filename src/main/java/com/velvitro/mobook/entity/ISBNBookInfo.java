/*
 * Holds the isbn, title and image of a looked-up book as strings. Nothing checks the isbn format,
 * and every field reads back as null until its setter runs.
 */
package com.velvitro.mobook.entity;

/**
 * Book data found for a scanned ISBN; img may be empty.
 */
public class ISBNBookInfo {
    private String img;
    private String isbn;
    private String title;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
