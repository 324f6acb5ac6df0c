/*
 * Builds one unmodifiable trace map, tagged ac_service_base with event host_replace, that records
 * the previous and replacement host strings so a host switch can be logged.
 */
package com.oplus.accountsdk.base.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcServiceBaseTraceTrace {

    private AcServiceBaseTraceTrace() {}

    @NonNull
    public static Map<String, String> buildHostReplaceTrace(@NonNull String lastHost, @NonNull String newHost) {
        final Map<String, String> ret = new HashMap<>(4);
        ret.put("log_tag", "ac_service_base");
        ret.put("event_id", "host_replace");
        ret.put("last_host", lastHost);
        ret.put("new_host", newHost);
        return Collections.unmodifiableMap(ret);
    }
}
