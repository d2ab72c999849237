/*
 * Plain bean for one training item: id, title, description and a URL, all Strings with plain
 * getters and setters.
 */
package com.velvitro.mobook.entity;

/**
 * One training item with its file url.
 */
public class TrainInfo {
    private String description;
    private String id;
    private String title;
    /**
     * May be null, so callers must check it before opening or downloading anything.
     */
    private String url;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
