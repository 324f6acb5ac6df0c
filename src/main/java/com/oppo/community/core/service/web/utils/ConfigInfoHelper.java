/*
 * Keeps one process-wide home configuration in a static field and answers whether a given string
 * is among its keys. setHomeConfigInfo must run before containsKey can return true; until then, or
 * after null is set, every lookup returns false. HostDomainCenter uses this lookup as its fallback
 * allow-list for hosts.
 */
package com.oppo.community.core.service.web.utils;

import com.oppo.community.core.service.web.bean.BrowserConfigBean;

public class ConfigInfoHelper {

    private static final String LOG_TAG = "ConfigInfoHelper";

    private static BrowserConfigBean.HomeConfigInfo homeConfigInfo;

    public static final String IMEI_STATUS_KEY = "imei_status";
    public static final String ACTIVITY_SWITCH_KEY = "activity_switch";
    public static final String FEEDBACK_CIRCLE_LIST_KEY = "feedbackCircleList";
    public static final String ON_VALUE = "ON";

    public static BrowserConfigBean.HomeConfigInfo getHomeConfigInfo() {
        return homeConfigInfo;
    }

    public static void setHomeConfigInfo(BrowserConfigBean.HomeConfigInfo homeConfigInfo) {
        ConfigInfoHelper.homeConfigInfo = homeConfigInfo;
    }

    /**
     * Matching is exact and case-sensitive: with keys ["a.example"], "a.example" matches but
     * "A.example" and "x.a.example" do not.
     */
    public static boolean containsKey(String key) {
        BrowserConfigBean.HomeConfigInfo configInfo = ConfigInfoHelper.getHomeConfigInfo();
        if (configInfo != null) {
            return listContains(configInfo, key);
        }
        return false;
    }

    private static boolean listContains(BrowserConfigBean.HomeConfigInfo homeConfigInfo, String key) {
        // Linear scan that stops at the first equal entry, so duplicate keys do not change the
        // result.
        for (String s : homeConfigInfo.keys) {
            if (s.equals(key)) {
                return true;
            }
        }
        return false;
    }

}
