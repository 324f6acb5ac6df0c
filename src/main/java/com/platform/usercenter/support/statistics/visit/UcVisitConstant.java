/*
 * Shared constants and one settable value for visit statistics: page-type labels, statistic map
 * keys, session-info types, limits and session timing values. Most fields are public static but
 * not final, so other code can reassign them at run time. The launcher and push package getters
 * pass the stored string through XORUtils.encrypt with XOR_KEY on each call. PKG_DEFAULT is the
 * only field with a setter, and UcVisitManager.setApplication overwrites it with the host package
 * name.
 */
package com.platform.usercenter.support.statistics.visit;

import com.platform.usercenter.tools.algorithm.XORUtils;

public class UcVisitConstant {
    public static final String ACTION_FROM_PUSH = "com.veldatia.action.activity.FROM_PUSH";
    public static final String LAUNCHER_PKG = "";

    public static String LOG_TAG = "UcVisit:";

    public static int NODE_LIST_MAX_VALUE = 30;

    public static int NODE_OUT_REDUCE_INDEX = 2;

    public static int NOT_EXIST = -1;

    public static String PAGE_TYPE_ACTIVITY = "native_activity";
    public static String PAGE_TYPE_DEFAULT = "default";
    public static String PAGE_TYPE_FRAGMENT = "native_fragment";
    public static String PAGE_TYPE_OUT_H5 = "out_h5";

    public static final String PUSH_PKG = "";

    public static final int XOR_KEY = 8;

    public static String SESSION_INFO_TYPE_RESUME = "resume";
    public static String SESSION_INFO_TYPE_ALL = "all";
    public static int ACTIVITY_HASH_CODE_MAX_VALUE = 50;
    public static int ACTIVITY_HASH_CODE_NOT_EXIST = -1;
    private static String PKG_DEFAULT = "pkg_default";
    public static String KEY_BACK_EVENT = "back";
    public static String STATISTIC_KEY_FROM_EVENT_ID = "from_event_id";
    public static String STATISTIC_KEY_PAGE_TYPE = "page_type";
    public static String STATISTIC_KEY_SOURCE = "source";
    public static String STATISTIC_KEY_REQ_PKG = "";
    public static String STATISTIC_KEY_STAY_TIME = "stay_time";
    public static String STATISTIC_KEY_FROM_PAGE = "from_page";
    public static String STATISTIC_KEY_SESSION_ID = "session_id";
    /**
     * Evaluated left to right: 30*60*1000*1000 = 1,800,000,000 still fits in an int. The long
     * factor then widens it to 1,800,000,000,000, which is 30 minutes counted in nanoseconds.
     */
    public static long SESSION_VALID_TIME = 30 * 60 * 1000 * 1000 * 1000l;
    /**
     * 60*1000*1000 = 60,000,000 as an int; times the long 1000 it gives 60,000,000,000, one minute
     * counted in nanoseconds.
     */
    public static long SESSION_VALID_REFRESH_DELAY = 60 * 1000 * 1000 * 1000l;

    public static String getLauncherPkg() {
        return XORUtils.encrypt(LAUNCHER_PKG, XOR_KEY);
    }

    public static String getPkgDefault() {
        return PKG_DEFAULT;
    }

    public static String getPushPkg() {
        return XORUtils.encrypt(PUSH_PKG, XOR_KEY);
    }

    /**
     * Called from UcVisitManager.setApplication with the application's package name, replacing the
     * initial "pkg_default".
     */
    public static void setPkgDefault(String pkgDefault) {
        PKG_DEFAULT = pkgDefault;
    }
}
