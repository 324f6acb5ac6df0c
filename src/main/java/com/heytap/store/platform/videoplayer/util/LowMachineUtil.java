/*
 * Treats the device as low-end only when Build.DEVICE exactly matches one of three listed names;
 * the match is case-sensitive.
 */
package com.heytap.store.platform.videoplayer.util;

import android.os.Build;

public class LowMachineUtil {

    private static final String TAG = "MemoryUtil";

    /**
     * 判断是否为低配置机型
     */
    public static boolean isLowEndDevice() {
        String deviceName = Build.DEVICE;
        return "A37".equals(deviceName) || "R9PlusA".equals(deviceName) || "A59".equals(deviceName);
    }

}
