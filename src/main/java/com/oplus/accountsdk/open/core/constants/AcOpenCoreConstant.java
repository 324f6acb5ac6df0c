/*
 * Shared constants for the open account core: intent actions, bundle and JSON key names, request
 * paths, header names, a retry count and encryption settings. An XOR-decoded value is offered both
 * as a field and as a method.
 */
package com.oplus.accountsdk.open.core.constants;

import com.oplus.accountsdk.base.common.util.AcXORUtils;
import com.oplus.accountsdk.open.core.security.DataSafeEnum;

public class AcOpenCoreConstant {
    /**
     * Intent action strings; a sender and the component it targets must use exactly the same text.
     */
    public static final String ACTION_CORE_LOGIN = "com.veldatia.action.activity.SDK_CORE_LOGIN";
    public static final String ACTION_CORE_VERIFY = "com.veldatia.action.activity.SDK_CORE_VERIFY";
    public static final String ACTION_CORE_SETTING = "com.veldatia.action.activity.SDK_CORE_SETTING";
    public static final String ACTION_CORE_VERIFY_TEENAGE = "com.veldatia.action.activity.SDK_CORE_VERIFY_TEENAGE";
    public static final String ACTION_CORE_EXPLICIT_OAUTH = "com.veldatia.action.activity.SDK_CORE_EXPLICIT_OAUTH";
    public static final String ACTION_LOGIN_SUCCESS_BROADCAST = "com.account.open.action.broadcast.login_success";

    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_ACCOUNT_EXTERNAL_SDK = "accountExternalSdk";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_TRACE_ID = "traceId";
    public static final String KEY_IS_HOST = "isHost";
    public static final String KEY_EXTRA_SOURCE_INFO = "extra_source_info";
    public static final String KEY_EXTRA_WEB_SCENE = "extra_web_scene";
    public static final String KEY_DATA = "data";
    public static final String KEY_CHILD_ACCOUNT_URL = "childAccountUrl";
    public static final String KEY_VERIFICATION_URL = "verificationUrl";
    public static final String KEY_OBVIOUS_OAUTH_URL = "obviousOauthUrl";
    public static final String KEY_SCOPE = "scope";
    /**
     * The stored key text is "appK", not the field name, so code reading or writing this entry
     * must go through the constant.
     */
    public static final String KEY_APP_KEY = "appK";
    public static final String KEY_STATE = "state";
    public static final String KEY_NEED_CHECK_LOGIN_STATUS = "key_need_check_login_status";
    public static final String KEY_SCENE_ID = "sceneId";

    public static final String IMAGE_CAMERA = "image/camera";

    /**
     * Paths are written without a leading slash.
     */
    public static final String PATH_USER_PROFILE = "v3/user-center/profile";
    public static final String PATH_SDK_LOGIN = "v3/sdk/login";

    public static final String SCENE_OPEN = "open";

    public static final String TRACE_ID_HEADER = "X-App-TraceId";
    public static final String HEADER_TALKBACK_STATE = "X-Sys-TalkBackState";

    /**
     * Decoded once during class initialization; getXorValue below calls decode again on every call
     * with the same arguments, so both rely on AcXORUtils returning the same result each time.
     */
    public static final String DEFAULT_XOR_VALUE = AcXORUtils.decode("", 8);

    public static final int MAX_RETRIES = 3;
    public static final String KEY_DATABASE_CIPHER = "database_cipher_key";
    public static final String KEY_ENCRYPT_VERSION = "encryptVersion";
    public static final String KEY_ENCRYPT_VERSION_TYPE = "encryptVersionType";
    public static final String KEY_TRACE_ID_CALLBACK = "TRACEID_CALLBACK_KEY";

    /**
     * Reads an enum field, so unlike the literal constants it is not inlined into callers at
     * compile time. It is set when this class initializes, which also initializes DataSafeEnum.
     */
    public static final int DATA_SAFE_VERSION = DataSafeEnum.DATA_SAFE_V1.version;

    public static final String EMPTY_C = "";
    public static final String EMPTY_K = "";
    public static final String EMPTY_L = "";
    public static final String EMPTY_LOWER_C = "";
    private static final String EMPTY_P = "";

    public static String getXorValue() {
        return AcXORUtils.decode("", 8);
    }

    /**
     * Unlike the fields above it is not final, so any assignment elsewhere changes the prefix that
     * every later reader sees; the trailing slash means a code appended to it needs no separator.
     */
    public static String SYSTEM_COUNTRY_CODE_PREFIX = "SystemCountryCode/";
}
