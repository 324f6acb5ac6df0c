/*
 * Injects a theme object into web views and keeps each one in a weak registry so later night-mode
 * changes can reach it. injectTheme picks the initial dark state from a forced value or the view's
 * configuration, then registers a settings observer on the thread pool. Registration happens once
 * per process. Observer callbacks refresh every tracked object, and activity configuration changes
 * update only the objects whose activity matches.
 */
package com.oplus.web.container.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.oplus.web.container.engine.IWebView;
import com.oplus.web.container.theme.usecase.ThemeObject;
import com.oplus.webcontainer.basic.utils.ThreadPool;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class H5ThemeHelper {

    /**
     * Weak keys let a ThemeObject leave the map once nothing else references it; the Boolean value
     * is never read.
     */
    private static final WeakHashMap<ThemeObject, Boolean> themeObjects = new WeakHashMap<>();
    private static boolean forceDark = false;
    /**
     * Once setForceDark sets this flag, nothing shown resets it, so forceDark replaces
     * configuration-based detection for all later injections.
     */
    private static boolean userOverride = false;
    private static final AtomicBoolean observerRegistered = new AtomicBoolean(false);
    /**
     * Callbacks run on the main looper, and each one refreshes every tracked object.
     */
    private static final ContentObserver darkModeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            onThemeChanged();
        }
    };

    static void onThemeChanged() {
        refreshAllThemes();
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }

        // The mask keeps only the night bits, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // give false.
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void injectTheme(IWebView webView, boolean themeColorEnable) {
        if (webView == null) {
            return;
        }
        boolean isDarkMode = forceDark;
        // With no override, dark mode follows the view's current configuration; a null context
        // falls back to forceDark, which starts false.
        if(!userOverride && webView.getContext() != null) {
            isDarkMode = isDarkConfiguration(webView.getContext().getResources().getConfiguration());
        }
        ThemeObject themeObject = new ThemeObject(webView, themeColorEnable, isDarkMode);
        webView.addJavascriptInterface(themeObject, "HeytapTheme");
        // setForceDarkAllowed is called only on API 29 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.setForceDarkAllowed(false);
        }
        // The object is tracked before observer registration, so a settings change that arrives
        // early still reaches it.
        trackThemeObject(themeObject);
        // Register the dark mode settings observer on the thread pool
        ThreadPool.execute(
                () -> registerObserverAsync(webView)
                );
    }

    public static boolean isDarkConfiguration(Configuration configuration) {
        return Configuration.UI_MODE_NIGHT_YES == (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    private static void registerObserverAsync(IWebView webView) {
        registerSettingsObserver(webView);
    }

    public static void onActivityConfigurationChanged(Activity activity, Configuration configuration) {
        boolean nightMode = isDarkConfiguration(configuration);
        updateActivityTheme(activity, nightMode);
    }

    public static void updateActivityTheme(Activity activity, boolean nightMode) {
        // Objects are matched by reference identity against each one's activity.
        for (ThemeObject themeObject : themeObjects.keySet()) {
            if (activity == themeObject.getActivity()) {
                themeObject.updateNightMode(nightMode);
            }
        }
    }

    private static void trackThemeObject(ThemeObject themeObject) {
        themeObjects.put(themeObject, true);
    }

    private static void registerSettingsObserver(IWebView webView) {
        if (webView == null) {
            return;
        }
        // compareAndSet lets only the first caller register, even when pool threads race.
        if (webView.getContext() != null && observerRegistered.compareAndSet(false, true)) {
            // Registering through the application context keeps the observer independent of any
            // one activity; notifyForDescendants is true, so changes to URIs below the setting
            // also trigger it.
            webView.getContext().getApplicationContext().getContentResolver().registerContentObserver(
                    Settings.Global.getUriFor("DarkMode_BackgroundMaxL"), true, darkModeObserver
            );
        }
    }

    /**
     * This returns the value just set and affects only later injectTheme calls; objects that
     * already exist keep their state until refreshed.
     */
    public static boolean setForceDark(boolean isDark) {
        userOverride = true;
        forceDark = isDark;
        return forceDark;
    }


    private static void refreshAllThemes() {
        for (ThemeObject object : themeObjects.keySet()) {
            object.refreshTheme();
        }
    }
}
