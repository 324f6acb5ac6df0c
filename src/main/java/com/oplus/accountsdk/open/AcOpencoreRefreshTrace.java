/*
 * Builds read-only payloads for the trace events of a refresh call: entry, exit with result and
 * error fields, and invalid, which carries only an error code. Every builder writes the same
 * log_tag and sets its own event_id. That event_id is the only key that keeps the three events
 * distinguishable.
 */
package com.oplus.accountsdk.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcOpencoreRefreshTrace {

    private AcOpencoreRefreshTrace() {
    }

    /**
     * 接口调用入口
     */
    @NonNull
    public static Map<String, String> entryParams() {
        Map<String, String> params = new HashMap<>(2);
        params.put("log_tag", "ac_opencore_refresh");
        params.put("event_id", "entry");
        return Collections.unmodifiableMap(params);
    }

    /**
     * 接口调用结果
     *
     * @param resultId  结果
     * @param errorCode 结果错误码
     * @param errorMsg  结果错误信息
     */
    @NonNull
    public static Map<String, String> exitParams(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "ac_opencore_refresh");
        params.put("event_id", "exit");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Token 失效上报
     *
     * @param errorCode 错误码
     */
    @NonNull
    public static Map<String, String> invalidParams(@NonNull String errorCode) {
        // This map has three keys: the shared tag, the invalid event id and the error code. Unlike
        // exitParams, it has no result_id or error_msg.
        Map<String, String> params = new HashMap<>(3);
        params.put("log_tag", "ac_opencore_refresh");
        params.put("event_id", "invalid");
        params.put("error_code", errorCode);
        return Collections.unmodifiableMap(params);
    }

}
