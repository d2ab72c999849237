/*
 * Integer codes for the app's state: normal is 1, recycled is -1.
 */
package com.velvitro.mobook.common.util;

public class AppStatus {
    /**
     * APP正常状态码
     */
    public static final int STATUS_NORMAL = 1;
    /**
     * APP状态码：回收数据
     */
    public static final int STATUS_RECYCLE = -1;
}
