/*
 * Returns the device model string from android.os.Build.MODEL.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.os.Build;

public class MobileHelper {
    public static String getModel() {
        return Build.MODEL;
    }
}
