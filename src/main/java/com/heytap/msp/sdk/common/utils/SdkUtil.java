package com.heytap.msp.sdk.common.utils;

import android.content.Context;

/**
 * Device identity for the MSP requests. The open user id (OUID) comes from the phone maker's
 * identity service, which an app on another device cannot reach: it answers an empty string, and the
 * request goes out without the OUID header.
 */
public class SdkUtil {

    private SdkUtil() {
    }

    public static String getOuid(Context context) {
        return "";
    }
}
