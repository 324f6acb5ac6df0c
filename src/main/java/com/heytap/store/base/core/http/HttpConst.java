/*
 * Holds shared HTTP constants: numeric status codes and the string key names for device, app,
 * account, tracking and header fields. Each member is static, so it is read straight from the
 * class. Members marked final are fixed compile-time constants; the plain static String ones can
 * be reassigned at runtime, and every read sees the current value.
 */
package com.heytap.store.base.core.http;

public class HttpConst {
    /**
     * Only the 200 code is named by meaning; the rest are named by their own number, so the name
     * shows the value.
     */
    public static final int RESPONSE_OK = 200;
    public static final int HTTP_CODE_204 = 204;
    public static final int HTTP_CODE_301 = 301;
    public static final int HTTP_CODE_202 = 202;
    public static final int HTTP_CODE_400 = 400;
    public static final int HTTP_CODE_401 = 401;
    public static final int HTTP_CODE_404 = 404;
    public static final int HTTP_CODE_500 = 500;
    public static final int HTTP_CODE_503 = 503;
    public static final int HTTP_CODE_504 = 504;

    /**
     * 基本字段
     */
    public static final String SOURCE_TYPE = "source_type";
    public static final String AUID = "auid";
    public static final String DUID = "duid";
    public static final String GUID = "guid";
    public static final String IMEI = "imei";
    public static final String OUID = "ouid";
    public static final String UDID = "udid";
    public static final String OS = "os";
    public static final String PLATFORM = "platform";
    public static final String ANDROID_VERSION = "androidVersion";
    public static final String BRAND = "brand";
    public static final String MODEL = "modal";
    public static final String ROM = "rom";
    public static final String ROM_VERSION = "romVersion";
    public static final String OTA_VERSION = "otaVersion";
    public static final String ENCRYPTION = "encryption";
    public static final String ISENCRYPTION = "is_encryption";
    public static final String CONST_TOKEN = "constToken";
    public static final String ENCODE_TOKEN_SID = "ENCODE_TOKENSID";
    public static final String TOKEN_SID = "TOKENSID";
    public static final String APP_ID = "appId";
    public static final String APP_KEY = "appKey";
    public static final String SIGN_KEY = "_sign";
    public static final String APK_VERSION = "s_version";
    public static final String CHANNEL = "s_channel";
    public static final String OPPO_VERSION = "oppo_version";
    public static final String NETWORK_TYPE = "networktype";
    public static final String TRACK_REGION = "trackRegion";
    public static final String APID = "apid";
    /**
     * Unlike its neighbours this is not a key but the "&" character that separates key=value pairs
     * in a URL query string.
     */
    public static final String PARAM_CONNECTOR = "&";
    public static final String OPERATOR = "operator";
    public static final String SERVER_ENV = "env";
    public static final String CURRENT_SERVICE_TIME_KEY = "_t";
    public static final String UKEY = "ukey";
    public static final String CLIENT_PACKAGE = "clientPackage"; // 客户端包名
    public static final String CLIENT_VERSION_CODE = "clientVersionCode"; // 客户端版本code
    public static final String UA ="ua";
    /**
     * Not final, so this is not a compile-time constant: it cannot serve as a switch case label,
     * and any assignment changes the value for all later readers.
     */
    public static String PHONE_MARKER ="phoneMarker";
    public static final String COLOR_OS_VERSION="colorOSVersion";
    public static String OS_SYSTEM="osSystem";//版本标识
    public static final String U_REGION="uRegion";
    public static final String U_LANG="uLang";
    public static final String SCREEN_SIZE="screen_size";
    public static final String APK_PKG="_apk_pkg";
    public static String EXPERIMENT_ID="experiment_id";
    public static String SEARCH_ID="search_id";
    public static String PERSONALIZED="Personalized";
    /**
     * HTTP header names are case-insensitive, so this lowercase spelling matches a Cookie header
     * as well.
     */
    public static final String COOKIE="cookie";
    public static String DEVICE_ID="device_id";
    /**
     * Matches the standard HTTP Range request header, which asks a server for only part of a
     * resource.
     */
    public static final String RANGE="Range";
    public static String TRANSPARENT="transparent";
    public static String RESERVE_EVENT_ID="eventId";
    public static String UT="ut";
    public static String UM="um";
    public static String US="us";
    public static String UC="uc";
    /**
     * The values are the standard utm_ campaign-tracking parameter names; the LATEST prefix
     * appears only in the constant names, not in the strings.
     */
    public static String LATEST_UTM_CAMPAIGN="utm_campaign";
    public static String LATEST_UTM_MEDIUM="utm_medium";
    public static String LATEST_UTM_SOURCE="utm_source";
    public static String LATEST_UTM_TERM="utm_term";
    public static String UTM_CHNL_BACK="utm_chnl_back";

    public static final String SA_DEVICE_ID="sa_device_id";
    public static final String SA_DISTINCT_ID="sa_distinct_id";

    /**
     * Written as an X- prefixed header name, unlike the underscore and camelCase keys above, and
     * left reassignable like the other non-final fields.
     */
    public static String KK_BROWSER_UA="X-KKBrowser-UA-V3";
}
