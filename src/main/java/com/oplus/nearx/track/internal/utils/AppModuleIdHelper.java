/*
 * Holds a process-wide module id in a public static field that setAppModuleId overwrites; the
 * static initializer's step is empty, so the id starts at 0.
 */
package com.oplus.nearx.track.internal.utils;

public class AppModuleIdHelper {
    public static long appModuleId;

    static {
        initModuleId();
    }

    private static void initModuleId() {
    }

    public static void setAppModuleId(long moduleId) {
        appModuleId = moduleId;
    }
}
