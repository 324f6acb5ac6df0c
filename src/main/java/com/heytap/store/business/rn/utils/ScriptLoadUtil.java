package com.heytap.store.business.rn.utils;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.business.rn.bean.RnBundle;
import com.heytap.store.platform.tools.LogUtils;

import java.io.File;

/**
 * Checks RN bundles before use and loads a bundle's script into a host that has its common
 * context running.
 */
public final class ScriptLoadUtil {

    private static final String TAG = "ScriptLoadUtil";

    private ScriptLoadUtil() {
    }

    /**
     * Makes sure a bundle can be loaded. A downloaded ("FILE") bundle whose script is gone from
     * disk is looked up again (newest copy from the SD folder or assets); when none is found it
     * falls back to the asset copy. A null bundle stays null.
     *
     * @param type          "common", "widget" or "business", for the log
     * @param componentName the page asking, for the log
     * @param tag           the caller's log tag
     * @param from          the caller's method, for the log
     */
    public static RnBundle checkBundle(RnBundle bundle, String type, String bundleName, String componentName,
                                       String tag, String from) {
        if (bundle == null) {
            return null;
        }
        if (!"FILE".equals(bundle.scriptType)) {
            return bundle;
        }
        if (!TextUtils.isEmpty(bundle.scriptPath) && new File(bundle.scriptPath).exists()) {
            return bundle;
        }
        LogUtils.INSTANCE.log(tag, from + " " + type + " bundle " + bundleName + " of " + componentName
                + " lost its script " + bundle.scriptPath);
        String name = TextUtils.isEmpty(bundleName) ? bundle.bundleName : bundleName;
        RnBundle newest = null;
        try {
            newest = RnUtils.INSTANCE.getNewestBundle(name, bundle.pageName == null ? "" : bundle.pageName);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }
        if (newest != null && (!"FILE".equals(newest.scriptType)
                || (!TextUtils.isEmpty(newest.scriptPath) && new File(newest.scriptPath).exists()))) {
            return newest;
        }
        bundle.scriptType = "ASSET";
        bundle.scriptPath = null;
        return bundle;
    }

    /** The host's running React context, or null while its common script is not loaded yet. */
    public static ReactContext getLoadedInstance(ReactNativeHost host) {
        if (host == null || !host.hasInstance()) {
            return null;
        }
        ReactInstanceManager manager = host.getReactInstanceManager();
        return manager.getCurrentReactContext();
    }

    /**
     * Loads the bundle's script into the host's running context: a downloaded script from its
     * file, any other from the app's assets. Does nothing while the context isn't running.
     */
    public static void loadScript(RnBundle bundle, ReactNativeHost host) {
        if (bundle == null) {
            return;
        }
        ReactContext context = getLoadedInstance(host);
        if (context == null || !context.hasCatalystInstance()) {
            LogUtils.INSTANCE.log(TAG, "loadScript: no running context for " + bundle);
            return;
        }
        try {
            CatalystInstance instance = context.getCatalystInstance();
            if ("FILE".equals(bundle.scriptType) && !TextUtils.isEmpty(bundle.scriptPath)) {
                instance.loadScriptFromFile(bundle.scriptPath, bundle.scriptPath, false);
            } else {
                String assetName = TextUtils.isEmpty(bundle.scriptName)
                        ? RnUtils.INSTANCE.getBundleScriptName(bundle.bundleName) : bundle.scriptName;
                instance.loadScriptFromAssets(context.getAssets(), "assets://" + assetName, false);
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            LogUtils.INSTANCE.log(TAG, "loadScript failed: " + bundle + ", " + e);
        }
    }
}
