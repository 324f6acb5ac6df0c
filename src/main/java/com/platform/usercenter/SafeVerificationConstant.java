/*
 * Holds the string keys shared by the safe-verification flow: the entry types a caller picks, the
 * Intent extra names that carry auth data, tokens and status between screens, the request and
 * result extra keys, and the result codes a verification can end with. Senders and receivers match
 * on these exact strings, so changing a value breaks any code still using the old one.
 */
package com.platform.usercenter;

public class SafeVerificationConstant {
    //提供给的验证的入口
    public static String SAFE_TYPE_BIND_MOBILE = "bindMobile";
    /**
     * Unlike every other field here, the entry types are non-final statics, so they can be
     * reassigned at run time and every later reader sees the new value.
     */
    public static String SAFE_TYPE_BIND_EMAIL = "bindEmail";
    public static String SAFE_TYPE_VALIDATE_MOBILE = "validateMobile";
    public static String SAFE_TYPE_VALIDATE_EMAIL = "validateEmail";
    public static String SAFE_TYPE_VALIDATE_EMERGENCY = "validateEmergency";
    public static String SAFE_TYPE_SET_EMERGENCY = "setEmergencyContact";

    //安全验证相关的常量
    public static final String INTENT_EXTRA_SAFE_AUTH = "intent_extra_safe_auth";
    /**
     * Each of these extra names follows the same pattern: the lower-case form of its field name.
     */
    public static final String INTENT_EXTRA_SAFE_DETAIL = "intent_extra_safe_detail";
    public static final String INTENT_EXTRA_SAFE_CHECK_TYPE = "intent_extra_safe_check_type";
    public static final String INTENT_EXTRA_SAFE_PROCESS_TOKEN = "intent_extra_safe_process_token";
    public static final String INTENT_EXTRA_SAFE_STATUS_RESULT = "intent_extra_safe_status_result";
    public static final String INTENT_EXTRA_SAFE_LAUNCH_CONTAINER =  "intent_extra_safe_launch_container";
    public static final String INTENT_EXTRA_SAFE_IS_LAST_VERIFICATION_DETAIL = "intent_extra_safe_is_last_verification_detail";
    public static final String INTENT_EXTRA_SAFE_IS_FROM_MULTI_FRAGMENT = "intent_extra_safe_is_from_multi_fragment";

    /**
     * Keys for passing the verify request and its result; each value equals its own field name.
     */
    public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST = "KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST";
    public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";
    public static final String KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT_STR";


    //安全验证结果
    //验证成功
    public static final String VERIFY_RESULT_CODE_SUCCESS = "VERIFY_RESULT_CODE_SUCCESS";
    //验证失败
    public static final String VERIFY_RESULT_CODE_FAILED = "VERIFY_RESULT_CODE_FAILED";
    //验证取消
    public static final String VERIFY_RESULT_CODE_CANCEL = "VERIFY_RESULT_CODE_CANCEL";
    //token过期
    public static final String VERIFY_RESULT_CODE_TOKEN_INVALID = "VERIFY_RESULT_CODE_TOKEN_INVALID";
}
