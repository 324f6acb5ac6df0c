/*
 * Builds read-only payloads for the trace events of a web login flow: open with its scene, result
 * with the result id and error fields, and login_process, which marks the step the flow reached.
 * All three share one log_tag and are told apart by event_id. No order between the calls is
 * enforced here, because each builder is independent and returns a new map.
 */
package com.oplus.accountsdk.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcOpencoreLoginWebTrace {

    private AcOpencoreLoginWebTrace() {
    }

    /**
     * 行为入口
     *
     * @param scene 场景
     */
    @NonNull
    public static Map<String, String> openParams(@NonNull String scene) {
        Map<String, String> params = new HashMap<>(3);
        params.put("log_tag", "ac_opencore_login_web");
        params.put("event_id", "open");
        params.put("scene", scene);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 登录结果
     *
     * @param resultId  结果
     * @param errorCode 结果错误码
     * @param errorMsg  结果错误信息
     */
    @NonNull
    public static Map<String, String> resultParams(@NonNull String resultId, @NonNull String errorCode, @NonNull String errorMsg) {
        Map<String, String> params = new HashMap<>(5);
        params.put("log_tag", "ac_opencore_login_web");
        params.put("event_id", "result");
        params.put("result_id", resultId);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        // Returns a view over a new HashMap, so each call yields an independent map. Any put on
        // that map throws UnsupportedOperationException.
        return Collections.unmodifiableMap(params);
    }

    /**
     * 流程走到哪一步
     *
     * @param scene 场景
     * @param steps 步骤
     */
    @NonNull
    public static Map<String, String> loginProcessParams(@NonNull String scene, @NonNull String steps) {
        Map<String, String> params = new HashMap<>(4);
        params.put("log_tag", "ac_opencore_login_web");
        params.put("event_id", "login_process");
        params.put("scene", scene);
        // steps is stored verbatim as a single string value alongside the scene.
        params.put("steps", steps);
        return Collections.unmodifiableMap(params);
    }

}
