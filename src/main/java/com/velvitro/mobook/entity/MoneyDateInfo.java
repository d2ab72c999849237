/*
 * Tracks one clicked flag per instance, which is false until setClicked(true) is called.
 */
package com.velvitro.mobook.entity;

public class MoneyDateInfo {
    private boolean isClicked;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
