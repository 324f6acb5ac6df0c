/*
 * Answers whether an area code is anything other than SEA, and supplies a fixed cloud base URL
 * string.
 */
package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.data.AreaCode;

public class CloudEndpoints {
    private static final String CLOUD_URL_KEY = "CloudUrl";

    public static boolean isNonSeaArea(AreaCode areaCode) {
        AreaCode cn = AreaCode.CN;
        return areaCode != AreaCode.SEA;
    }

    public static String getCloudUrl() {
        return "https://keyservice.example/v1/";
    }
}
