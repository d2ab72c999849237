/*
 * Holds the mutable base address that VollayResponse puts in front of every request path.
 */
package com.velvitro.mobook.vollaydata;

public class HttpUtil {

    public static String BASE_URL = "https://api.example";
}
