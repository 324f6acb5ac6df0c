/*
 * Builds read-only payloads for two events of a web page: open, which carries the scene, and
 * result, which carries the result id, error code and message. Both share one log_tag and differ
 * by event_id, and each call returns a new map.
 */
package com.oplus.accountsdk.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcOpencoreWebTrace {

    private AcOpencoreWebTrace() {
    }

    /**
     * 行为入口
     */
    @NonNull
    public static Map<String, String> openParams(@NonNull String scene) {
        Map<String, String> params = new HashMap<>(3);
        params.put("log_tag", "ac_opencore_web");
        params.put("event_id", "open");
        // scene is stored as given, under the same key name that the login-web trace uses for its
        // open event.
        params.put("scene", scene);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 结果
     *
     * @param resultId  结果
     * @param errorCode 结果错误码
     * @param errorMsg  结果错误信息
     */
    @NonNull
    public static Map<String, String> resultParams(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "ac_opencore_web");
        params.put("event_id", "result");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(params);
    }

}
