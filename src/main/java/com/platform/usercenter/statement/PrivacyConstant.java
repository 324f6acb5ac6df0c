/*
 * Shared constants for the agreement prompt. The integer codes 1 to 3 identify which agreement
 * link was clicked, and the string values name fragment parameter types. The request and result
 * keys are the ones CtaObserver uses to receive the authorization result from the statement
 * dialog.
 */
package com.platform.usercenter.statement;

@Deprecated
public class PrivacyConstant {

    /**
     * 类型 1-用户协议
     */
    public static final int TYPE_USER_TERM = 1;

    /**
     * 类型 2-隐私协议
     */
    public static final int TYPE_PRIVACY_TERM = 2;

    /**
     * 类型 3-征信协议
     */
    public static final int TYPE_CREDIT_MARKET_PRIVACY_TERM = 3;

    public static String KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED
            = "KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED";

    /**
     * fragment params
     */
    public static final String PERMISSION_TYPE = "permission_protocol";
    public static final String PRIVACY_TYPE = "privacy_protocol";

    /**
     * 用于 statement 与 permission 弹框结果交互
     */
    public static final String PRIVACY_FRAGMENT_REQUEST_KEY =
            "PRIVACY_FRAGMENT_REQUEST";

    /**
     * Key of the boolean inside the result bundle; CtaObserver reads it with false as the default.
     */
    public static final String PRIVACY_AUTHORIZATION_RESULT_KEY =
            "PRIVACY_AUTHORIZATION_RESULT";

    /**
     * Marker annotation with no elements, placed on the parameter of PermissionListener.onGranted.
     */
    public @interface GrantType {

    }

}
