/*
 * The four fields are set only in the constructor and have no setters, so a City's name cannot
 * change after construction and its name-based hash stays stable while it sits in a hash set.
 */
package com.velvitro.mobook.entity;

/**
 * One city of the picker, built locally; two cities with the same name are equal, so a set keeps the first one added.
 */
public class City {
    private String id;
    private String name;
    private String pinyin;
    private boolean hot;

    public City(String id, String name, String pinyin, boolean hot) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.hot = hot;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isHot() {
        return hot;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof City)) {
            return false;
        }
        City other = (City) o;
        // Only name counts, so City("1","A","a",true) equals City("2","A","b",false), and two
        // cities with null names are also equal.
        return name == null ? other.name == null : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
