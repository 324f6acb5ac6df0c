// Stand-in for the vendor's tracking SDK (com.veldatia, not served by any registry): builds the account-scene trace events of the JS APIs.
package com.veldatia.custom.trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the account JS APIs, as maps of event fields. Nothing is sent from here.
 */
public class BizJsapiAcountSceneTechTrace {

    private BizJsapiAcountSceneTechTrace() {
    }

    public static Map<String, String> refreshTokenResult(String result) {
        return event("refreshTokenResult", result);
    }

    public static Map<String, String> showLoginResult(String result) {
        return event("showLoginResult", result);
    }

    private static Map<String, String> event(String method, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("method_id", method);
        map.put("result", result);
        return map;
    }
}
