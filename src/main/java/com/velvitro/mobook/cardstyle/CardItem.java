/*
 * Holds the poster address that CardPagerAdapter loads and passes to long-press listeners.
 */
package com.velvitro.mobook.cardstyle;

/**
 * One poster card of CardPagerAdapter.
 */
public class CardItem {

    private String poster;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
