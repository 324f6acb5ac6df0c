/*
 * Builds credit-event parameter maps and forwards them to the UcCreditDispatcherManager singleton
 * under one fixed category id.
 */
package com.veldatia.credits;

import android.content.Context;

import com.platform.usercenter.credits.UcCreditDispatcherManager;

import java.util.HashMap;
import java.util.Map;

public final class CreditStatistics {

    /**
     * Writes reqpkg into the caller's own map, so params must be non-null and mutable, and any
     * reqpkg already in it is overwritten.
     */
    public static void reportSignPage(Context context, String eventId, Map<String, String> params) {
        params.put("reqpkg", context.getPackageName());
        UcCreditDispatcherManager.getInstance().onStatistics(
                "127900", "sign_page", eventId, params);
    }

    public static void reportFlipDialog(String json) {
        Map<String, String> map = new HashMap<>();
        map.put("modules", "creditSdk");
        map.put("biz", "flipDialog");
        map.put("json", json);
        UcCreditDispatcherManager.getInstance().onStatistics("127900",
                "106", "10607100001", map);
    }

}
