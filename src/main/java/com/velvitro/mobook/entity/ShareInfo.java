/*
 * Holds just a share_image String with a plain getter and setter and no logic.
 */
package com.velvitro.mobook.entity;

public class ShareInfo {
    private String share_image;

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }
}
