/*
 * Forwards statistics events to an injected NetworkInner.IStat; events are dropped silently until
 * init supplies one.
 */
package com.nearme.network.util;

import com.nearme.network.NetworkInner;

import java.util.HashMap;
import java.util.Map;

public class StatUtil {
    private static NetworkInner.IStat sStat;
    public static void init(NetworkInner.IStat stat){
        sStat = stat;
    }

    public static void onCustomEvent(String eventId, String key, boolean flag, Map<String, String> params){
        // A null sink makes this a no-op, so callers need not check it.
        if(sStat != null){
            sStat.onEvent(eventId, key, flag, params);
        }
    }

    /**
     * Packs the arguments into a fixed-key map under event 100111: encryptIndex is stored under
     * "error", appId under "type", and isSuccess as "true" or "false".
     */
    public static void apiAesEncryptEvent(String url, String appId, boolean isSuccess, String encryptIndex, String times){
        Map<String, String> map = new HashMap<>();
        map.put("name", "t100116");
        map.put("url", url);
        map.put("error",encryptIndex);
        map.put("isSuccess", String.valueOf(isSuccess));
        map.put("type",appId);
        map.put("times",times);
        onCustomEvent("100111", "t100116", false, map);
    }
}
