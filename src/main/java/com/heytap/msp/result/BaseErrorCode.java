/*
 * Defines integer result codes as constants in numeric bands: 0 for success, then 10501 upward,
 * 20001 upward, 20501 upward and 30001 upward. Several names share one value, so a number read
 * back at runtime cannot always be traced to a single name. For example, 30506 is both
 * SDK_AGENT_INTERCEPTED and MSP_APP_SIGNATURE_ABNORMAL.
 */
package com.heytap.msp.result;

public class BaseErrorCode {
    public static final int DOWNLOAD_INFO_PARSED = 20007;
    public static final int NOT_USE_APP = 30001;
    public static final int APP_NEED_UPGRADE = 30501;
    public static final int ACTIVITY_REQUEST_MISMATCH = 30502;
    public static final int SERVER_STRATEGY_FAILED = 30503;
    public static final int NO_NETWORK = 30504;
    public static final int SDK_AGENT_NOT_INITIALIZED = 30505;
    public static final int SDK_AGENT_INTERCEPTED = 30506;
    public static final int START_CORE_ACTIVITY_FAILED = 30507;
    public static final int APP_DOWNLOADING = 30508;
    public static final int BINDER_DIED = 30509;
    public static final int NO_FOREGROUND_ACTIVITY = 30510;
    public static final int APP_NOT_EXIST = 30511;
    public static final int PARAMS_EMPTY = 30512;
    public static final int EXTRAS_EMPTY = 30513;
    /**
     * Has the same value as NO_BIZ_AGENT below, so a switch over codes cannot use both as separate
     * case labels; the compiler rejects duplicate labels.
     */
    public static final int RESPONSE_PARAMS_EMPTY = 10501;
    /**
     * Equals SERVER_STRATEGY_FAILED (30503). Each ALT_ constant below repeats the value of the
     * unprefixed constant with the same suffix, from 30507 through 30512.
     */
    public static final int OUTGOING_BUILTIN_INSTALLED = 30503;
    public static final int MSP_APP_SIGNATURE_ABNORMAL = 30506;
    public static final int ALT_START_CORE_ACTIVITY_FAILED = 30507;
    public static final int ALT_APP_DOWNLOADING = 30508;
    public static final int ALT_BINDER_DIED = 30509;
    public static final int ALT_NO_FOREGROUND_ACTIVITY = 30510;
    public static final int ALT_APP_NOT_EXIST = 30511;
    public static final int ALT_PARAMS_EMPTY = 30512;
    /**
     * Has the same value as InterceptResult.CODE_SUCCESS, the only code that isIntercepted treats
     * as not intercepted.
     */
    public static final int SUCCESS = 0;
    public static final int NO_BIZ_AGENT = 10501;
    public static final int NO_MODULE_AGENT = 10502;
    public static final int NO_APP_MIN_VERSION = 10503;
    public static final int NO_MODULE_MIN_VERSION = 10504;
    public static final int VERSION_FORMAT_ERROR = 10505;
    public static final int AIDL_REMOTE_ERROR = 10506;
    public static final int INTENT_EXECUTE_ERROR = 20501;
    public static final int BIND_SERVICE_FAILED = 20502;
    public static final int MSP_NEED_UPGRADE = 20503;
    public static final int MODULE_NEED_UPGRADE = 20504;
    public static final int LOADING = 20505;
    public static final int MSP_NEED_PERMISSION = 20506;
    public static final int PACKAGE_NAME_MISMATCH = 20507;
    public static final int PARAMS_NOT_MATCH = 20508;
    public static final int METHOD_NOT_MATCH = 20509;
    public static final int UNKNOWN_ERROR = 20510;
    public static final int SERIALIZABLE_EXTRA_ERROR = 20511;
    public static final int UPGRADE_FAILED = 20512;
    public static final int NO_NEW_VERSION = 20001;
    /**
     * MSP_INSTALL and ACCOUNT_NOT_INITED both hold 20002, so a received 20002 alone does not say
     * which was meant.
     */
    public static final int MSP_INSTALL = 20002;
    public static final int ACCOUNT_NOT_INITED = 20002;
    public static final int APPLICATION_DISABLED = 20003;
    public static final int NO_BIZ_NO = 20004;
    public static final int INSTALL_SUCCESS = 20005;
    public static final int INSTALL_FAILED = 20006;

    /**
     * These are compile-time constants, so classes compiled against them copy the numbers in.
     * Changing a value means rebuilding those classes as well.
     */
    public BaseErrorCode() {
    }
}
