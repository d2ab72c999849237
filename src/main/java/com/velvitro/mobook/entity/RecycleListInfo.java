/*
 * Wraps a list of RecycleBookInfo items with a recoveryPriceAll total, a desc text and a userVip
 * flag. The total is a String held apart from the list, so nothing here recomputes it when the
 * list changes. userVip is false until set.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class RecycleListInfo {
    private List<RecycleBookInfo> list;
    private String recoveryPriceAll;
    private String desc;
    private boolean userVip;

    public boolean isUserVip() {
        return userVip;
    }

    public void setUserVip(boolean userVip) {
        this.userVip = userVip;
    }

    public List<RecycleBookInfo> getList() {
        return list;
    }

    public void setList(List<RecycleBookInfo> list) {
        this.list = list;
    }

    public String getRecoveryPriceAll() {
        return recoveryPriceAll;
    }

    public void setRecoveryPriceAll(String recoveryPriceAll) {
        this.recoveryPriceAll = recoveryPriceAll;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
