/*
 * Holds the string keys that name request parameters, headers and cookie entries, along with
 * integer HTTP status codes, as static fields of one class that has no methods. Fields marked
 * final are compile-time constants, so Java copies their values into each class that reads them.
 * The other fields are plain static fields read at run time, so any code may reassign them, and
 * later readers see the new value.
 */
package com.oppo.store.http;

public class HttpConst {

    /**
     * Key that carries a request signature value; it starts with an underscore, like the package
     * and timestamp keys below.
     */
    public static final String signKey = "_sign";
    // 默认cookie key
    public static final String cookieKey = "cookie";

    /**
     * Separator for joining key=value pairs into a query or form string, as in "a=1&b=2".
     */
    public static final String ampersand = "&";

    public static final String apkPackageKey = "_apk_pkg";


    /**
     * Device and account identifier keys; each value is the literal lowercase name.
     */
    public static final String apidKey = "apid";
    public static final String guidKey = "guid";
    public static final String ouidKey = "ouid";
    public static final String duidKey = "duid";
    public static final String udidKey = "udid";
    public static final String auidKey = "auid";


    /**
     * Device, system and locale keys. Their casing varies, as in "colorOSVersion" against
     * "s_channel", and string keys compare case-sensitively, so each must match the receiving side
     * exactly.
     */
    public static final String otaVersionKey = "otaVersion";
    public static final String romVersionKey = "romVersion";
    public static final String colorOsVersionKey = "colorOSVersion";
    public static final String androidVersionKey = "androidVersion";
    public static final String operatorKey = "operator";
    public static final String trackRegionKey = "trackRegion";
    public static final String uRegionKey = "uRegion";
    public static final String uLangKey = "uLang";
    public static final String clientVersionCodeKey = "clientVersionCode";
    public static final String clientPackageKey = "clientPackage";
    public static final String channelKey = "s_channel";
    public static final String romKey = "rom";
    public static final String brandKey = "brand";
    public static final String encryptionKey = "encryption";
    public static final String isEncryptionKey = "is_encryption";
    public static final String tKey = "_t";

    public static final String sourceTypeKey = "source_type";

    public static final String saDeviceIdKey = "sa_device_id";
    public static final String saDistinctIdKey = "sa_distinct_id";

    public static final String platformKey = "platform";

    /**
     * Unlike its neighbours this field is not final, so a change at run time affects only code
     * that reads the field after the change.
     */
    public static String deviceIdKey = "device_id";
    public static final String uaKey = "ua";
    public static final String modalKey = "modal";
    public static final String screenSizeKey = "screen_size";
    public static final String osKey = "os";
    public static String osSystemKey = "osSystem";

    public static final String sVersionKey = "s_version";
    public static final String imeiKey = "imei";
    public static final String ukeyKey = "ukey";

    /**
     * Success codes as ints; 200 and 202 are distinct values, so a check against statusOk alone
     * does not match 202.
     */
    public static final int statusOk = 200;
    public static final int statusAccepted = 202;

    /**
     * These token keys are upper case, unlike most keys here.
     */
    public static final String tokenSidKey = "TOKENSID";
    public static final String encodeTokenSidKey = "ENCODE_TOKENSID";

    public static final String oppoVersionKey = "oppo_version";
    public static final String constTokenKey = "constToken";
    public static final String networkTypeKey = "networktype";
    public static final String envKey = "env";


    /**
     * 204 No Content
     */
    public static final int statusNoContent = 204;

    /**
     * 301
     */
    public static final int statusMovedPermanently = 301;
    /**
     * 400, Bad Request
     */
    public static final int statusBadRequest = 400;
    /**
     * 401
     */
    public static final int statusUnauthorized = 401;
    /**
     * 404
     */
    public static final int statusNotFound = 404;
    /**
     * 500, server internal error.
     */
    public static final int statusInternalError = 500;
    /**
     * 503
     */
    public static final int statusServiceUnavailable = 503;
    /**
     * 504 Gateway Timeout
     */
    public static final int statusGatewayTimeout = 504;


    /**
     * Tracking and experiment keys, none of them final; "Personalized" begins with a capital
     * letter.
     */
    public static String utmSourceKey = "utm_source";
    public static String utmMediumKey = "utm_medium";
    public static String utmCampaignKey = "utm_campaign";
    public static String utmTermKey = "utm_term";
    public static String personalizedKey = "Personalized";
    public static String usKey = "us";
    public static String umKey = "um";
    public static String experimentIdKey = "experiment_id";
    public static String searchIdKey = "search_id";

    public static String ucKey = "uc";
    public static String utKey = "ut";

    public static String phoneMarkerKey = "phoneMarker";

    /**
     * A plain value rather than a key name, kept with the keys; it is also not final.
     */
    public static String transparent = "transparent";

}
