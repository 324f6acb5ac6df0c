// Stand-in for the HeyTap OpenID SDK (com.heytap.openid.sdk, not served; plain: not supported, no id): HeytapIDSDK.
package com.heytap.openid.sdk;

import android.content.Context;

public class HeytapIDSDK {

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOUID(Context context) {
        return "";
    }

    public static String getGUID(Context context) {
        return "";
    }
}
