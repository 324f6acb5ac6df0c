/*
 * Supplies human-readable messages as string constants. Every name here matches a code constant in
 * BaseErrorCode, while the six ALT_ codes there have no text here. Pairing is by name only: this
 * class holds no table from number to text. Where codes share a number, the number alone cannot
 * pick a message.
 */
package com.heytap.msp.result;

public class BaseErrorInfo {
    public static final String DOWNLOAD_INFO_PARSED = "Parse download info success";
    public static final String NOT_USE_APP = "not use App";
    public static final String APP_NEED_UPGRADE = "App module need upgrade";
    public static final String ACTIVITY_REQUEST_MISMATCH = "App StartActivityModule Request instance mismatch";
    /**
     * SERVER_STRATEGY_FAILED and OUTGOING_BUILTIN_INSTALLED both pair with code 30503 but carry
     * different texts. A caller holding only 30503 therefore has two candidate messages.
     */
    public static final String SERVER_STRATEGY_FAILED = "get server compatible strategy failure";
    public static final String NO_NETWORK = "no network";
    public static final String SDK_AGENT_NOT_INITIALIZED = "SdkAgent not initialized";
    public static final String SDK_AGENT_INTERCEPTED = "SdkAgent has intercept";
    public static final String START_CORE_ACTIVITY_FAILED = "start app core activity fail";
    public static final String APP_DOWNLOADING = "App downloading";
    public static final String BINDER_DIED = "Remote exception because of binder's death";
    public static final String NO_FOREGROUND_ACTIVITY = "has no foreground activity";
    public static final String APP_NOT_EXIST = "App Not Exist";
    public static final String PARAMS_EMPTY = "params are empty";
    public static final String EXTRAS_EMPTY = "extras are empty";
    /**
     * Pairs by name with code 10501, which NO_BIZ_AGENT also uses, so 10501 maps to either this
     * text or the "no Agent class" text.
     */
    public static final String RESPONSE_PARAMS_EMPTY = "response's params are empty";
    public static final String OUTGOING_BUILTIN_INSTALLED = "outgoing device installed builtin version msp-app";
    /**
     * Pairs with code 30506, the same number as SDK_AGENT_INTERCEPTED, whose text says something
     * different.
     */
    public static final String MSP_APP_SIGNATURE_ABNORMAL = "MSP app signature abnormality";
    public static final String SUCCESS = "success";
    public static final String NO_BIZ_AGENT = "APP has no Agent class for this biz SDK";
    public static final String NO_MODULE_AGENT = "APP has no Agent class for this biz module";
    public static final String NO_APP_MIN_VERSION = "There is no appMinVersion for the request parameter";
    public static final String NO_MODULE_MIN_VERSION = "There is no moduleMinVersion for the request parameter";
    public static final String VERSION_FORMAT_ERROR = "Version format error for the request parameter";
    public static final String AIDL_REMOTE_ERROR = "AIDL remote exception";
    public static final String INTENT_EXECUTE_ERROR = "Intent execute error";
    public static final String BIND_SERVICE_FAILED = "Unable to bind service";
    public static final String MSP_NEED_UPGRADE = "MSP need upgrade";
    public static final String MODULE_NEED_UPGRADE = "MSP module need upgrade";
    /**
     * The only message here that asks the caller to try again later, matching code 20505.
     */
    public static final String LOADING = "Loading, please try again later";
    public static final String MSP_NEED_PERMISSION = "MSP need permission";
    public static final String PACKAGE_NAME_MISMATCH = "The APP call package name does not match the actual package name";
    public static final String PARAMS_NOT_MATCH = "params not match";
    public static final String METHOD_NOT_MATCH = "method not match";
    public static final String UNKNOWN_ERROR = "unknown error";
    public static final String SERIALIZABLE_EXTRA_ERROR = "Serialabible extra error";
    public static final String UPGRADE_FAILED = "msp upgrade fail";
    public static final String NO_NEW_VERSION = "no msp upgrade new version";
    /**
     * MSP_INSTALL and ACCOUNT_NOT_INITED both pair with code 20002, so that one number has these
     * two unrelated texts.
     */
    public static final String MSP_INSTALL = "msp install";
    public static final String ACCOUNT_NOT_INITED = "Account module has been not inited";
    public static final String APPLICATION_DISABLED = "application disabled";
    public static final String NO_BIZ_NO = "request must have a bizNo";
    public static final String INSTALL_SUCCESS = "App install success";
    public static final String INSTALL_FAILED = "App install fail";

    /**
     * The strings are compile-time constants, so classes compiled against them copy the text in.
     * Editing a message means rebuilding those classes too.
     */
    public BaseErrorInfo() {
    }
}
