/*
 * An id and name pair with pass-through accessors. The no-argument constructor leaves both null,
 * and the two-argument one sets both.
 */
package com.velvitro.mobook.entity;

import java.io.Serializable;

/**
 * Serializable because a list of these is passed on in an Intent extra.
 */
public class BookClassTypeInfo implements Serializable {
    /**
     * Both fields are Strings, which Java serialization handles, so each object travels whole in
     * the extra.
     */
    private String id;
    private String name;

    public BookClassTypeInfo() {
    }

    public BookClassTypeInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
