/*
 * Plain bean for one teacher entry: id, avatar, name and title as Strings, each with a plain
 * getter and setter and no checks.
 */
package com.velvitro.mobook.entity;

/**
 * One tutor of the teacher team list.
 */
public class TeacherInfo {

    /**
     * Id kept as text, so compare ids with equals.
     */
    private String id;
    private String avatar;
    private String name;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
