/*
 * A process-wide singleton, created lazily by the holder class, that reports whether the device is
 * a large screen and, if so, whether the UI is unfolded. The large-screen answer is computed once
 * from the system feature flag and cached as "true" or "false" in a SparseArray under key 0.
 */
package com.jalrovik.webview.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.garberex.responsiveui.config.ResponsiveUIConfig;
import com.garberex.responsiveui.config.UIConfig;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.Version;

/**
 * 大屏工具类
 * check是否大屏设备
 */
public class LargeScreenUtils {

    private static final String FEATURE_LARGESCREEN = "oplus.feature.largescreen";
    private static final int KEY_CONFIG_FEATURE_LARGESCREEN = 0; // largeScreen
    private SparseArray<String> mConfigArray = new SparseArray<>();

    public static LargeScreenUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isLargeScreen(Context context) {
        // Only the first call's context is used; later calls read the cached string, whatever
        // context they pass.
        String isLarge = mConfigArray.get(KEY_CONFIG_FEATURE_LARGESCREEN);
        if (TextUtils.isEmpty(isLarge)) {
            isLarge = String.valueOf(Version.hasR() && context.getPackageManager()
                    .hasSystemFeature(LargeScreenUtils.FEATURE_LARGESCREEN));
            mConfigArray.append(KEY_CONFIG_FEATURE_LARGESCREEN, isLarge);
        }
        return Boolean.parseBoolean(isLarge);
    }

    public boolean isScreenUnFoldStatus(Context context) {
        //如果true考虑是否折叠
        if (isLargeScreen(AppUtil.getAppContext())) {
            UIConfig.Status status = ResponsiveUIConfig.getDefault(context)
                    .getUiStatus().getValue();
            return status != null && status == UIConfig.Status.UNFOLD;
        } else {
            return false;
        }
    }

    private static class InstanceHolder {
        static final LargeScreenUtils INSTANCE = new LargeScreenUtils();
    }
}
