/*
 * Plain holder for the borrowing-rules screen text: a title, a description and two video-related
 * strings. Each is a String with one getter and one setter and no logic.
 */
package com.velvitro.mobook.entity;

public class BorrowInfo {

    /**
     * borrow_description : 具体规则使用说明
     * book_title : 租书套餐规则
     */

    private String book_title;
    private String borrow_description;
    /**
     * Declared beside the two documented keys but absent from the sample above, so this field and
     * the poster stay null unless set.
     */
    private String borrow_video;
    private String borrow_video_poster;

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getBorrow_video() {
        return borrow_video;
    }

    public void setBorrow_video(String borrow_video) {
        this.borrow_video = borrow_video;
    }

    public String getBorrow_description() {
        return borrow_description;
    }

    public void setBorrow_description(String borrow_description) {
        this.borrow_description = borrow_description;
    }

    public String getBorrow_video_poster() {
        return borrow_video_poster;
    }

    public void setBorrow_video_poster(String borrow_video_poster) {
        this.borrow_video_poster = borrow_video_poster;
    }
}
