/*
 * Describes one book list entry with an id, name, image url, content text, book count, top flag
 * and two time fields, all behind plain accessors with no logic. book_num is text, so counting
 * with it needs parsing.
 */
package com.velvitro.mobook.entity;

public class SDInfo {

    private String id;
    private String name;
    private String img_url;
    private String book_list_content;
    private String book_num;
    /**
     * is_top is a boxed Integer, so an unset value reads as null. Unboxing it straight into an int
     * then throws NullPointerException, so test for null before comparing.
     */
    private Integer is_top;
    /**
     * data_update_time and time_show are independent Strings. Neither is derived from the other,
     * so setting one leaves the other unchanged.
     */
    private String data_update_time;
    private String time_show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getBook_list_content() {
        return book_list_content;
    }

    public void setBook_list_content(String book_list_content) {
        this.book_list_content = book_list_content;
    }

    public String getBook_num() {
        return book_num;
    }

    public void setBook_num(String book_num) {
        this.book_num = book_num;
    }

    public Integer getIs_top() {
        return is_top;
    }

    public void setIs_top(Integer is_top) {
        this.is_top = is_top;
    }

    public String getData_update_time() {
        return data_update_time;
    }

    public void setData_update_time(String data_update_time) {
        this.data_update_time = data_update_time;
    }

    public String getTime_show() {
        return time_show;
    }

    public void setTime_show(String time_show) {
        this.time_show = time_show;
    }
}
