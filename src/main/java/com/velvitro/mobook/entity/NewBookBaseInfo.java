/*
 * Holds two lists of PickInfo options, one per field, each with a plain getter and setter and no
 * logic. Either list is null until set.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class NewBookBaseInfo {
    private List<PickInfo> anchorNationalityList;
    private List<PickInfo> categoryList;

    public List<PickInfo> getAnchorNationalityList() {
        return anchorNationalityList;
    }

    public void setAnchorNationalityList(List<PickInfo> anchorNationalityList) {
        this.anchorNationalityList = anchorNationalityList;
    }

    public List<PickInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<PickInfo> categoryList) {
        this.categoryList = categoryList;
    }
}
