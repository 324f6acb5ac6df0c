/*
 * Builds read-only payloads for the start and end of one network request. The start map records
 * the requested scope, and the end map records the result id, error code and message. Both share
 * the same log_tag and differ only by event_id.
 */
package com.oplus.accountsdk.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcOpencoreOauthCodeNetTrace {

    private AcOpencoreOauthCodeNetTrace() {
    }

    /**
     * 请求开始
     *
     * @param scope 请求参数
     */
    @NonNull
    public static Map<String, String> startParams(@NonNull String scope) {
        Map<String, String> params = new HashMap<>(3);
        params.put("log_tag", "ac_opencore_oauth_code_net");
        params.put("event_id", "start");
        // scope is copied into the map as given; a null would be stored, since @NonNull is not
        // enforced at runtime.
        params.put("scope", scope);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 请求结束
     *
     * @param resultId  结果
     * @param errorCode 结果错误码
     * @param errorMsg  结果错误信息
     */
    @NonNull
    public static Map<String, String> endParams(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "ac_opencore_oauth_code_net");
        params.put("event_id", "end");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

}
