/*
 * Holds one process-wide ThemeInfo cache backed by the shared-preference key "indexTheme", plus
 * color-parsing and force-dark helpers. saveTheme fills the cache and stores the theme as JSON.
 * loadTheme answers from the cache when it is set and otherwise from the stored JSON.
 * getCurrentTheme falls back to a fresh ThemeInfo without reading storage.
 */
package com.oppo.store.home.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.util.Consumer;

import com.oppo.store.util.GsonUtils;
import com.oppo.store.util.SpUtil;

public class ThemeUtils {
    private static final String TAG = "ThemeUtils";
    private static ThemeInfo cachedTheme = null;

    /**
     * The callback gets the cached object, the theme parsed from storage, or null when the read
     * fails; a theme read from storage is not put into the cache.
     */
    public static void loadTheme(final Consumer<ThemeInfo> callback) {
        if (cachedTheme != null) {
            callback.accept(cachedTheme);
        } else {
            fetchThemeFromSp(new SpUtil.SpResultSubscriber<String>() {
                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    callback.accept(null);
                }

                @Override
                protected void onSuccess(String theme) {
                    callback.accept(ThemeInfo.fromJson(theme));
                }
            });
        }
    }

    /**
     * 通过调用 SpUtil获取数据
     */
    private static void fetchThemeFromSp(SpUtil.SpResultSubscriber<String> callback) {
        // Using the JSON of a fresh ThemeInfo as the default means a missing key still parses into
        // a default theme.
        final String defaultTheme = GsonUtils.toJson(new ThemeInfo());
        SpUtil.getString("indexTheme", defaultTheme, callback);
    }

    public static ThemeInfo getCurrentTheme() {
        return cachedTheme != null ? cachedTheme : new ThemeInfo();
    }

    @ColorInt
    public static int parseColorOrBlack(String colorStr) {
        return parseColorOrDefault(colorStr, Color.BLACK);
    }

    /**
     * Any parse exception, such as one from a malformed string like "not-a-color", yields
     * defaultColor instead of propagating; parseColorOrBlack passes black as that default.
     */
    @ColorInt
    public static int parseColorOrDefault(String colorStr, @ColorInt int defaultColor) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static void saveTheme(ThemeInfo themeInfo) {
        ThemeUtils.cachedTheme = themeInfo;
        // The cache keeps the caller's own object, while the stored JSON is built from a copy.
        SpUtil.putString("indexTheme", GsonUtils.toJson(themeInfo.copy()));

    }

    /**
     * 允许进行强制黑暗。
     */
    public static void setViewsForceDark(boolean allowed, View... views){

        // setForceDarkAllowed exists only from API 29, so older devices return without touching
        // any view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        if(views == null || views.length < 1){
            return;
        }

        /*
         * Android 10引入了强制深色模式 (FORCE_DARK),
         * 在Android”中通过android:background=”@android:color/white”设置背景，在启用系统黑暗模式时，背景色自动转为黑色
         *
         * 指定View是否允许背景被强制黑暗
         * API >= 29 (Android 10.0)新API
         * */
        for (View view : views){
            if(view != null){
                view.setForceDarkAllowed(allowed);
            }
        }
    }

}
