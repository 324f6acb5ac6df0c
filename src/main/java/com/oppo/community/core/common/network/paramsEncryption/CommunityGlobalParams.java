/*
 * Builds the common request parameters and their signature for community network calls.
 * signRequest stamps an OkHttp URL builder with device, display and OS fields plus a server-synced
 * timestamp. It signs a canonical string of the timestamp, device id, model and screen size with
 * HMAC-SHA1 through EncryptUtil, keyed by getSignKey. That key is three string resources joined
 * together, taken from the release or the test set according to the static release flag.
 * buildEncodedParams separately packs some static fields into Base64 JSON, and all state here is
 * static and shared by every caller.
 */
package com.oppo.community.core.common.network.paramsEncryption;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.oppo.community.core.common.R;
import com.oppo.community.core.common.utils.ApplicationKt;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityGlobalParams {

    public static String cachedRegion;
    public static String cachedKey;
    public static String cachedSign;
    /**
     * Static initializers run at class load and read the application context here and in
     * SCREEN_RESOLUTION, so ApplicationKt.appContext must be set before this class is first used.
     */
    public static Context appContext = ApplicationKt.appContext.getApplicationContext();
    public static String SIGN_PARAM_FORMAT = "_t=%s&imei=%s&modal=%s&networktype=%s&os=%s&s_version=%s&screen_size=%s";
    public static final String DEVICE_MODEL = GlobalParams.MODEL;
    public static final String SCREEN_RESOLUTION = DisplayUtil.getResolution(appContext);
    public static final String ANDROID_VERSION = Build.VERSION.RELEASE;
    public static final String COLOR_OS_VERSION = GlobalParams.COLOROS_VERSION;
    public static final String APP_ID = "10000";
    public static final String PLATFORM = "android";
    public static final String APP_UA = "oppocommunity";
    public static String imei;
    /** Session id for the NEWOPPOSID web cookie (HttpUtils.syncOppoSidCookie); no caller in the tree sets it yet. */
    public static String newOppoSid;
    private static String networkType;
    private static String encodedParams;
    /**
     * Chooses between the release and test key resources; it stays false until setRelease is
     * called.
     */
    private static Boolean release = false;

    /**
     * Each call reads the synced time again, so requests signed at different moments get different
     * _t and _sign values.
     */
    public static HttpUrl signRequest(HttpUrl.Builder builder) {
        long _t = getServerTime();
        String modal = DEVICE_MODEL;
        String time = String.valueOf(_t);
        networkType = "";
        String imei = DeviceInfoUtil.getCachedDUID();

        // An empty device id is replaced by a fixed placeholder, which is then stored in the
        // static imei field and used in both the signature and the query.
        if (TextUtils.isEmpty(imei)) {
            imei = "00000000";
        }
        CommunityGlobalParams.imei = imei;
        // The signed string has the form "_t=<time>&imei=<id>&modal=<model>&screen_size=<res>"; an
        // empty model or resolution is left out of it but still added as a query parameter.
        StringBuilder total = new StringBuilder();
        if (!TextUtils.isEmpty(time)) {
            total.append("_t=");
            total.append(time);
        }
        if (!TextUtils.isEmpty(imei)) {
            total.append("&imei=");
            total.append(imei);
        }
        if (!TextUtils.isEmpty(modal)) {
            total.append("&modal=");
            total.append(modal);
        }
        if (!TextUtils.isEmpty(SCREEN_RESOLUTION)) {
            total.append("&screen_size=");
            total.append(SCREEN_RESOLUTION);
        }

        // The key is fetched before signing, and a non-empty cachedKey is used in place of the
        // resources.
        String signKey = getSignKey();
        String sign = sign(total.toString(), signKey);
        // vaid is read again from the device id cache, so unlike imei it never gets the
        // placeholder. addQueryParameter appends, so a builder that already holds one of these
        // names ends up carrying it twice.
        builder.addQueryParameter("platform", PLATFORM)
                .addQueryParameter("ua", APP_UA)
                .addQueryParameter("modal", GlobalParams.MODEL)
                .addQueryParameter("use_skin", String.valueOf(false))
                .addQueryParameter("screen_size", SCREEN_RESOLUTION)
                .addQueryParameter("color_os", COLOR_OS_VERSION)
                .addQueryParameter("imei", imei)
                .addQueryParameter("networktype", networkType)
                .addQueryParameter("_t", time)
                .addQueryParameter("_sign", sign)
                .addQueryParameter("oaid", GlobalParams.OUID)
                .addQueryParameter("vaid", DeviceInfoUtil.getCachedDUID())
                .addQueryParameter("udid", "")
                .addQueryParameter("aaid", "")
                .addQueryParameter("uuid", "")
                .addQueryParameter("color_os_name",GlobalParams.COLOROS_VERSION);
                return builder.build();
    }
    /***
     * 构造Base64编码的公共参数
     * @param region
     */

    public static String buildEncodedParams(String region) {
        // If a put throws, the exception is reported and the fields added before it are still
        // encoded.
        JSONObject json = new JSONObject();
        try {
            json.put("platform", PLATFORM);
            json.put("ua", APP_UA);
            json.put("modal", DEVICE_MODEL);
            json.put("screen_size", SCREEN_RESOLUTION);
            json.put("os", ANDROID_VERSION);
            json.put("color_os", COLOR_OS_VERSION);
        } catch (JSONException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }

        // NO_WRAP keeps the Base64 output on one line; the result is also kept in encodedParams.
        return encodedParams = new String(android.util.Base64.encode(json.toString().getBytes(), android.util.Base64.NO_WRAP));
    }

    /**
     * 获取签名秘钥，由三段拼接而成
     * @return
     */
    public static String getSignKey() {
        // While cachedKey is empty, the three parts are read from resources on every call.
        if(TextUtils.isEmpty(cachedKey)) {
            StringBuffer signKey = new StringBuffer();
            signKey.append(getKeyPart1())
                    .append(getKeyPart2())
                    .append(getKeyPart3());
            return signKey.toString();
        }else{
            return cachedKey;
        }
    }

    private static String getKeyPart1() {
        // The release flag is read at call time, so setRelease affects every key fetched after it.
        if (release) {
           return ApplicationKt.appContext.getApplicationContext().getString(R.string.release_part1_key);
        } else {
            return ApplicationKt.appContext.getApplicationContext().getString(R.string.test_part1_key);
        }
    }

    private static String getKeyPart2() {
        if (release) {
            return ApplicationKt.appContext.getApplicationContext().getString(R.string.release_part2_key);
        } else {
            return ApplicationKt.appContext.getApplicationContext().getString(R.string.test_part2_key);
        }
    }

    private static String getKeyPart3() {
        if (release) {
            return ApplicationKt.appContext.getApplicationContext().getString(R.string.release_part3_key);
        } else {
            return ApplicationKt.appContext.getApplicationContext().getString(R.string.test_part3_key);
        }
    }

    public static long getServerTime() {

        return TimeSynCheck.getInstance().getSyncedTime();

    }

    public static String sign(String params, String key) {

        // Returns the HMAC-SHA1 of params under key as 40 lowercase hex characters.
        return EncryptUtil.getInstance().hmacSha1(params, key);
    }

    /**
     * @param params
     * @return
     */
    public static String joinParams(TreeMap<String, String> params) {
        // TreeMap iterates by ascending key, so the output is sorted: {b=2, a=1} gives "a=1&b=2".
        // Values are not URL-encoded, and an empty map gives "".
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result.append(entry.getKey() + "=" + entry.getValue());
            result.append("&");
        }
        String s = result.toString();
        // Drops the trailing '&' added after the last entry.
        if (!s.isEmpty()) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static void setRelease(Boolean isRelease) {
        CommunityGlobalParams.release = isRelease;
    }

    public  Boolean getRelease() {
        return release;
    }
}
