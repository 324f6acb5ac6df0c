/*
 * Computes process-wide flags once from the device. init reads the OS version, ROM type and
 * region, then derives isAllowed. getEnvironmentName picks a name from UCCommonXor8Provider: the
 * primary ROM takes precedence over the secondary, and the default is used before init or when
 * neither applies.
 */
package com.platform.account.webview.util;

import android.content.Context;

public class UCRuntimeEnvironment {
    private static boolean isPrimaryRom;
    private static boolean isSecondaryRom;
    private static int osVersion;
    private static boolean initialized;
    public static boolean isAllowed;
    private static String region = "CN";

    public static String getEnvironmentName() {
        if (isPrimaryRom) {
            return UCCommonXor8Provider.getPrimaryEnvironmentName();
        }

        if (isSecondaryRom) {
            return UCCommonXor8Provider.getSecondaryEnvironmentName();
        }

        return UCCommonXor8Provider.getDefaultEnvironmentName();
    }

    public static void init(Context context) {
        // Only the first call does any work, so the context and device values seen then stay for
        // the rest of the process.
        if (initialized) {
            return;
        }

        initialized = true;

        osVersion = UCOSVersionUtil.getSystemVersion();
        isPrimaryRom = UCDeviceInfoUtil.isPrimaryRom();
        isSecondaryRom = UCDeviceInfoUtil.isSecondaryRom(context);
        region = UCDeviceInfoUtil.getRegion();

        boolean isOverseas = isOverseasRegion();
        boolean disableByFeatureOrRegion = false;
        boolean disableByRegion = false;
        // isAllowed ends up true when the oem region property is OverSeas; or at version up to 9
        // with the US region property; or at versions 10 to 18 with the named system feature; or
        // above 18 with a region other than CN. For example, version 23 with region CN gives false
        // and with IN gives true; a failed version read gives 0 and takes the up-to-9 path.
        if (osVersion <= UCOSVersionUtil.OS_VERSION_18) {
            if (osVersion <= UCOSVersionUtil.OS_VERSION_9) {
                disableByFeatureOrRegion =
                        !"US".equalsIgnoreCase(
                                SystemPropertyUtils.get(UCSystemInfoXor8Provider.getRegionPropertyKey(), "")) && !isOverseas;
            } else {
                disableByFeatureOrRegion =
                        !context
                                .getPackageManager()
                                .hasSystemFeature(UCSystemInfoXor8Provider.getFeatureName()) && !isOverseas;
            }
        } else {
            disableByRegion = !"CN".equalsIgnoreCase(region);
        }

        // 系统版本不高于 18 时，未命中上述特性/地区判断即置为 true
        isAllowed = isOverseas
                || (osVersion <= UCOSVersionUtil.OS_VERSION_18 && !disableByFeatureOrRegion)
                || disableByRegion;
    }

    private static boolean isOverseasRegion() {
        return "OverSeas"
                .equalsIgnoreCase(SystemPropertyUtils.get("persist.sys.oem.region", ""));
    }
}
