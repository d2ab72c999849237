/*
 * Carries one entry of a ranked list: a name, a nickname, a head picture, parent_code, and the
 * study_value and num fields, all Strings with plain accessors. Because num and study_value are
 * text, ordering by them needs parsing by the caller, since string comparison puts "10" before
 * "9".
 */
package com.velvitro.mobook.entity;

public class RandingInfo {

    private String name;
    private String study_value;
    private String parent_code;
    private String num;
    private String head_pic;
    private String user_nickname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudy_value() {
        return study_value;
    }

    public void setStudy_value(String study_value) {
        this.study_value = study_value;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }
}
