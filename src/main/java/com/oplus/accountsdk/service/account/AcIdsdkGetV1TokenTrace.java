/*
 * Builds fixed-key, read-only maps that mark the entry and exit of a get-v1-token operation under
 * one shared log tag. The exit map adds the result id, error code and error message exactly as
 * passed.
 */
package com.oplus.accountsdk.service.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcIdsdkGetV1TokenTrace {

    private AcIdsdkGetV1TokenTrace(){}

    @NonNull
    public static Map<String, String> entryTrace(){
        Map<String, String> map = new HashMap<>(2);
        map.put("log_tag",     "ac_sdk_get_v1_token");
        map.put("event_id",    "entry");
        // Wrapped as unmodifiable, so put or remove on the returned map throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> exitTrace(@NonNull String resultId,
                                                @NonNull String errorCode,
                                                @NonNull String errorMsg){
        Map<String, String> map = new HashMap<>(5);
        map.put("log_tag",     "ac_sdk_get_v1_token");
        map.put("event_id",    "exit");
        map.put("result_id",   resultId);
        map.put("error_code",  errorCode);
        map.put("error_msg",   errorMsg);
        return Collections.unmodifiableMap(map);
    }

}
