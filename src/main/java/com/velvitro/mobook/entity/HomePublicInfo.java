/*
 * Read-only home header data: banners, two lists of SYInfo.ClassesBean items, an update time and a
 * subtitle. Each is exposed through a getter only, with no setters, so nothing here changes them
 * after they are filled.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class HomePublicInfo {
    private List<SYInfo.BannersBean> banners;
    private List<SYInfo.ClassesBean> new_class;
    private List<SYInfo.ClassesBean> new_book;
    private String update_time;
    private String sub_title;

    public List<SYInfo.BannersBean> getBanners() {
        return banners;
    }

    public List<SYInfo.ClassesBean> getNew_class() {
        return new_class;
    }

    public List<SYInfo.ClassesBean> getNew_book() {
        return new_book;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getSub_title() {
        return sub_title;
    }
}
