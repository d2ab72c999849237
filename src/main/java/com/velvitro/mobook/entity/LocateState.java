/*
 * Four distinct int codes for a location lookup's state; compare against these constants, not
 * literals.
 */
package com.velvitro.mobook.entity;

public class LocateState {

    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
    public static final int INIT = 999;

}
