/*
 * Configures and starts the dynamic UI SDK. It sets whether the SDK may use the network, builds a
 * configuration from fixed module and product ids, a statistics handler, debug flags and a default
 * key-value map, and then hands that configuration to RapidManager. The default map comes from a
 * JSON string cached in shared preferences. When that preference is empty, a bundled asset file is
 * read on a worker thread.
 */
package com.platform.usercenter.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DynamicUIStatisticHandler;
import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.env.EnvUtils;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DynamicUIManager {

    private static final String MOUDLE_ID = "dynamic-ui";

    private static final String PRODUCT_ID = "dynamic-ui_291";

    private static final String GRAY_TYPE = "gray";

    private static String cache;

    private static Map<String, String> getDefaultMap() {
        // Every call overwrites the static cache with the preference value. Only when that value
        // is empty is the asset read scheduled, and its result lands in the same field.
        if (TextUtils.isEmpty(cache = SPreferenceCommonHelper.getString(BaseApp.mContext, "KEY_DYNAMIC_UI_CONFIG"))) {
            //sp缓存为空的情况下异步读取配置文件
            BackgroundExecutor.runOnWorkHandler(() -> {
                try {
                    cache = FileUtils.readStringFromAssert(BaseApp.mContext, "config_dynamicui.json");
                } catch (IOException e) {
                    UCLogUtil.e(e);
                }
            });
        }
        // TypeToken keeps the generic ArrayMap type so that Gson can build a string-to-string map
        // from the cached JSON.
        Type type = new TypeToken<ArrayMap<String, String>>() {
        }.getType();
        return new Gson().fromJson(cache, type);
    }


    public static void initDynamicUISDK() {
        // Outside the sIsExp environment, the SDK's network requests are switched off before init.
        if (!UCRuntimeEnvironment.sIsExp) {
            RapidManager.d().setNetRequestEnable(false);
        }
        // With GRAY_TYPE set to "gray", comparing it with "release" gives false. The log level
        // then depends only on the debug-APK flag, and the gray tag passed on is empty.
        boolean isGray = TextUtils.equals("release", GRAY_TYPE);
        Map<String, String> defaultMap = getDefaultMap();
        RapidDynamicuiInfo rapidDynamicuiInfo = new RapidDynamicuiInfo.Builder()
                .a(BaseApp.mContext)
                .C(MOUDLE_ID)
                .F(PRODUCT_ID)
                .b(new DynamicHandler())
                .I(EnvUtils.isApkInDebug())
                .B(EnvUtils.isApkInDebug() || isGray ? RapidDynamicuiInfo.LogLevel.LEVEL_VERBOSE : RapidDynamicuiInfo.LogLevel.LEVEL_NONE)
                .w(defaultMap)
                .A(isGray ? "ogray" : "")
                .s();
        RapidManager.d().init(rapidDynamicuiInfo);
    }


    /**
     * Forwards every SDK statistics event unchanged to NearMeStatistics.onCommon.
     */
    static class DynamicHandler implements DynamicUIStatisticHandler {
        @Override
        public void recordCustomEvent(@NotNull Context context, int type, @NotNull String key, @NotNull String value, @NotNull Map<String, String> map) {
            NearMeStatistics.onCommon(context, type, key, value, map);
        }
    }
}
