/*
 * Wraps the app's default SharedPreferences in static typed getters and setters, and builds named
 * accessors for specific settings on top of them. Every read and write goes through
 * getSharedPreference, so all keys here and in subclasses share one preference file. Writes use
 * apply, which updates the in-memory values at once and saves to disk in the background. Object
 * values, such as remembered login accounts and favourite country calling codes, are stored as
 * JSON strings made by Utilities.toJson and parsed back with each bean's fromJson. Some keys are
 * prefixes joined with an id, so one setting can hold a separate value per host.
 */
package com.oppo.store.service.ucservice.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.oppo.store.service.bean.AccountList;
import com.oppo.store.service.bean.FavoriteCountryList;
import com.oppo.store.service.utils.Utilities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 保存一些通用的设置
 *
 */
public class SPreferenceCommonHelper {

    /**
     * Read through getClientId, which falls back to "pms_denied" when nothing was ever stored
     * under this key.
     */
    public final static String KEY_CLIENT_ID = "key_client_id";

    // 用于无密码账号首次显示设置密码页面的时间
    public final static String KEY_FREE_PSW_ACCOUNT_SHOW_SET_PSW_PAGE_DATE = "key_free_psw_account_show_set_psw_page_date_";

    /**
     * No method in this class reads or writes this key; callers use it with the generic accessors.
     */
    public final static String KEY_SERVICES_IN_CONTROL = "services_in_control";

    public final static String KEY_HOMEPAGE_SERVICES_CACHE = "key_homepage_services_cache";

    // 用户选择的国家的区号
    public final static String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";

    /**
     * Holds the whole AccountList as one JSON string, written by setAccountList and parsed by
     * getAccountList.
     */
    public static final String KEY_MEMORY_LOGIN_ACCOUNT = "key_memory_login_account";

    /**
     * Used only as a prefix: the host id is appended with no separator. For example, host id "a1"
     * gives the key "key_latest_login_record_stampa1", so each host keeps its own stamp.
     */
    public final static String KEY_LATEST_LOGIN_RECORD_STAMP = "key_latest_login_record_stamp";

    /**
     * Written together with the business time in setUserMsgUpdateTime, but read back separately by
     * getLastSystemMsgUpdateTime.
     */
    private static final String KEY_USER_MESSAGE_SYSTEM_UPDATE_TIME = "USER_MESSAGE_SYSTEM_UPDATE_TIME";

    private static final String KEY_USER_MESSAGE_BUSNISS_UPDATE_TIME = "USER_MESSAGE_BUSNISS_UPDATE_TIME";

    private static final String KEY_USER_MAC_ADDRESS = "KEY_USER_MAC_ADDRESS";

    /**
     * 首次登陆，新手引导
     */
    public static final String KEY_FIRST_LOGIN = "key_first_login";
    /**
     * 启动时候的提醒设置key
     */
    public static final String KEY_SETTING_LAUNCHER_REMIND_TOGGLE = "key_launcher_remind_toggle";

    /**
     * 获取详情页面上次查询地址信息的时间
     */
    public static final String KEY_LAST_LOCATION_TIME = "last_location_time";

    /**
     * 定位的缓存数据信息
     */
    public static final String KEY_LAST_LOCATION_INFO = "last_location_info";

    /**
     * Returns true until setCTAStartupTip(context, true) stores the "no more" flag. A fresh
     * install has no value, reads false, and so shows the dialog.
     */
    public static boolean shouldShowStartupTipDialog(Context context) {
        return !getCTAStartupTip(context);
    }

    /**
     * 从服务端下载的国家
     */
    private final static String KEY_LAST_DOWNLOAD_COUNTRIES = "DEFAULT_COUNTRIES";

    /**
     * These two flags mean "don't show again". Each is false until set, and the shouldShow...
     * methods invert it.
     */
    private static final String CTA_STARTUP_TIP_NOMORE = "cta_startup_tip_nomore";
    private static final String CTA_PAY_STARTUP_TIP_NOMORE = "cta_pay_startup_tip_nomore";

    /**
     * Same rule as shouldShowStartupTipDialog, but backed by the separate pay flag, so dismissing
     * one dialog does not dismiss the other.
     */
    public static boolean shouldShowPayStartupTipDialog(Context context) {
        return !getCTAPayStartupTip(context);
    }

    /**
     * The one source of storage for every accessor: the default preference file of the context's
     * package.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing key and a stored 0 both return 0, so callers can't tell them apart.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    /**
     * Returns null when the key was never written.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * The returned set comes from SharedPreferences itself. Under that library's contract, callers
     * must not modify it, but should copy it before changing and then call setStringSet.
     */
    public static HashSet<String> getStringSet(Context context, String key,
            Set<String> defaultValues) {
        return (HashSet<String>) getSharedPreference(context)
                .getStringSet(key, defaultValues);
    }

    public static void setStringSet(Context context, String key, Set<String> values) {
        getSharedPreference(context).edit().putStringSet(key, values).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPreference(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreference(context).getLong(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreference(context).getBoolean(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreference(context).getString(key, defaultValue);
    }

    /**
     * Because apply updates the in-memory map before returning, a get right after a set already
     * sees the new value, even before the disk write ends.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreference(context).edit().putBoolean(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreference(context).edit().putLong(key, value).apply();
    }

    public static String getClientId(Context context) {
        return getString(context, KEY_CLIENT_ID, "pms_denied");
    }

    public static void setClientId(Context context, String clientId) {
        setString(context, KEY_CLIENT_ID, clientId);
    }

    /**
     * Returns the raw JSON stored by putSupportCountries, or null if none was saved.
     */
    public static String getLastSupportCountries(Context context) {
        return getString(context, KEY_LAST_DOWNLOAD_COUNTRIES, null);
    }

    public static void putSupportCountries(Context context, String json) {
        setString(context, KEY_LAST_DOWNLOAD_COUNTRIES, json);
    }


    public static boolean getCTAStartupTip(Context context) {
        return getBoolean(context, CTA_STARTUP_TIP_NOMORE, false);
    }

    public static boolean getCTAPayStartupTip(Context context) {
        return getBoolean(context, CTA_PAY_STARTUP_TIP_NOMORE, false);
    }

    public static void setCTAStartupTip(Context context, boolean cta) {
        setBoolean(context, CTA_STARTUP_TIP_NOMORE, cta);
    }

    public static void setCTAPayStartupTip(Context context, boolean cta) {
        setBoolean(context, CTA_PAY_STARTUP_TIP_NOMORE, cta);
    }

    /**
     * When no JSON is stored, or it is empty, the result is an empty AccountList from the no-arg
     * constructor rather than null. Otherwise the parsed list is returned.
     */
    public static AccountList getAccountList(Context context) {
        String json = getString(context, KEY_MEMORY_LOGIN_ACCOUNT);

        AccountList accountList = new AccountList();
        if (!TextUtils.isEmpty(json)) {
            accountList = AccountList.fromJson(json);
        }
        return accountList;
    }

    /**
     * Overwrites the whole stored list. To add one account, read with getAccountList, change the
     * list, then write it back here.
     */
    public static void setAccountList(Context context, AccountList list) {
        String json = Utilities.toJson(list);
        setString(context, KEY_MEMORY_LOGIN_ACCOUNT, json);
    }

    /**
     * Returns 0 when no stamp was ever stored for this host id.
     */
    public static long getLatestLoginRecordStamp(Context context, String hostUniquequeId) {
        return getLong(context, KEY_LATEST_LOGIN_RECORD_STAMP + hostUniquequeId);
    }

    public static void setLatestLoginRecordStamp(Context context, long latestStamp,
            String hostUniquequeId) {
        setLong(context, KEY_LATEST_LOGIN_RECORD_STAMP + hostUniquequeId, latestStamp);
    }

    /**
     * Two separate apply calls, so the two times are saved as independent edits, not one atomic
     * commit.
     */
    public static void setUserMsgUpdateTime(Context context, long updateTimeSystem,
            long updateTimeBusiness) {
        setLong(context, KEY_USER_MESSAGE_SYSTEM_UPDATE_TIME, updateTimeSystem);
        setLong(context, KEY_USER_MESSAGE_BUSNISS_UPDATE_TIME, updateTimeBusiness);
    }

    public static long getLastBusinessMsgUpdateTime(Context context) {
        return getLong(context, KEY_USER_MESSAGE_BUSNISS_UPDATE_TIME);
    }

    public static long getLastSystemMsgUpdateTime(Context context) {
        return getLong(context, KEY_USER_MESSAGE_SYSTEM_UPDATE_TIME);
    }

    /**
     * Returns null until setUserMacAddress has stored a value.
     */
    public static String getUserMacAddress(Context context) {
        return getString(context, SPreferenceCommonHelper.KEY_USER_MAC_ADDRESS);
    }

    public static void setUserMacAddress(Context context, String macAddress) {
        setString(context, SPreferenceCommonHelper.KEY_USER_MAC_ADDRESS, macAddress);
    }

    /**
     * 获取设置的自动提醒的开关
     */
    public static boolean getLauncherRemindToggle(Context context) {
        // Defaults to true, so the launcher reminder counts as on until the user turns it off.
        return SPreferenceCommonHelper.getBoolean(context, KEY_SETTING_LAUNCHER_REMIND_TOGGLE, true);
    }

    /**
     * 设置自动提醒的设置开关
     */
    public static void setLauncherRemindToggle(Context context, boolean toggle) {
        SPreferenceCommonHelper.setBoolean(context, KEY_SETTING_LAUNCHER_REMIND_TOGGLE, toggle);
    }

    public static void setLastLocationTime(Context context, long locationTime) {
        SPreferenceCommonHelper.setLong(context, KEY_LAST_LOCATION_TIME, locationTime);
    }

    public static long getLastLocationTime(Context context) {
        // Returns 0 when no location time has been stored.
        return SPreferenceCommonHelper.getLong(context, KEY_LAST_LOCATION_TIME, 0L);
    }

    /**
     * 缓存数据
     */
    public static void setLastLocationInfo(Context context, String locationInfo) {
        SPreferenceCommonHelper.setString(context, KEY_LAST_LOCATION_INFO, locationInfo);
    }

    /**
     * 获取缓存数据
     */
    public static String getLastLocationInfo(Context context) {
        // Returns null when no location info has been cached.
        return SPreferenceCommonHelper.getString(context, KEY_LAST_LOCATION_INFO);
    }

    /**
     * 获取存储的收藏列表
     */
    public static List<String> getFavorCountries(Context context) {
        // 先获取这里的区号
        String json = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        // With nothing stored, this empty list object stands in, so the method returns its
        // getFavoriteList rather than failing on a null list.
        FavoriteCountryList list = new FavoriteCountryList();
        if (!TextUtils.isEmpty(json)) {
            list = FavoriteCountryList.fromJson(json);
        }
        return list.getFavoriteList();
    }

    /**
     * 设置新的收藏
     */
    public static void setFavorCountries(Context context, String newCountry) {
        // 先获取这里的区号
        String localStore = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        // Read-modify-write: the stored list is loaded first so add2First adds to it. Writing only
        // the new code would drop the earlier favourites.
        FavoriteCountryList list = new FavoriteCountryList();
        if (!TextUtils.isEmpty(localStore)) {
            list = FavoriteCountryList.fromJson(localStore);
        }
        list.add2First(newCountry);
        localStore = Utilities.toJson(list);
        setString(context, KEY_FAVOR_SELECT_COUNTRY, localStore);
    }

    /**
     * 首次登陆标记
     */
    public static boolean getFirstLoginFlag(Context context) {
        // Defaults to true, so the first-login guide counts as pending until
        // setFirstLoignFlag(context, false) is called.
        return SPreferenceCommonHelper.getBoolean(context, KEY_FIRST_LOGIN, true);
    }

    public static void setFirstLoignFlag(Context context, boolean first) {
        SPreferenceCommonHelper.setBoolean(context, KEY_FIRST_LOGIN, first);
    }

}
