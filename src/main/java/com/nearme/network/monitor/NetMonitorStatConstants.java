/*
 * Holds the key, category and event identifiers passed to StatUtil when network request statistics
 * are reported.
 */
package com.nearme.network.monitor;

/***
 * 日志统计相关的常量
 */
public class NetMonitorStatConstants {
    public static final String KEY_NAME                         = "name";
    public static final String EVENT_REQUEST_FULL               = "t100007";
    public static final String EVENT_TEST                       = "50";
    public static final String EVENT_API_AES_STATUS               = "t100116";
    public static final String CATEGORY                         = "100111";
    public NetMonitorStatConstants(){

    }
}
