/*
 * Gates a named feature on the core version. The minimum version comes from a static map, and
 * TBLSdk.getCoreVersion() is compared against it. If the core is older, a warning is logged and
 * false is returned.
 */
package com.heytap.tbl.webkit;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TBLFeatureUtil {
    private static final Map minVersionByFeature = new HashMap();

    static {
        minVersionByFeature.put("setForceDarkAllowed", 100021);
        minVersionByFeature.put("startPreconnectPredictorInitialization", 100071);
        minVersionByFeature.put("predictWithUrls", 100071);
    }

    public static boolean isFeatureSupported(String method) {
        int currentVersion = TBLSdk.getCoreVersion();
        // method must be one of the keys above; any other name returns null, and unboxing that
        // throws NullPointerException.
        int minVersion = (int)minVersionByFeature.get(method);
        // The check is strict, so an equal version passes: with core 100050, predictWithUrls
        // (100071) gives false and setForceDarkAllowed (100021) gives true.
        if(minVersion > currentVersion) {
            Log.w("TBLSdk.TBLFeatureUtil", "current core is " + currentVersion + ", "+ method +" must be called on version >= " + minVersion);
            return false;
        }
        return true;
    }
}
