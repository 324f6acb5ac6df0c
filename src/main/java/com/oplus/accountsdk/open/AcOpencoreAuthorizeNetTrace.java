/*
 * Builds read-only key-value maps for tracing a network call, one for its start and one for its
 * end, both under the same log tag.
 */
package com.oplus.accountsdk.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * @Description: value to key define to the network api trace
 */
public class AcOpencoreAuthorizeNetTrace {

    /**
     * Three entries: the tag, event id "start" and the scene. The returned map rejects any change.
     */
    @NonNull
    public static Map<String, String> startTrace(@NonNull String scene){
        Map<String, String> kvMap = new HashMap<>(3);
        kvMap.put("log_tag", "ac_opencore_authrize_net");
        kvMap.put("event_id", "start");
        kvMap.put("scene", scene);
        return Collections.unmodifiableMap(kvMap);
    }

    /**
     * Five entries for the end event. The result id, error code and message are stored as given,
     * and writes to the returned map throw UnsupportedOperationException.
     */
    @NonNull
    public static Map<String, String> endTrace(@NonNull String resultId,
                                                 @NonNull String errorCode,
                                                 @NonNull String errorMsg){
        Map<String, String> kvMap = new HashMap<>(5);
        kvMap.put("log_tag", "ac_opencore_authrize_net");
        kvMap.put("event_id", "end");
        kvMap.put("result_id", resultId);
        kvMap.put("error_code", errorCode);
        kvMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(kvMap);
    }

    private AcOpencoreAuthorizeNetTrace() {
    }
}
