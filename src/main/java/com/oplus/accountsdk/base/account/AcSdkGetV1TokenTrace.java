/*
 * Builds unmodifiable trace maps under log tag ac_sdk_get_v1_token: a two-key entry event, and an
 * exit event that adds the result id, error code and error message.
 */
package com.oplus.accountsdk.base.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcSdkGetV1TokenTrace {

    private AcSdkGetV1TokenTrace() {}

    @NonNull
    public static Map<String, String> buildEntryTrace() {
        final Map<String, String> ret = new HashMap<>(2);
        ret.put("log_tag", "ac_sdk_get_v1_token");
        ret.put("event_id", "entry");
        return Collections.unmodifiableMap(ret);
    }

    @NonNull
    public static Map<String, String> buildExitTrace(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        // Five keys go into a map sized 5; the capacity rounds up to a table of 8, whose threshold
        // of 6 holds all five without resizing.
        final Map<String, String> ret = new HashMap<>(5);
        ret.put("log_tag", "ac_sdk_get_v1_token");
        ret.put("event_id", "exit");
        ret.put("result_id", resultId);
        ret.put("error_code", errorCode);
        ret.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(ret);
    }
}
