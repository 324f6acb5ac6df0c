/*
 * Extends the common helper with cached load times for flagship stores and the service network,
 * plus cached reservation query results. All of it lives in the same default SharedPreferences
 * file as the parent's keys. Each result is saved as JSON by Utilities.toJson and read back with
 * its type's fromJson. Unlike getAccountList in the parent, these result getters return null when
 * nothing is cached.
 */
package com.oppo.store.service.ucservice.helper;

import android.content.Context;
import android.text.TextUtils;

import com.oppo.store.service.ucservice.reserve.parse.QueryAllPhoneProtocol.AllPhoneResult;
import com.oppo.store.service.ucservice.reserve.parse.QueryReserveConfigProtocol.ReserveConfigResult;
import com.oppo.store.service.ucservice.reserve.parse.QueryServiceProblemsProtocol.ServiceProblemsResult;
import com.oppo.store.service.utils.Utilities;

/**
 * VIP相关和网点的
 *
 */

public class SPreferenceVipHelper extends SPreferenceCommonHelper {

    /**
     * 旗舰店数据上次加载的时间
     */
    private static final String KEY_LOAD_FLAGSHIP_STORE_TIME = "load_flagship_store_time";

    /**
     * Timestamp of the last service network load, read back as 0 when never written.
     */
    private static final String KEY_LOAD_SERVICE_NET_TIME = "load_service_net_time";
    //数据缓存
    private static final String KEY_LOAD_RESERVE_PROBLEM = "load_reserve_problems";

    private static final String KEY_LOAD_RESERVE_PHONE = "load_reserve_phones";

    private static final String KEY_QUERY_RESERVE_CONFIG = "query_reserve_config";

    /**
     * Returns 0 when flagship store data has never been loaded, which callers see as no earlier
     * load.
     */
    public static long getLastFlagshipTime(Context context) {
        return getLong(context, KEY_LOAD_FLAGSHIP_STORE_TIME, 0L);
    }

    public static void setLastFlagshipTime(Context context, long time) {
        setLong(context, KEY_LOAD_FLAGSHIP_STORE_TIME, time);
    }

    public static long getLastServiceNetTime(Context context) {
        return getLong(context, KEY_LOAD_SERVICE_NET_TIME, 0L);
    }

    public static void setLastServiceNetTime(Context context, long time) {
        setLong(context, KEY_LOAD_SERVICE_NET_TIME, time);
    }

    /**
     * Replaces any earlier cached problem list with the JSON of this result.
     */
    public static void setReserveProblems(Context context, ServiceProblemsResult result) {
        String json = Utilities.toJson(result);
        setString(context, KEY_LOAD_RESERVE_PROBLEM, json);
    }

    /**
     * Null when the key is absent or holds an empty string; otherwise the parsed cached result.
     */
    public static ServiceProblemsResult getReserveProblems(Context context) {
        String json = getString(context, KEY_LOAD_RESERVE_PROBLEM);
        ServiceProblemsResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = ServiceProblemsResult.fromJson(json);
        }
        return result;
    }

    /**
     * Same null-on-empty rule as getReserveProblems, for the cached phone list.
     */
    public static AllPhoneResult getAllPhone(Context context) {
        String json = getString(context, KEY_LOAD_RESERVE_PHONE);
        AllPhoneResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = AllPhoneResult.fromJson(json);
        }
        return result;
    }

    public static void setAllPhone(Context context, AllPhoneResult result) {
        String json = Utilities.toJson(result);
        setString(context, KEY_LOAD_RESERVE_PHONE, json);
    }


    /**
     * Null until setReserveConfig has stored a non-empty JSON string.
     */
    public static ReserveConfigResult getReserveConfig(Context context) {
        String json = getString(context, KEY_QUERY_RESERVE_CONFIG);
        ReserveConfigResult result = null;
        if (!TextUtils.isEmpty(json)) {
            result = ReserveConfigResult.fromJson(json);
        }
        return result;
    }

    public static void setReserveConfig(Context context, ReserveConfigResult result) {
        String json = Utilities.toJson(result);
        setString(context, KEY_QUERY_RESERVE_CONFIG, json);
    }

}
