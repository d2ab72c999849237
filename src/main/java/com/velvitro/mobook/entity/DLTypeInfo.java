/*
 * Holds just a name fixed at construction, with no setter, so it never changes.
 */
package com.velvitro.mobook.entity;

/**
 * One agent type option, built locally from its name.
 */
public class DLTypeInfo {
    private String name;

    public DLTypeInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
