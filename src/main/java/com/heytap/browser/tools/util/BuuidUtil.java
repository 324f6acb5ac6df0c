/*
 * Holds one process-wide long id; getBuuid returns its decimal string, which is "0" before any
 * set.
 */
package com.heytap.browser.tools.util;

public class BuuidUtil {
    private volatile static long buuid;

    private BuuidUtil(){}

    public static String getBuuid(){
        return String.valueOf(buuid);
    }

    public static void setBuuid(long uid){
        synchronized (BuuidUtil.class){
            buuid = uid;
        }
    }
}
