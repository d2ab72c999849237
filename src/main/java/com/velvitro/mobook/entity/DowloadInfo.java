/*
 * Holds a time, a path and a name, all strings fixed at construction with no setters. Nothing
 * checks that the path exists or that it matches the name.
 */
package com.velvitro.mobook.entity;

/**
 * One downloaded file found on disk: its time, path and file name.
 */
public class DowloadInfo {
    private String time;
    private String path;
    private String name;

    public DowloadInfo(String time, String path, String name) {
        this.time = time;
        this.path = path;
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
