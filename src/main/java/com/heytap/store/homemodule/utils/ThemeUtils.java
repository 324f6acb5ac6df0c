/*
 * Keeps the home page theme in a static field and in shared preferences under one key, and offers
 * color parsing and force-dark helpers. saveTheme updates memory and writes JSON in the
 * background. getThemeAsync returns the in-memory theme at once or reads the stored JSON and
 * parses it. getCurrentTheme never touches storage and falls back to a default ThemeInfo.
 */
package com.heytap.store.homemodule.utils;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.util.Consumer;

import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.business.component.utils.ColorParseUtilKt;
import com.heytap.store.homemodule.data.ThemeInfo;
import com.heytap.store.platform.tools.GsonUtils;

public class ThemeUtils {

    private static final String TAG = "ThemeUtils";
    private static final String THEME_KEY = "indexTheme";

    /**
     * Assigned only in saveTheme; the getters read it but never fill it.
     */
    private static ThemeInfo cachedTheme;

    /**
     * 获取主题：优先取内存中的值，否则异步读取sp中的值，读取失败时回调null。
     */
    public static void getThemeAsync(Consumer<ThemeInfo> callback) {
        // With a cached theme the callback runs synchronously, before this method returns.
        if (cachedTheme != null) {
            callback.accept(cachedTheme);
            return;
        }
        loadThemeFromSp(new SpUtil.SpResultSubscriber<String>() {
            @Override
            protected void onFailure(Throwable error) {
                super.onFailure(error);
                // Failure reaches the caller as null, so callbacks must handle a null theme.
                callback.accept(null);
            }

            @Override
            protected void onSuccess(String value) {
                callback.accept(ThemeInfo.fromJsonString(value));
            }
        });
    }

    private static void loadThemeFromSp(SpUtil.SpResultSubscriber<String> callback) {
        // The JSON of a fresh ThemeInfo is passed as the default value for the read.
        String jsonStr = GsonUtils.INSTANCE.toJson(new ThemeInfo());
        SpUtil.getStringAsync(THEME_KEY, jsonStr, callback);
    }

    /**
     * 同步获取主题：返回内存中的值，没有时返回默认主题。
     */
    public static ThemeInfo getCurrentTheme() {
        if (cachedTheme != null) {
            return cachedTheme;
        }
        // A new default instance is returned on each call while nothing is cached.
        return new ThemeInfo();
    }

    @ColorInt
    public static int parseColor(String colorStr) {
        return parseColorWithDefault(colorStr, Color.BLACK);
    }

    @ColorInt
    public static int parseColorWithDefault(String colorStr, @ColorInt int def) {
        return ColorParseUtilKt.parseColorOrDefault(colorStr, def);
    }

    /**
     * 缓存主题并存储到sp
     */
    public static void saveTheme(ThemeInfo theme) {
        // Memory is updated before the background write, so getCurrentTheme sees the new theme
        // immediately.
        cachedTheme = theme;
        SpUtil.putStringOnBackground(THEME_KEY, GsonUtils.INSTANCE.toJson(theme.getInfoMap()));
    }

    /**
     * 设置View是否允许深色模式强制反色
     */
    public static void setViewsForceDark(boolean isAllowed, View... views) {
        // View.setForceDarkAllowed exists only from API 29 (Q), so older versions return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        if (views == null ||  views.length < 1) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setForceDarkAllowed(isAllowed);
            }
        }
    }
}
