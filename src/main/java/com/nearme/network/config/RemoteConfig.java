/*
 * Keeps a static map of remote network settings, fetched over the network and cached in
 * SharedPreferences. init stores the engine and preferences and loads the cache on an io thread.
 * checkNeedUpdate throttles refreshes, and updateRemoteConfig starts a RemoteConfigTransaction
 * whose listener passes results to handRecvedConfig. An applied result replaces the map, is
 * persisted with its time, reports its version to ConfigManager and rebuilds commonConfig from the
 * JSON in the common entry. Typed getters read the map or commonConfig and fall back to the
 * caller's default.
 */
package com.nearme.network.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.cdo.ConfigResult;
import com.nearme.common.util.AppUtil;
import com.nearme.network.NetRequestEngine;
import com.nearme.network.util.Constants;
import com.nearme.network.util.LogUtility;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.TransactionListener;
import com.nearme.transaction.TransactionManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* Remote config parameters.
*/
public class RemoteConfig {
    private static final String TAG = "RemoteConfig";

    private static final String KEY_LAST_UPDATED_TIME = "key_last_update_time";
    private static final String KEY_REMOTE_CONFIG = "key_remote_config";
    private static final String SP_NET_REMOTE_CONFIG = "net_remote_config";

    /**
     * Replaced wholesale, either from the cache by loadLocalConfig or from the network by
     * handRecvedConfig.
     */
    private static Map<String, String> sConfigMap = new HashMap<>();

    // a config request is in progress
    private static boolean isRequest = false;
    /**
     * Time in epoch milliseconds of the last check that passed the 10-minute gate; 0 means none
     * yet.
     */
    private static long sLastCheckUpdateTime = 0L;
    /**
     * Time of the last applied fetch, restored from preferences by loadLocalConfig so the 6-hour
     * gate holds across restarts.
     */
    private static long sLastUpdatedTime = 0L;

    /**
     * Number of debug-mode calls that skip both time gates.
     */
    private static int maxCheckForDebug = 10;
    private static SharedPreferences sSp = null;
    private static NetRequestEngine sNetEngine = null;


    /**
     * Flat string view of the JSON object stored under CONFIG_COMMON, rebuilt by
     * parseCommonConfig.
     */
    private static HashMap<String, String> commonConfig = new HashMap<String, String>();

    public static final String CONFIG_COMMON = "common";
    public static final String CONFIG_JSAPI = "jsapi";
    public static final String CONFIG_NET_MONITOR_REPORT = "stat";

    /**
     * In debug builds the first ten calls fetch at once. Otherwise a call within 10 minutes of the
     * last recorded check returns. Past that gate, the check time is recorded and a fetch runs
     * only if the last success is at least 6 hours old. Example: last check at t and last success
     * at t minus 3 h. A call at t+5 min returns at the first gate. A call at t+11 min records its
     * time but returns, because about 3 hours is under 6.
     */
    public synchronized static void checkNeedUpdate(){
        if(Constants.debuggable){
            if (maxCheckForDebug -- > 0) {
                updateRemoteConfig();
                return;
            }
        }

        long currentTime = System.currentTimeMillis();
        // 10 minutes
        long periodCheckTime = 10 * 60 * 1000L;

        // The sLastCheckUpdateTime < currentTime condition lets a clock that moved backwards pass
        // instead of blocking.
        if (sLastCheckUpdateTime > 0 && sLastCheckUpdateTime < currentTime
                && (currentTime - sLastCheckUpdateTime) < periodCheckTime) {
            return;
        }
        sLastCheckUpdateTime = currentTime;

        // 6 hours
        periodCheckTime = 6 * 3600 * 1000L;

        if (sLastUpdatedTime > 0 && sLastUpdatedTime < currentTime
                && (currentTime - sLastUpdatedTime) < periodCheckTime) {
            return;
        }

        updateRemoteConfig();
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any case, so a stored "yes" yields false,
     * not def. def comes back only for a missing or empty value.
     */
    public synchronized static boolean getBoolConfig(String key, boolean def) {
        String result = getConfig(key);
        if (!TextUtils.isEmpty(result)) {
            //网络请求不会直接崩溃
            try {
                return Boolean.parseBoolean(result);
            } catch (Throwable throwable) {
            }
        }
        return def;
    }


    /**
     * Reads commonConfig, not the main map; a value such as "2.5" fails Integer.parseInt, is
     * logged and gives def.
     */
    public synchronized static int getIntCommonConfig(String key, int def) {
        if (commonConfig != null && commonConfig.containsKey(key)) {
            String result = commonConfig.get(key);
            try {
                return Integer.parseInt(result);
            } catch (Exception e) {
                LogUtility.w(TAG,"msg::" + e.getMessage());
            }
        }
        return def;
    }

    public synchronized static String getCommonConfig(String key, String def) {
        if (commonConfig != null && commonConfig.containsKey(key)) {
            return (String) commonConfig.get(key);
        }
        return def;
    }

    /**
     * Missing, empty or unparsable values give def; for example "30" gives 30, while "30s" gives
     * def.
     */
    public static synchronized int getIntConfig(String key, int def) {
        String result = getConfig(key);
        if (!TextUtils.isEmpty(result)) {
            //网络请求不会直接崩溃
            try {
                return Integer.parseInt(result);
            } catch (Throwable throwable) {
            }
        }
        return def;
    }

    public static synchronized long getLongConfig(String key, long def) {
        String result = getConfig(key);
        if (!TextUtils.isEmpty(result)) {
            //网络请求不会直接崩溃
            try {
                return Long.parseLong(result);
            } catch (Throwable throwable) {
            }
        }
        return def;
    }

    public static synchronized String getConfig(String key) {
        if(sConfigMap.containsKey(key)){
            return sConfigMap.get(key);
        }
        return null;
    }

    /**
     * Only a result with code 0 is applied. The map is cleared before filling, so keys absent from
     * the new result disappear. commonConfig is rebuilt last because it reads the freshly filled
     * map.
     */
    private static synchronized void handRecvedConfig(ConfigResult result){
        if(result != null && result.getCode() == 0){
            ConfigManager.getInstance().updateConfigVersion(ConfigManager.CONFIG_X, result.getVersion());
            sConfigMap.clear();

            sLastUpdatedTime = System.currentTimeMillis();
            if(result.getResult() !=null && !result.getResult().isEmpty()){
                sConfigMap.putAll(result.getResult());
            }

            // An empty result serializes to null, and putString with null removes the stored
            // entry, so the next cache load yields an empty map.
            String data = serilizeCache(result.getResult());
            final String KEY_LAST_UPDATED_TIME_FIXED = getConfigKey(KEY_LAST_UPDATED_TIME);
            final String KEY_REMOTE_CONFIG_FIXED = getConfigKey(KEY_REMOTE_CONFIG);
            sSp.edit().putLong(KEY_LAST_UPDATED_TIME_FIXED, sLastUpdatedTime).apply();
            sSp.edit().putString(KEY_REMOTE_CONFIG_FIXED, data).apply();
            Log.i(TAG, "RemoteConfig updateRemoteConfig savedata: " + data);
            parseCommonConfig();
        } else {
            Log.i(TAG, "RemoteConfig updateRemoteConfig result error");
        }
    }

    /**
     * isRequest stays true until the listener hears success or failure, so calls made while a
     * fetch runs start no second transaction.
     */
    public static synchronized void updateRemoteConfig(){
        if(isRequest){
            return ;
        }

        isRequest = true;
        Log.i(TAG, "RemoteConfig updateRemoteConfig");
        RemoteConfigTransaction transaction = new RemoteConfigTransaction(sNetEngine, mTransactionListener);
        TransactionManager.getInstance().startTransaction(transaction, TransactionManager.schedulers().io());
    }

    static TransactionListener<ConfigResult> mTransactionListener = new TransactionListener<ConfigResult>() {
        @Override
        public void onTransactionFailed(int id, int extra, Object userData, Object ex) {
            Log.i(TAG, "RemoteConfig updateRemoteConfig fail");
            isRequest = false;
        }

        @Override
        public void onTransactionSucess(int id, int extra, Object userData, ConfigResult configResult) {
            Log.i(TAG, "RemoteConfig updateRemoteConfig succ");
            // The result is applied before isRequest is cleared, so no new fetch starts until it
            // is in place.
            handRecvedConfig(configResult);
            isRequest = false;
        }

    };

    /**
     * Must run before any fetch completes, since handRecvedConfig writes to sSp.
     */
    public static synchronized void init(NetRequestEngine engine){
        Log.i(TAG, "RemoteConfig init");
        sSp = AppUtil.getAppContext().getSharedPreferences(SP_NET_REMOTE_CONFIG, Context.MODE_PRIVATE);
        sNetEngine = engine;

        loadLocalConfigAsync();
    }

    /**
     * 异步加载本地缓存数据
     */
    private static synchronized void loadLocalConfigAsync(){
        // compareTo returns 0, so this task ranks equal to any other.
        TransactionManager.getInstance().startTransaction(new BaseTransaction() {
            @Override
            protected Object onTask() {
                loadLocalConfig();
                return null;
            }

            @Override
            public int compareTo(Object another) {
                return 0;
            }
        },  TransactionManager.schedulers().io());
    }

    /**
     * Restores the success time and the serialized map written by handRecvedConfig; an absent or
     * unparsable cache leaves the map empty.
     */
    private static synchronized void loadLocalConfig(){
        sConfigMap.clear();

        final String KEY_LAST_UPDATED_TIME_FIXED = getConfigKey(KEY_LAST_UPDATED_TIME);
        final String KEY_REMOTE_CONFIG_FIXED = getConfigKey(KEY_REMOTE_CONFIG);
        sLastUpdatedTime = sSp.getLong(KEY_LAST_UPDATED_TIME_FIXED, 0l);
        String cache =  sSp.getString(KEY_REMOTE_CONFIG_FIXED, null);
        Map<String, String> cacheMap = parseLocalCache(cache);
        if(cacheMap != null && !cacheMap.isEmpty()){
            sConfigMap.putAll(cacheMap);
        }

        if(sConfigMap.isEmpty()){
           Log.i(TAG, "RemoteConfig loadLocalConfig: empty");
        } else {
            for(Map.Entry<String, String> entry : sConfigMap.entrySet()){
                Log.i(TAG, "RemoteConfig loadLocalConfig: [" + entry.getKey() +"," + entry.getValue() +"]");
            }
        }
    }

    /**
     * Returns the key unchanged, so preference names equal the KEY_ constants.
     */
    private static String getConfigKey(String key){
        return key;
    }

    /**
     * Joins entries as key##value separated by &&, skipping any entry with an empty key or value;
     * {a=1, b=2} gives "a##1&&b##2" in the map's iteration order. Returns null for a null or empty
     * map, but an empty string when every entry is skipped.
     */
    private static synchronized String serilizeCache(Map<String, String> cache){
        if(cache == null || cache.isEmpty()){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for(Map.Entry<String, String> entry : cache.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();

            if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
                continue;
            }
            if(i > 0){
                sb.append("&&");
            }
            i++;

            sb.append(key);
            sb.append("##");
            sb.append(value);
        }

        return sb.toString();
    }
    /**
     * Reverses serilizeCache by splitting on && and then on ##, keeping only pairs with two
     * non-empty halves. A value containing ## splits into three parts and is dropped. "a##" yields
     * one part because split drops trailing empty strings. Returns null when nothing survives.
     */
    private static synchronized  Map<String, String> parseLocalCache(String cache){
        if(TextUtils.isEmpty(cache)){
            return null;
        }
        String[] entrys = cache.split("&&");
        if(entrys == null || entrys.length <= 0){
            return null;
        }

        Map<String, String> local = new HashMap<String, String>();
        for(String entryLine : entrys){
            if(TextUtils.isEmpty(entryLine)){
                continue;
            }
            String[] entry = entryLine.split("##");
            if(entry == null || entry.length != 2){
                continue;
            }

            String key = entry[0];
            String value = entry[1];
            if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
                continue;
            }

            local.put(key, value);
        }

        return local.isEmpty()?null:local;
    }

    /**
     * Stores each member of the CONFIG_COMMON JSON via optString, so {"retry":2} becomes retry ->
     * "2". The old contents stay when the entry is absent, and also on malformed JSON, because the
     * constructor throws before clear runs.
     */
    private static HashMap<String, String> parseCommonConfig() {
        try {
            String commonStr = getConfig(CONFIG_COMMON);
            if (commonStr == null) {
                return commonConfig;
            }
            JSONObject dataObj = new JSONObject(commonStr);
            Iterator<String> keys = dataObj.keys();
            commonConfig.clear();
            while (keys.hasNext()) {
                String key = keys.next();
                commonConfig.put(key, dataObj.optString(key));
            }
            return commonConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonConfig;
    }
}
