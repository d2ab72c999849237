/*
 * Describes one filter group as a name, an arguments string, a list of FilterListBean values and
 * an expanded flag. The two booleans, expanded here and checked on each value, start false and
 * change only through their setters. Nothing limits how many values may be checked at once.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * One filter group; arguments is the request parameter name, expanded is UI state only.
 */
public class FitInfo {
    private String arguments;
    private List<FilterListBean> filterList;
    private String name;
    private boolean expanded;

    public String getArguments() {
        return arguments;
    }

    public void setArguments(String arguments) {
        this.arguments = arguments;
    }

    public List<FilterListBean> getFilterList() {
        return filterList;
    }

    /**
     * Stores the list reference, so toggling checked on one element is seen by everyone holding
     * this FitInfo or the same list.
     */
    public void setFilterList(List<FilterListBean> filterList) {
        this.filterList = filterList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * One filter value; checked is UI state only.
     */
    public static class FilterListBean {
        private String id;
        private String name;
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
