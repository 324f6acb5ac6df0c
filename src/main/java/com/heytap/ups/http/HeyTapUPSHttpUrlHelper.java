/*
 * Works out the base host for push HTTP calls and supplies the fixed register and unregister paths
 * that are appended to it. The host comes from the test override if one is set, otherwise from the
 * region code.
 */
package com.heytap.ups.http;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.dns.DnsUrl;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.heytap.ups.utils.RegionUtils;

public class HeyTapUPSHttpUrlHelper {

    private static final String TAG = HeyTapUPSHttpUrlHelper.class.getSimpleName();

    private static final String registerPath = "/api/push/client/register";
    private static final String unregisterPath = "/api/push/client/unregister";
    /**
     * Keeps the most recently chosen host, but getHost recomputes it on every call, so this field
     * is never read as a cache.
     */
    private static String host;

    /**
     * 测试用
     */
    private static String testHost;

    public static String getHost(Context context, String packageName, boolean checkAppPackage
    ) {
        // A non-empty test host beats the region lookup entirely, and RegionUtils is not
        // consulted.
        if (!TextUtils.isEmpty(testHost)) {
            host = testHost;
            HeyTapUPSDebugLogUtils.debugWithTag(TAG, "getHost TestIp:" + host);
        } else {
            String regionCode = RegionUtils.getRegionCode(context, packageName, checkAppPackage);
            HeyTapUPSDebugLogUtils.debug("getHost regionCode :" + regionCode);

            // The literal is the receiver, so a null region code fails both checks and falls
            // through to defaultHost without a NullPointerException. For example, "In" matches the
            // second branch, and every "*" in the template is replaced with "in".
            if ("CN".equalsIgnoreCase(regionCode)) {
                host = DnsUrl.cnHost;
            } else if ("IN".equalsIgnoreCase(regionCode)) {
                host = DnsUrl.inHostTemplate.replace("*", regionCode.toLowerCase());
            } else {
                host = DnsUrl.defaultHost;
            }
            HeyTapUPSDebugLogUtils.debug("getHost :" + host);
        }

        return host;
    }

    public static String getRegisterPath() {
        return registerPath;
    }

    public static String getUnregisterPath() {
        return unregisterPath;
    }

    /**
     * Passing null or an empty string turns region-based host selection back on.
     */
    public static void setTestHost(String testHost) {
        HeyTapUPSHttpUrlHelper.testHost = testHost;
    }
}
