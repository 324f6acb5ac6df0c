/*
 * Loads a JavaScript bundle into a React Native bridge instance, either from the app's assets or
 * from a file, by casting the instance to CatalystInstanceImpl. Both methods return without
 * loading when the instance is null.
 */
package com.heytap.store.business.rn.utils;

import android.content.Context;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;

public class BridgeUtil {

    public static void loadAssetScript(Context context, CatalystInstance catalystInstance, String sourceUrl, boolean synchronously) {
        if (catalystInstance == null) {
            return;
        }
        if (!sourceUrl.startsWith("assets://")) {
            sourceUrl = "assets://" + sourceUrl;
        }
        ((CatalystInstanceImpl) catalystInstance).loadScriptFromAssets(context.getAssets(), sourceUrl, synchronously);
    }

    public static void loadFileScript(String file, CatalystInstance catalystInstance, String sourceUrl, boolean synchronously) {
        if (catalystInstance == null) {
            return;
        }
        ((CatalystInstanceImpl) catalystInstance).loadScriptFromFile(file, sourceUrl, synchronously);
    }
}
