package com.hikvision.park.common.constant;

/**
 * Which message list is shown: the user's notifications or the system messages.
 */
public class ListMode {
    /**
     * Plain int codes, not an enum: any other value is neither mode.
     */
    public static final int NORMAL = 0;
    public static final int SYSTEM = 1;
}
