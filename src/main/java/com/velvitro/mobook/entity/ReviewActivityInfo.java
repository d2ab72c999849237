/*
 * Holds one topic's id, title, description, cover image and a list of avatar strings.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One topic of the review list; avatars holds image urls.
 */
public class ReviewActivityInfo {
    /**
     * Null until set, with nothing limiting its size. A view that shows a fixed number of avatars
     * must cap the list itself.
     */
    private List<String> avatars;
    private String description;
    private String id;
    private String image;
    private String title;

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
