package com.heytap.upgrade.util;

import android.content.Context;
import android.os.Build;

/**
 * Device facts sent with the upgrade check.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** Name of the device's system brand, as the build reports it; "" when unknown. */
    public static String getOsName(Context context) {
        String brand = Build.BRAND;
        return brand != null ? brand : "";
    }
}
