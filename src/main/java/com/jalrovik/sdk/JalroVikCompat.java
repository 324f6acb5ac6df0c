/*
 * Sets up the SDK's shared process state: init stores the context, restores the saved consent
 * flag, writes system properties, configures the network engine, and then starts remote config and
 * the open id lookup. init reads testEnv and loggingEnabled, so setTestEnv and enableLogging must
 * run before init to reach the system properties and the logging interceptor. setCtaEnabled and
 * restoreCtaStatus share the preference key "kc_1019", so a value saved by one is picked up by the
 * other on the next init.
 */
package com.jalrovik.sdk;

import android.content.Context;

import com.jalrovik.common.config.ConfigHelper;
import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.jalrovik.network.interceptor.HeaderInitInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import com.jalrovik.utils.OpenIdUtils;
import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.DirUtil;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.config.RemoteConfig;
import com.nearme.network.util.NetAppUtil;

public class JalroVikCompat {

    public static boolean testEnv;
    public static boolean loggingEnabled = false;
    public static String appTag;

    public static void enableLogging() {
        loggingEnabled = true;
    }

    /**
     * Builds the network app id from the SDK id and region, e.g. "2031" outside oversea mode gives
     * "JALROVIK#2031#CN".
     */
    private static String buildAppId(String sdkAppId) {
        boolean oversea = AppUtil.isOversea();
        String oversea_ext = oversea ? "OV" : "CN";
        return "JALROVIK#" + sdkAppId + "#" + oversea_ext;
    }

    public static String getAppTag() {
        return appTag;
    }

    public static void init(Context context, String sdkAppId) {

        // Must come first, because later steps read the context back through
        // AppUtil.getAppContext().
        AppUtil.setContext(context);
        restoreCtaStatus();
        configureSystemProperties();
        configureNetEngine(context, sdkAppId);
        ConfigHelper.initRemoteConfig();
        OpenIdUtils.initSdk(context);
        OpenIdUtils.getOpenId(null);
    }

    private static void restoreCtaStatus() {
        // Only a stored true is applied; a stored false or a missing key leaves AppUtil's current
        // status as it is.
        boolean ctaStatus = SPreferenceCommonHelper.getBoolean("kc_1019", false);
        if (ctaStatus) {
            AppUtil.setCtaStatus(ctaStatus);
        }
    }

    private static void configureNetEngine(Context context, String sdkAppId) {
        NetAppUtil.setNeedHttpDns(true);
        NetAppUtil.setAppVersion(AppUtil.getAppVersionName(context));
        NetAppUtil.setAppContext(context);
        INetRequestEngine engineComponent = (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext()).getServiceComponent("netengine");
        engineComponent.setInterceptor(new HeaderInitInterceptor());
        engineComponent.setAppId(buildAppId(sdkAppId));
        // Checked only here, so enableLogging after init adds no interceptor; HEADERS level logs
        // headers without bodies.
        if(loggingEnabled) {
            engineComponent.registerNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS));
        }
    }

    private static void configureSystemProperties() {
        System.setProperty("NEARME_LOG_PATH_ANDROID", DirUtil.getLogDir().getAbsolutePath());
        // The two flags are opposites: with testEnv true, HTTPS_CHECK becomes "false" and
        // DEBUGGABLE becomes "true".
        System.setProperty("HTTPS_CHECK", "" + !isTestEnv());
        System.setProperty("DEBUGGABLE", "" + isTestEnv());
        System.setProperty("NEARME_STAT_PATH_ANDROID", DirUtil.getStatDir().getAbsolutePath());
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setCtaEnabled(boolean enabled) {
        AppUtil.setCtaStatus(enabled);
        // Stored under the key that restoreCtaStatus reads, so the choice carries into the next
        // init.
        SPreferenceCommonHelper.setBoolean("kc_1019", enabled);
        if (enabled) {
            RemoteConfig.checkNeedUpdate();
        }
    }

    public static void setTestEnv(boolean testEnv) {
        JalroVikCompat.testEnv = testEnv;
        NetAppUtil.setTestEnv(testEnv);
    }

    public static void setAppTag(String appTag) {
        JalroVikCompat.appTag = appTag;
    }
}
