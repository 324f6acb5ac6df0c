/*
 * Builds read-only key-value payloads for three trace events of one token call: entry, exit with
 * result and error fields, and token_type, which reports whether an account token exists. Every
 * map repeats the same log_tag literal, so renaming it means editing all three methods. The
 * event_id key is what tells the events apart.
 */
package com.oplus.accountsdk.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcOpencoreGetV1tokenTrace {

    private AcOpencoreGetV1tokenTrace() {
    }

    /**
     * 接口调用入口
     */
    @NonNull
    public static Map<String, String> entryParams() {
        Map<String, String> params = new HashMap<>(2);
        params.put("log_tag", "ac_opencore_getV1Token");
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
        // Capacity 5 matches the five keys: HashMap rounds it to a table of 8 with a resize
        // threshold of 6, so the map does not grow.
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "ac_opencore_getV1Token");
        params.put("event_id", "exit");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Token 类型上报
     *
     * @param hasAccountToken 是否有 AccountToken
     */
    @NonNull
    public static Map<String, String> tokenTypeParams(@NonNull String hasAccountToken) {
        Map<String, String> params = new HashMap<>(3);
        params.put("log_tag", "ac_opencore_getV1Token");
        params.put("event_id", "token_type");
        // hasAccountToken is stored verbatim as a String, so the caller decides its text form.
        params.put("has_account_token", hasAccountToken);
        return Collections.unmodifiableMap(params);
    }

}
