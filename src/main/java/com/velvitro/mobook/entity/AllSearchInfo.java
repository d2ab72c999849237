/*
 * A plain holder of four Strings for one search hit, with pass-through accessors; unset fields are
 * null.
 */
package com.velvitro.mobook.entity;

/**
 * One hit of the search over all modules; type names the module it opens.
 */
public class AllSearchInfo {

    private String id;
    /**
     * type is free text, so code that branches on it compares strings and needs a fallback for
     * values it does not know.
     */
    private String type;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
