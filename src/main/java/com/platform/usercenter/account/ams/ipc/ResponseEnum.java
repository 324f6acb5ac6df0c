/*
 * Maps each account API outcome to a fixed int code and a lower-case remark;
 * AcResultHelper.getSuccessResult puts SUCCESS's pair into KEY_CODE and KEY_MSG. The constants are
 * declared in alphabetical order, not by code, so ordinal() says nothing about the code. A
 * received int should be classified with isSuccess, because the cached-answer code 1 also counts
 * as success.
 */
package com.platform.usercenter.account.ams.ipc;

/**
 * Result codes of the account APIs, each with a short remark. SUCCESS (0) and SUCCESS_FREQUENTLY
 * (1, an answer served from the cache because the call came too often) are the two successes; every
 * other entry is a failure with its own code.
 */
public enum ResponseEnum {
    /**
     * The failure codes shown run from 30001 to 30025, each used once, so a code maps back to a
     * single constant.
     */
    AUTH_CALLED_FREQUENTLY_ERROR(30001, "auth called frequently error"),
    AUTH_NOT_SHOW_PAGE(30002, "auth not show page"),
    CODE_ACCESS_TOKEN_EXPIRED(30003, "code access token expired"),
    CODE_ID_TOKEN_EXPIRED(30004, "code id token expired"),
    DEVICE_NETWORK_NO_AVAILABLE(30005, "device network no available"),
    ERROR_APID_APKY_NULL(30006, "error apid apky null"),
    ERROR_GET_OP_AGENT_ERROR(30007, "error get op agent error"),
    ERROR_JUMP_UNKNOWN(30008, "error jump unknown"),
    ERROR_NETWORK_NOT_AVAILABLE(30009, "error network not available"),
    ERROR_NOT_AUTH(30010, "error not auth"),
    ERROR_NOT_SDK_CONFIG(30011, "error not sdk config"),
    ERROR_REMOTE_SERVICE_NOT_EXIST(30012, "error remote service not exist"),
    ERROR_REQUEST_TIMEOUT(30013, "error request timeout"),
    ERROR_RUN_IN_MAIN_THREAD(30014, "error run in main thread"),
    ERROR_UNKNOWN_INNER_ERROR(30015, "error unknown inner error"),
    GET_PROFILE_FREQUENTLY_ERROR(30016, "get profile frequently error"),
    NETWORK_DATA_NULL(30017, "network data null"),
    NET_ACCOUNT_EXPIRED(30018, "net account expired"),
    PROFILE_NULL_ERROR(30019, "profile null error"),
    REFRESH_V1_TOKEN_FREQUENTLY_ERROR(30020, "refresh v1 token frequently error"),
    REMOTE_DATA_NULL(30021, "remote data null"),
    /**
     * SUCCESS sits mid-list with ordinal 21, so compare code, never ordinal.
     */
    SUCCESS(0, "success"),
    SUCCESS_FREQUENTLY(1, "success frequently"),
    TEENATE_APP_VERSION_NOT_SUPPORT(30022, "teenate app version not support"),
    TEENATE_VERIFY_NEED_UPGRADE_GUIDE(30023, "teenate verify need upgrade guide"),
    VERIFY_APP_VERSION_NOT_SUPPORT(30024, "verify app version not support"),
    VERIFY_NEED_UPGRADE_GUIDE(30025, "verify need upgrade guide");

    /**
     * Public final fields, so reading code directly or through getCode gives the same fixed value.
     */
    public final int code;
    public final String remark;

    ResponseEnum(int code, String remark) {
        this.code = code;
        this.remark = remark;
    }

    public int getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Takes the raw int as it arrives, for example from a result Bundle: 0 and 1 give true, while
     * 30013 or any code not listed here gives false.
     */
    public static boolean isSuccess(int code) {
        return code == SUCCESS.code || code == SUCCESS_FREQUENTLY.code;
    }
}
