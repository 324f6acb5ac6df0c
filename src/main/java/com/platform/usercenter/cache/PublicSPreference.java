/*
 * Static accessors over the inherited preference helper, pairing fixed key constants with getters
 * and setters for the client id, selected region, favourite countries, downloaded country list,
 * startup-tip flag, last location, and log-clearing timestamp. Every call takes a Context, and the
 * class holds no state beyond the key names. Some public key constants have no accessor in this
 * class. Favourite countries are the one composite value: they are stored as a single JSON string
 * and rebuilt into a FavoriteCountryList on each read or update.
 */
package com.platform.usercenter.cache;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.support.model.FavoriteCountryList;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.utils.JsonUtils;

import java.util.List;

/**
 * 公共的sp
 */
public class PublicSPreference extends SPreferenceCommonHelper {


    private static final String KEY_LAST_REGION = "key_last_selected_region";
    /**
     * 使用当前的客户端id
     */
    public static final String KEY_CLIENT_ID = "key_client_id";

    /**
     * sp上次下载的国家列表
     */
    private static final String KEY_LAST_DOWNLOAD_COUNTRIES = "DEFAULT_COUNTRIES";

    /**
     * 上次获取的位置信息
     */
    public static final String KEY_LAST_LOCATION_INFO = "last_location_info";
    /**
     * 上次获取location结果的时间
     */
    public static final String KEY_LAST_LOCATION_TIME = "last_location_time";

    public static final String KEY_CONFIG_JS_DOMAIN_WHITELIST = "CONFIG_JS_DOMAIN_WHITELIST";
    public static final String KEY_CONFIG_JS_DOMAIN_SCAN_WHITELIST = "CONFIG_JS_DOMAIN_SCAN_WHITELIST";

    /**
     * 标记 删除日志文件任务 执行的时间
     */
    public static final String KEY_EXECUTE_CLEAR_LOG_FILE_TASK = "key_execute_clear_log_file_task";

    public static final String KEY_USERCENTER_SYSTEM_CONFIG = "usercenter_system_config";

    /**
     * 常用地区
     */
    public static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";

    public static final String SP_ACCOUNT_NEARX_TRACK_LOG = "sp_account_nearx_track_log";

    /**
     * 记录拉起白名单Config
     */
    public static final String KEY_DEEPLINE_PKG_WHITELIST = "key_deeplink_pkg_whitelist";

    /**
     * 当前客户端ID
     * @param context
     * @return
     */
    public static String getClientId(final Context context) {
        // When nothing is stored under KEY_CLIENT_ID, the literal "pms_denied" is passed as the
        // default.
        return getString(context, KEY_CLIENT_ID, "pms_denied");
    }

    public static void setClientId(Context context, String kmsAppId) {
        setString(context, KEY_CLIENT_ID, kmsAppId);
    }

    /**
     * 获取当前地区信息
     *
     * @param context
     * @return
     */
    public static String getCurrentRegion(final Context context) {
        // Uses the two-argument getString, so an absent region yields the helper's own default
        // rather than an explicit one.
        return getString(context, KEY_LAST_REGION);
    }


    /**
     * 设置当前地区
     *
     * @param context
     */
    public static void setCurrentRegion(Context context, String region) {
        setString(context, KEY_LAST_REGION, region);
    }

    public static List<String> getFavorCountries(final Context context) {
        String json = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList ret = new FavoriteCountryList();

        // An empty or absent stored string skips parsing, so the list comes from a fresh
        // FavoriteCountryList instead of fromJson.
        if (!TextUtils.isEmpty(json)) {
            ret = FavoriteCountryList.fromJson(json);
        }
        return ret.getFavoriteList();
    }

    /**
     * 设置常用地区
     *
     * @param context
     * @param countryCode
     */
    public static void setFavorCountries(final Context context, final String countryCode) {
        // Reads the current list the same way getFavorCountries does, so the update starts from
        // the stored entries rather than replacing them.
        String json = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList ret = new FavoriteCountryList();
        if (!TextUtils.isEmpty(json)) {
            ret = FavoriteCountryList.fromJson(json);
        }

        // The whole list, including the entry passed to add2First, is serialised and written back
        // under the same key as one JSON string.
        ret.add2First(countryCode);
        setString(context, KEY_FAVOR_SELECT_COUNTRY, JsonUtils.toJson(ret));
    }

    public static void putSupportCountries(Context context, String supportCountriesJson) {
        setString(context, KEY_LAST_DOWNLOAD_COUNTRIES, supportCountriesJson);
    }

    public static String getLastSupportCountries(Context context) {
        // An explicit null default means callers must handle the case where no country list has
        // been stored yet.
        return getString(context, KEY_LAST_DOWNLOAD_COUNTRIES, null);
    }

    public static boolean shouldShowStartupTipDialog(final Context context) {
        // The stored flag means "don't show again" and defaults to false, so the dialog is shown
        // until setCTAStartupTip(context, true) is called.
        return !getCTAStartupTip(context);
    }

    private static final String CTA_STARTUP_TIP_NOMORE = "cta_startup_tip_nomore";

    public static boolean getCTAStartupTip(Context context) {
        return getBoolean(context, CTA_STARTUP_TIP_NOMORE, false);
    }

    public static void setCTAStartupTip(Context context, boolean nomore) {
        setBoolean(context, CTA_STARTUP_TIP_NOMORE, nomore);
    }

    public static String getLastLocationInfo(Context context){
        return getString(context, KEY_LAST_LOCATION_INFO);
    }

    public static long getLastLocationTime(Context context) {
        // Returns 0 when no location time has been stored.
        return getLong(context, KEY_LAST_LOCATION_TIME, 0);
    }

    public static void setLastLocationInfo(Context context, String jsonStr) {
        setString(context, KEY_LAST_LOCATION_INFO, jsonStr);
    }

    public static void setLastLocationTime(Context context, long time){
        setLong(context, KEY_LAST_LOCATION_TIME, time);
    }

    public static long getExecuteClearLogFileTaskTime(Context context) {
        // Returns 0 when the log-clearing task time has never been stored.
        return getLong(context, KEY_EXECUTE_CLEAR_LOG_FILE_TASK, 0);
    }

    public static void setExecuteClearLogFileTaskTime(Context context, long time) {
        setLong(context, KEY_EXECUTE_CLEAR_LOG_FILE_TASK, time);
    }
}
