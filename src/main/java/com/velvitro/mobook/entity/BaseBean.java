/*
 * Common response envelope, with code defaulting to 0 and msg to an empty string, that subclasses
 * extend with a payload.
 */
package com.velvitro.mobook.entity;

public class BaseBean {
    public  int code = 0;
    public  String msg = "";
}
