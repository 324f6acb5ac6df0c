/*
 * Builds one JSON object of device and app environment facts inside the InfoHelper singleton,
 * under one lock. It covers build fields, the debugger and debuggable flags, the ADB setting, and
 * root and emulator heuristics. gatherInfos returns the last object while it is younger than the
 * cache period, or else gathers anew and stores the result. gatherInfoString gives the same object
 * as JSON text. setCacheExpire takes the same lock, so the next gather sees a new period.
 */
package com.oplus.omes.orp.envcheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.oplus.omes.orp.envcheck.util.LogUtil;

import java.io.File;

/**
 * The device-environment facts RiskProbe reports: build identity, debugging state, root and emulator hints.
 */
public final class InfoSet {

    /**
     * Checked by isRooted: if any one of these files exists, the device is marked as rooted.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"
    };

    private InfoSet() {
    }

    /**
     * Gathers the facts once and keeps them for cacheExpire milliseconds (0: gathered on every call).
     */
    public static final class InfoHelper {

        private static final InfoHelper INSTANCE = new InfoHelper();

        private long cacheExpire;
        /**
         * The object last handed out. Callers within the cache period all receive this same
         * instance.
         */
        private JsonObject cached;
        private long cachedAt;

        private InfoHelper() {
        }

        public static InfoHelper getInstance() {
            return INSTANCE;
        }

        public synchronized void setCacheExpire(long cacheExpire) {
            this.cacheExpire = cacheExpire;
        }

        public String gatherInfoString(Context context) {
            JsonObject infos = gatherInfos(context);
            return infos != null ? infos.toString() : null;
        }

        public synchronized JsonObject gatherInfos(Context context) {
            long now = System.currentTimeMillis();
            // Example: with cacheExpire 60000, a call 10000 ms after the last gather returns the
            // cached object, while a call at 60000 ms gathers again. With 0 the difference is
            // never below the period.
            if (cached != null && now - cachedAt < cacheExpire) {
                return cached;
            }
            JsonObject infos = new JsonObject();
            try {
                infos.addProperty("sdkVersion", BuildConfig.VERSION_NAME);
                infos.addProperty("pkg", context.getPackageName());
                infos.addProperty("brand", Build.BRAND);
                infos.addProperty("manufacturer", Build.MANUFACTURER);
                infos.addProperty("model", Build.MODEL);
                infos.addProperty("device", Build.DEVICE);
                infos.addProperty("product", Build.PRODUCT);
                infos.addProperty("fingerprint", Build.FINGERPRINT);
                infos.addProperty("osVersion", Build.VERSION.RELEASE);
                infos.addProperty("sdkInt", Build.VERSION.SDK_INT);
                infos.addProperty("buildTags", Build.TAGS);
                infos.addProperty("root", isRooted());
                infos.addProperty("emulator", isEmulator());
                infos.addProperty("debuggerConnected", Debug.isDebuggerConnected());
                infos.addProperty("appDebuggable",
                        (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                // The global ADB setting reads as 0 when it is absent, and only 1 counts as
                // enabled.
                infos.addProperty("adbEnabled",
                        Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1);
                // This is the gather time, so a cached object keeps this first value for its whole
                // cache period.
                infos.addProperty("timestamp", now);
            } catch (Throwable e) {
                // A failure part way through leaves the properties added so far, and that partial
                // object is still cached and returned below.
                LogUtil.error("gather infos failed: " + e);
            }
            cached = infos;
            cachedAt = now;
            return infos;
        }

        private static boolean isRooted() {
            // A build signed with test keys counts as rooted before any file is checked.
            if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
                return true;
            }
            for (String path : SU_PATHS) {
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        }

        private static boolean isEmulator() {
            // String.valueOf turns a null build field into "null", so the prefix and substring
            // tests never throw.
            String fingerprint = String.valueOf(Build.FINGERPRINT);
            String model = String.valueOf(Build.MODEL);
            return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                    || model.contains("Emulator") || model.contains("Android SDK built for")
                    || String.valueOf(Build.HARDWARE).contains("goldfish")
                    || String.valueOf(Build.HARDWARE).contains("ranchu");
        }
    }
}
