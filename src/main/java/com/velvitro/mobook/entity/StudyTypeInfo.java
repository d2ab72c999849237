/*
 * Holds a user type description, a desc text and an int status, with plain accessors. status reads
 * 0 when never set, which callers cannot tell apart from an explicit 0.
 */
package com.velvitro.mobook.entity;

public class StudyTypeInfo {

    private String user_type_desc;
    private String desc;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUser_type_desc() {
        return user_type_desc;
    }

    public void setUser_type_desc(String user_type_desc) {
        this.user_type_desc = user_type_desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
