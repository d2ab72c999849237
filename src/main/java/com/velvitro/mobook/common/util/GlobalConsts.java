/*
 * Action names and extra keys for playback start and progress-update messages.
 */
package com.velvitro.mobook.common.util;

public class GlobalConsts  {


    public static final String CURRENT_TIME="current_time";
    public static final String TOTAL_TIME="total_time";
    public static final String ACTION_START_PLAY="ACTION_START_PLAY";
    public static final String ACTION_UPDATE_PROGRESS="ACTION_UPDATE_PROGRESS";
    public static final String ACTION_START_PLAY2="ACTION_START_PLAY2";
    /**
     * Holds the same string as ACTION_UPDATE_PROGRESS, so the two compare equal and cannot be told
     * apart by value.
     */
    public static final String ACTION_UPDATE_PROGRESS2="ACTION_UPDATE_PROGRESS";
}
