/*
 * Builds the fixed event parameters for the prepare-refresh-account trace, adding the caller's
 * account manager, type and primary token.
 */
package com.platform.usercenter.diff.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 刷新账号的技术埋点参数
 */
public class AcDiffOpenTechnologyTrace {

    /**
     * No instances; only the static builder is used.
     */
    private AcDiffOpenTechnologyTrace(){}
    @NonNull
    public static Map<String, String> prepareRefreshAccount(
            @NonNull String AccountManager, @NonNull String type, @NonNull String primaryToken) {
        Map<String, String> paramMap = new HashMap<>(7);
        paramMap.put("event_id","10607100001");
        paramMap.put("business","RefreshTokenControl");
        paramMap.put("method_id","prepare_refresh_account");
        paramMap.put("AccountManager",AccountManager);
        paramMap.put("log_tag","106");
        paramMap.put("type",type);
        paramMap.put("primaryToken",primaryToken);
        // Returned read-only so callers cannot add or change keys after the event is built.
        return Collections.unmodifiableMap(paramMap);
    }
}
