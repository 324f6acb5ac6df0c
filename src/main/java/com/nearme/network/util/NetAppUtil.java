/*
 * Keeps process-wide network settings in static fields that other code reads through the getters:
 * the app context, the INetworkConfig, the HTTP DNS and public DNS switches, the stat switch and
 * sample rate, the app id and version, and the test environment flag. The setters store their
 * values as given, with no checks and no locking. A getter returns the default shown here until
 * its setter runs, and a setter can be called again to replace the value.
 */
package com.nearme.network.util;

import android.content.Context;

import com.nearme.network.config.INetworkConfig;

public class NetAppUtil {
    private static Context mAppContext;
    private static INetworkConfig sNetworkConfig;
    private static boolean sNeedHttpDns = true;
    private static boolean sNeedPublicDns = true;
    /**
     * An int rather than a boolean, so callers compare it with a value; it is 1 until
     * setNeedNetStat changes it.
     */
    private static int sNeedNetStat = 1;
    /**
     * Defaults to 10; getNetStatSample returns it unchanged, with no range applied.
     */
    private static int sNetStatSample = 10;
    private static String sAppId;
    private static String sAppVersion;
    private static boolean sIsTestEnv;

    public static Context getAppContext() {
        return mAppContext;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getAppVersion() {
        return sAppVersion;
    }

    public static int getNetStatSample() {
        return sNetStatSample;
    }

    public static INetworkConfig getNetworkConfig() {
        return sNetworkConfig;
    }

    public static boolean isTestEnv() {
        return sIsTestEnv;
    }

    public static boolean needHttpDns() {
        return sNeedHttpDns;
    }

    public static int needNetStat() {
        return sNeedNetStat;
    }

    public static boolean needPublicDns() {
        return sNeedPublicDns;
    }

    /**
     * The context is stored exactly as passed; getAppContext returns null until this is called.
     */
    public static void setAppContext(Context appContext) {
        mAppContext = appContext;
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static void setAppVersion(String sAppVersion) {
        NetAppUtil.sAppVersion = sAppVersion;
    }

    public static void setNeedHttpDns(boolean needHttpDns) {
        sNeedHttpDns = needHttpDns;
    }

    public static void setNeedNetStat(int needNetStat) {
        sNeedNetStat = needNetStat;
    }

    public static void setNeedPublicDns(boolean needPublicDns) {
        sNeedPublicDns = needPublicDns;
    }

    /**
     * 设置采集的采样率
     * @param netStatSample
     */
    public static void setNetStatSample(int netStatSample) {
        // Any int is accepted, including zero or negative values.
        sNetStatSample = netStatSample;
    }

    public static void setNetworkConfig(INetworkConfig networkConfig) {
        sNetworkConfig = networkConfig;
    }

    /**
     * Defaults to false, since the field has no initializer.
     */
    public static void setTestEnv(boolean isTestEnv) {
        sIsTestEnv = isTestEnv;
    }
}
