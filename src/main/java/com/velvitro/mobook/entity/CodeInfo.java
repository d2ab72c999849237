/*
 * Holds the response code and its payload as two plain strings, both null until set. No parsing or
 * code checks happen here.
 */
package com.velvitro.mobook.entity;

/**
 * Built by VollayUtils from a pay response: the response code and its data or message.
 */
public class CodeInfo {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
