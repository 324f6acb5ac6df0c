/*
 * Process-wide static state for the engine: the application context, logging and network flags, a
 * string config map and a registry of named view factories. Config lookups consult the
 * RapidNetXmlAlign map before the local one. All state is static, so the holder-based getInstance
 * yields an instance with nothing of its own.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.DynamicOpenUse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RapidEnv {

    /**
     * Public and directly mutable; putViewFunctions merges into it, replacing any factory with the
     * same name.
     */
    public static final Map<String, UserViewConfig.IFunction> viewFunctions = new ConcurrentHashMap<>();
    private static final Map<String, String> configs = new ConcurrentHashMap<>();
    /**
     * Starts true, but constructing a RapidDynamicuiInfo overwrites it with that builder's
     * networkEnabled, which is false by default.
     */
    public static boolean checkEnabled = true;
    private static boolean verbose = false;
    private static Context context = null;
    private static boolean networkEnable = true;


    public static Context getContext() {
        return context;
    }

    private static class SingleTonHoler {
        private static RapidEnv instance = new RapidEnv();
    }

    public static RapidEnv getInstance() {
        return SingleTonHoler.instance;
    }


    /**
     * A null or empty key gives null. A non-empty alignment value wins; otherwise configs is used,
     * so a key aligned to an empty string still falls back. The first call creates
     * RapidNetXmlAlign, which needs the context to be set already.
     */
    public static String getConfigValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String value = RapidNetXmlAlign.getInstance().getAlignMap().get(key);
        return TextUtils.isEmpty(value) ? configs.get(key) : value;
    }

    public static Map<String, String> getConfigs() {
        return configs;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static void setContext(Context context) {
        RapidEnv.context = context;
    }

    public static void setCheckEnabled(boolean checkEnabled) {
        RapidEnv.checkEnabled = checkEnabled;
    }

    public static void setVerbose(boolean verbose) {
        RapidEnv.verbose = verbose;
    }

    /**
     * Merges entries, overwriting equal keys; a null or empty map changes nothing.
     * ConcurrentHashMap rejects null keys and values, so such an entry throws NullPointerException
     * and leaves the entries merged before it stored.
     */
    public static void putConfigs(Map<String, String> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }

        for (Map.Entry<String, String> entry : configs.entrySet()) {
            RapidEnv.configs.put(entry.getKey(), entry.getValue());
        }
    }


    @DynamicOpenUse
    public static boolean isNetworkEnable() {
        return networkEnable;
    }

    public static void setNetworkEnable(boolean networkEnable) {
        RapidEnv.networkEnable = networkEnable;
    }

    public static void putViewFunctions(Map<String, UserViewConfig.IFunction> functionMap) {
        if (functionMap == null) {
            return;
        }
        for (Map.Entry<String, UserViewConfig.IFunction> entry : functionMap.entrySet()) {
            viewFunctions.put(entry.getKey(), entry.getValue());
        }
    }

    private RapidEnv() {
    }

}
