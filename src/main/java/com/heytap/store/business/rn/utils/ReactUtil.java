package com.heytap.store.business.rn.utils;

import com.facebook.react.bridge.CatalystInstance;

public class ReactUtil {

    public static String getSourceUrl(CatalystInstance catalystInstance) {
        // There is no null check here, unlike BridgeUtil: a null instance throws
        // NullPointerException.
        return catalystInstance.getSourceURL();
    }
}
