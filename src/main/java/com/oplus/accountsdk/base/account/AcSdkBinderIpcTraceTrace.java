/*
 * Static builders for binder IPC trace maps, each carrying log_tag and event_id plus
 * event-specific fields: binder death, call entry, error, and exit with result and error details.
 * The FBE-mode builder differs, using its own log tag and a camelCase bizPackage key. Every map is
 * returned unmodifiable.
 */
package com.oplus.accountsdk.base.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcSdkBinderIpcTraceTrace {

    private AcSdkBinderIpcTraceTrace() {}

    @NonNull
    public static Map<String, String> buildBinderDeadTrace() {
        // The capacity of 2 is only a hint: HashMap allocates a table of 2 with a threshold of 1
        // (2 × 0.75, truncated), so putting the second key pushes the size past the threshold and
        // triggers one resize.
        final Map<String, String> ret = new HashMap<>(2);
        ret.put("log_tag", "ac_sdk_binder_ipc");
        ret.put("event_id", "binder_dead");
        return Collections.unmodifiableMap(ret);
    }

    @NonNull
    public static Map<String, String> buildEntryTrace(@NonNull String requestApiType) {
        final Map<String, String> ret = new HashMap<>(3);
        ret.put("log_tag", "ac_sdk_binder_ipc");
        ret.put("event_id", "entry");
        ret.put("request_api_type", requestApiType);
        return Collections.unmodifiableMap(ret);
    }

    @NonNull
    public static Map<String, String> buildErrorTrace(@NonNull String requestApiType, @NonNull String errorMsg) {
        final Map<String, String> ret = new HashMap<>(4);
        ret.put("log_tag", "ac_sdk_binder_ipc");
        ret.put("event_id", "error");
        ret.put("request_api_type", requestApiType);
        ret.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(ret);
    }

    @NonNull
    public static Map<String, String> buildExitTrace(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        final Map<String, String> ret = new HashMap<>(5);
        ret.put("log_tag", "ac_sdk_binder_ipc");
        ret.put("event_id", "exit");
        ret.put("result_id", resultId);
        ret.put("error_code", errorCode);
        ret.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(ret);
    }

    @NonNull
    public static Map<String, String> buildFbeModeTrace(@NonNull String bizPackage) {
        final Map<String, String> ret = new HashMap<>(3);
        // The log tag and event id differ from those of the other builders in this class, so
        // FBE-mode provider requests are grouped apart from binder IPC events.
        ret.put("log_tag", "ac_sdk_fbe_mode");
        ret.put("event_id", "fbe_mode_provider_request");
        ret.put("bizPackage", bizPackage);
        return Collections.unmodifiableMap(ret);
    }
}
