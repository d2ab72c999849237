/*
 * Simple option object with a fixed name and a toggleable selected flag, set through the
 * constructor.
 */
package com.velvitro.mobook.entity;

/**
 * One time filter option, built locally; selected is UI state.
 */
public class TimeSelectInfo {
    /**
     * There is no setter, so a name can only be given once, at construction; only selected changes
     * later.
     */
    private String name;
    private boolean selected;

    public TimeSelectInfo(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
