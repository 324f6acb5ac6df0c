/*
 * Process-wide constants for the push SDK, grouped as annotation types used purely as namespaces.
 * It also holds a mutable test-mode flag. That flag starts from the build's log setting, can be
 * flipped at runtime, and is read by HeyTapUPSOkHttpEngin when it builds its client.
 */
package com.heytap.ups.model;

import androidx.annotation.Keep;

import com.heytap.ups.base.BaseBuildConfig;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

public class HeyTapUPSConstants {
    public static final int defaultLimit = 16;
    private static final String TAG = HeyTapUPSConstants.class.getSimpleName();
    private static final String EMPTY = "";
    /**
     * Static and mutable with no synchronisation; the starting value mirrors
     * BaseBuildConfig.logEnabled.
     */
    private static boolean testModel = BaseBuildConfig.logEnabled;

    @Keep
    public @interface HeyTapUPSAllowPlatform {
        String IS_ALLOW_XM = "IS_ALLOW_XM";
        String IS_ALLOW_VV = "IS_ALLOW_VV";
        String IS_ALLOW_HW = "IS_ALLOW_HW";
        String IS_ALLOW_FCM = "IS_ALLOW_FCM";
    }

    /**
     * Keys under which the SDK's preference storage keeps the register id, app key and platform
     * code.
     */
    public @interface HeytapUPSPrefsName {
        String REGISTER_ID_KEY = "app_register_id";
        String UPS_APP_KEY_KEY = "app_ups_appkey";
        String PLATFORM_CODE_KEY = "sdk_platform_code";
    }

    public @interface HeyTapUPSHttpResultCode {
        int CODE_OK = 0;
        int CODE_ERROR = -1;
    }

    public @interface HeyTapUPSApiKeyName {
        String XIAOMI_APP_KEY = "com.xiaomi.push.app_key";
        String XIAOMI_APP_ID = "com.xiaomi.push.app_id";
        String VIVO_APP_ID = "com.vivo.push.app_id";
        String VIVO_APP_SECRET = "com.vivo.push.app_secret";
        String VIVO_API_KEY = "com.vivo.push.api_key";
        String OPLUS_APP_KEY = "com.oplus.push.app_key";
        String OPLUS_APP_SECRET = "com.oplus.push.app_secret";
    }

    /**
     * Flips the flag and returns the new value. An HTTP engine that already exists keeps the mode
     * it was built with.
     */
    public static boolean toggleTestModel() {
        testModel = !testModel;
        HeyTapUPSDebugLogUtils.debugWithTag(TAG, "当前 model :" + testModel);
        return testModel;
    }

    public static String getEmptyString() {
        return EMPTY;
    }

    public static boolean isTestModel() {
        return testModel;
    }

}
