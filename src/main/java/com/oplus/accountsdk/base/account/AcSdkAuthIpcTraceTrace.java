/*
 * Static factory for trace event maps tagged ac_sdk_auth_ipc: the entry map records the request
 * API type, and the exit map records the result id, error code and error message.
 */
package com.oplus.accountsdk.base.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcSdkAuthIpcTraceTrace {

    private AcSdkAuthIpcTraceTrace() {}

    @NonNull
    public static Map<String, String> buildEntryTrace(@NonNull String requestApiType) {
        final Map<String, String> ret = new HashMap<>(3);
        ret.put("log_tag", "ac_sdk_auth_ipc");
        ret.put("event_id", "entry");
        ret.put("request_api_type", requestApiType);
        // The map is wrapped as unmodifiable, so a receiver cannot alter the event after it is
        // built; any attempted write throws UnsupportedOperationException.
        return Collections.unmodifiableMap(ret);
    }

    @NonNull
    public static Map<String, String> buildExitTrace(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        final Map<String, String> ret = new HashMap<>(5);
        ret.put("log_tag", "ac_sdk_auth_ipc");
        ret.put("event_id", "exit");
        ret.put("result_id", resultId);
        ret.put("error_code", errorCode);
        ret.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(ret);
    }
}
