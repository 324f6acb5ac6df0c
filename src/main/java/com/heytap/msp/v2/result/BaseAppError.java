/*
 * Defines app-level result codes, each paired with a message constant of the same prefix. Zero
 * means success. Codes 4000 to 4010 cover parameter, privacy, upgrade, install, calling-package,
 * kit and call-rate failures, and one privacy-revocation code sits outside that range.
 */
package com.heytap.msp.v2.result;

/**
 * App 层级的错误码和信息
 */
public class BaseAppError {

    public static final int SUCCESS_CODE = 0;
    public static final String SUCCESS_MESSAGE = "success";

    /**
     * Codes 4000 through 4010 are consecutive with no gaps, and each _CODE constant is paired with
     * the _MESSAGE constant directly below it.
     */
    public static final int PARAMS_MISSING_CODE = 4000;
    public static final String PARAMS_MISSING_MESSAGE = "common params missing, please use MSP ApiProxy to wrap your module client";

    public static final int PRIVACY_NOT_AUTHORIZED_CODE = 4001;
    public static final String PRIVACY_NOT_AUTHORIZED_MESSAGE = "Privacy policy is not authorized";

    public static final int UPGRADE_NEEDED_CODE = 4002;
    public static final String UPGRADE_NEEDED_MESSAGE = "MSP need upgrade";

    public static final int UPGRADE_FAILED_CODE = 4003;
    public static final String UPGRADE_FAILED_MESSAGE = "MSP upgrade fail";

    public static final int UPGRADE_CANCELLED_CODE = 4004;
    public static final String UPGRADE_CANCELLED_MESSAGE = "MSP upgrade cancel";

    public static final int UPGRADE_UNKNOWN_ERROR_CODE = 4005;
    public static final String UPGRADE_UNKNOWN_ERROR_MESSAGE = "MSP upgrade unknown error";

    public static final int INSTALLING_CODE = 4006;
    public static final String INSTALLING_MESSAGE = "MSP is in installing";

    public static final int CALLING_PACKAGE_ERROR_CODE = 4007;
    public static final String CALLING_PACKAGE_ERROR_MESSAGE = "Calling package error";

    public static final int KIT_NAME_EMPTY_CODE = 4008;
    public static final String KIT_NAME_EMPTY_MESSAGE = "Kit name is empty";

    public static final int KIT_INFO_NULL_CODE = 4009;
    public static final String KIT_INFO_NULL_MESSAGE = "Kit info is null";

    public static final int CALL_TOO_FREQUENT_CODE = 4010;
    public static final String CALL_TOO_FREQUENT_MESSAGE = "call method too frequency";

    /**
     * This code is 30512, apart from the 4000-series block, so a range check on 4000–4010 will not
     * match it.
     */
    public static final int PRIVACY_REVOKED_CODE = 30512;
    public static final String PRIVACY_REVOKED_MESSAGE = "MSP revoke privacy agreement";
}
