package com.heytap.upgrade.util;

/**
 * Name pieces of the ColorOS build facts that the upgrade SDK reads by reflection and sends with the check:
 * the package of com.color.os.ColorBuild, the OS part of its getColorOSVERSION() method, and the system
 * property that holds the OS version name (V1.4, V2.0, V3.x ...).
 */
public final class PropUtil {

    private PropUtil() {
    }

    public static String getOsPackageSegment() {
        return "color";
    }

    public static String getOsMethodSegment() {
        return "ColorOS";
    }

    public static String getOsVersionPropertyKey() {
        return "ro.build.version.opporom";
    }
}
