/*
 * Holds the shared string keys, intent actions and extra names used by the open account SDK. The
 * secret key and salt are reachable only through methods that decode their stored forms, so every
 * caller gets the decoded value from one place.
 */
package com.oplus.accountsdk.open.constant;

import com.oplus.accountsdk.base.common.util.AcXORUtils;

public class AcOpenConstants {
    public static final String traceIdKey = "traceId";
    public static final String userCenterName = "user_center";
    public static final String verifyTeenageName = "verify_teenage";
    /**
     * Private, so outside code reads it only through getSecretKey, which decodes it again on each
     * call instead of caching the result.
     */
    private static final String encodedKey = "";
    private static final String encodedSalt = "";

    /**
     * Passes the same second argument to AcXORUtils.decode as getSecretSalt does, so the key and
     * the salt are decoded the same way.
     */
    public static String getSecretKey() {
        return AcXORUtils.decode(encodedKey, 8);
    }

    public static String getSecretSalt() {
        return AcXORUtils.decode(encodedSalt, 8);
    }

    /**
     * This is only a suffix, so the caller must put the rest of the content provider authority in
     * front of it.
     */
    public static final String providerAuthoritySuffix = ".account.open.sdk.AcOpenCoreProvider";

    public static final String actionCoreSetting = "com.veldatia.action.activity.SDK_CORE_SETTING";
    public static final String actionCoreVerifyTeenage = "com.veldatia.action.activity.SDK_CORE_VERIFY_TEENAGE";
    public static final String actionCoreVerify = "com.veldatia.action.activity.SDK_CORE_VERIFY";
    public static final String verifyTypeExtra = "VERIFY_TYPE";
    public static final String completeTypeExtra = "COMPLETE_TYPE";
    public static final String actionExplicitOauth = "com.oplus.accountsdk.open.core.ACTION_EXPLICIT_OAUTH";
    public static final String explicitOauthType = "explicit_oauth";
    public static final String scopeExtra="scope";
    public static final String requestCodeExtra="requestCode";
    public static final String appKeyExtra="appK";
    public static final String fromExtra="from";
    public static final String oauthCodeKey = "key_oauth_code";
    public static final String oauthMsgKey = "key_oauth_msg";
    public static final String dataKey = "data";
    public static final String sceneIdKey = "sceneId";
    public static final String needCheckLoginStatusKey = "key_need_check_login_status";
    public static final String accountVerifyScene = "account_verify";
    public static final String accountInfoLastRequestTimeKey = "key_account_info_last_request_time";
}
