package com.oplus.accountsdk.open.core.constants;

/**
 * Failure codes of the open account core (auth, token conversion, profile, login web page, third
 * party sign-in), each with a short remark; they do not overlap the codes of ResponseEnum.
 */
public enum AcOpenResponseEnum {
    AUTH_FAIL_ERROR(31001, "auth fail error"),
    AUTH_IPC_PARAM_ERROR(31002, "auth ipc param error"),
    AUTH_RESULT_DATE_IS_NULL(31003, "auth result date is null"),
    CODE_PARAMS_ERROR(31004, "code params error"),
    CONVERT_RESULT_ACCESS_TOKEN_ERROR(31005, "convert result access token error"),
    CONVERT_RESULT_DATE_IS_NULL(31006, "convert result date is null"),
    CONVERT_RESULT_DEVICE_ID_ERROR(31007, "convert result device id error"),
    CONVERT_RESULT_ID_TOKEN_ERROR(31008, "convert result id token error"),
    CONVERT_RESULT_REFRESH_TOKEN_ERROR(31009, "convert result refresh token error"),
    CONVERT_RESULT_SECONDARY_TOKEN_ERROR(31010, "convert result secondary token error"),
    INFO_RESULT_DATE_IS_NULL(31011, "info result date is null"),
    LOGIN_FAIL_ERROR(31012, "login fail error"),
    OAUTH_URL_NULL_ERROR(31013, "oauth url null error"),
    THIRD_AUTH_GG_PROVIDER_ERROR(31014, "third auth gg provider error");

    public final int code;
    public final String remark;

    AcOpenResponseEnum(int code, String remark) {
        this.code = code;
        this.remark = remark;
    }

    public int getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }
}
