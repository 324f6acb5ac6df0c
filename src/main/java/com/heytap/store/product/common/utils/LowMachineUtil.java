/*
 * Flags the device as low-end when Build.DEVICE exactly matches one of three hard-coded model
 * identifiers.
 */
package com.heytap.store.product.common.utils;

import android.os.Build;

public class LowMachineUtil {

    private static final String TAG = "MemoryUtil";

    public static boolean isLowDevice() {
        String DEVICE = Build.DEVICE;
        return "A37".equals(DEVICE) || "R9PlusA".equals(DEVICE) || "A59".equals(DEVICE);
    }
}
