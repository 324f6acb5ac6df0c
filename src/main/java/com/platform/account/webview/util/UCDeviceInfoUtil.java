package com.platform.account.webview.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/** Device facts the web module's runtime environment is worked out from. */
public final class UCDeviceInfoUtil {

    private UCDeviceInfoUtil() {
    }

    /** True on a device of the app's own brand. */
    public static boolean isPrimaryRom() {
        return "oppo".equalsIgnoreCase(Build.BRAND);
    }

    /** Other vendor ROMs are not told apart in this build: always false. */
    public static boolean isSecondaryRom(Context context) {
        return false;
    }

    /** Region of the device: the vendor region property, else the locale's country, else "CN". */
    public static String getRegion() {
        String region = SystemPropertyUtils.get("persist.sys.oem.region", "");
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        return TextUtils.isEmpty(region) ? "CN" : region.toUpperCase(Locale.ROOT);
    }
}
