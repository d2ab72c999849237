/*
 * Holds a version check reply: description lines, an int status and a URL.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Version check result; status 2 or 3 means an update, 3 a forced one.
 */
public class VersionInfo {
    /**
     * Null when never set, so joining the lines needs a null check.
     */
    private List<String> desc;
    /**
     * Reads 0 when absent, which matches neither of the update values.
     */
    private int status;
    private String url;

    public List<String> getDesc() {
        return desc;
    }

    public void setDesc(List<String> desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
