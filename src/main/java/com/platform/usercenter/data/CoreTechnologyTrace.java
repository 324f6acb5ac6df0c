package com.platform.usercenter.data;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Technical trace events of the account core's network layer, in the form AutoTrace uploads: the
 * method that reports, the log tag of the caller and the detail.
 */
public final class CoreTechnologyTrace {

    private CoreTechnologyTrace() {
    }

    private static Map<String, String> event(String methodId, String detailKey, String detail, String logTag) {
        Map<String, String> map = new HashMap<>(4);
        map.put("business", "technology");
        map.put("method_id", methodId);
        map.put(detailKey, detail == null ? "" : detail);
        map.put("log_tag", logTag == null ? "" : logTag);
        return Collections.unmodifiableMap(map);
    }

    /** A request failed on the network. */
    @NonNull
    public static Map<String, String> netFail(String url, String logTag) {
        return event("net_fail", "url", url, logTag);
    }

    /** A request was answered with an invalid-token protocol error. */
    @NonNull
    public static Map<String, String> protocolFail(String url, String logTag) {
        return event("protocol_fail", "url", url, logTag);
    }

    /** Details of a request and its answer. */
    @NonNull
    public static Map<String, String> requestDetails(String details, String logTag) {
        return event("request_details", "details", details, logTag);
    }
}
