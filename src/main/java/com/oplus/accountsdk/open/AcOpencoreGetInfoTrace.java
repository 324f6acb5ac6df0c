/*
 * Builds read-only key-value payloads for the entry and exit trace events of one call. Both maps
 * carry the same log_tag and differ only by event_id. The exit map adds result_id, error_code and
 * error_msg from its arguments.
 */
package com.oplus.accountsdk.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcOpencoreGetInfoTrace {

    /**
     * Private, so only the static builders are used.
     */
    private AcOpencoreGetInfoTrace() {
    }

    /**
     * 接口调用入口
     */
    @NonNull
    public static Map<String, String> entryParams() {
        Map<String, String> params = new HashMap<>(2);
        params.put("log_tag", "ac_opencore_getInfo");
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
        params.put("log_tag", "ac_opencore_getInfo");
        params.put("event_id", "exit");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        // The @NonNull arguments are not checked at runtime, so HashMap stores a null value as
        // given.
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

}
