/*
 * One page of the home feed: recommended books, videos and a cursor for the next page, exposed
 * read-only.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class HomeFeedInfo {
    private int has_more;
    private int next_cursor;
    private List<RecBookClassInfo.IndexBookListBean> recommendations;
    private List<SYInfo.ClassesBean> videos;

    public List<RecBookClassInfo.IndexBookListBean> getRecommendations() {
        return recommendations;
    }

    public List<SYInfo.ClassesBean> getVideos() {
        return videos;
    }

    public int getNext_cursor() {
        return next_cursor;
    }

    /**
     * True only when has_more is exactly 1; 0, an absent value (default 0) or any other number
     * reads as false.
     */
    public boolean hasMore() {
        return has_more == 1;
    }
}
