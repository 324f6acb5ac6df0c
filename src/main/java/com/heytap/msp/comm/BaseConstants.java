/*
 * Holds the string keys for the result, upgrade and notify receivers and for a completion flag,
 * plus the integer modes 1 and 2 and a default value of 1.
 */
package com.heytap.msp.comm;

public class BaseConstants {
    public static final String RESULT_RECEIVER = "result_receiver";
    public static final String UPGRADE_RECEIVER = "upgrade_receiver";
    public static final String NOTIFY_RECEIVER = "notify_receiver";
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final String BIZ_HAS_DONE = "biz_has_done";
    public static final int DEFAULT_VALUE = 1;
}
