/*
 * Plain bean for one entry of a video list: id, image, play count, time and title, all Strings.
 */
package com.velvitro.mobook.entity;

/**
 * One entry of a video list.
 */
public class VideoListInfo {
    private String id;
    private String image;
    /**
     * Count as text, so sorting by it as a number means parsing it first.
     */
    private String play_times;
    /**
     * Time as text, with no format defined here.
     */
    private String time;
    private String title;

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

    public String getPlay_times() {
        return play_times;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
