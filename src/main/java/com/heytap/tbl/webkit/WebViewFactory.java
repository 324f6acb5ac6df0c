/*
 * Finds and caches the TBL WebView provider loaded through SdkLoader and exposes it to package
 * code through getProvider. Provider creation and the synthetic PackageInfo share one lock. The
 * provider class and the performance client are cached lazily without that lock. The preconnect
 * helpers first force provider creation, then call static methods on a helper class through
 * reflection, and log failures instead of throwing.
 */
package com.heytap.tbl.webkit;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.webkit.WebViewDelegate;

import com.oplus.tbl.webview.sdk.SdkLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class WebViewFactory {
    private static PackageInfo packageInfo;
    private static WebViewFactoryProvider provider;
    private static Class<WebViewFactoryProvider> providerClass;
    private static final Object lock;
    private static WebPerformanceClient performanceClient;
    static {
        lock = new Object();
    }

    public static String getDataDirectorySuffix() {
        // Below API 28 the result is null. On API 28 and later the hidden platform method is read
        // through reflection, and any reflection failure is rethrown as a RuntimeException.
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }
        try {
            Method method = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix");
            method.setAccessible(true);
            return (String) method.invoke(null);
        } catch (Exception e) {
            throw new RuntimeException("Invalid reflection", e);
        }
    }

    public static WebPerformanceClient getPerformanceClient() {
        if (performanceClient == null) {
            performanceClient = new WebPerformanceClient();
        }
        return performanceClient;
    }

    public static void setPerformanceClient(WebPerformanceClient performanceClient) {
        // Replaces the cached client and then calls reportStartTime and reportEndTime on it at
        // once; a null argument throws after the field is cleared.
        WebViewFactory.performanceClient = performanceClient;
        performanceClient.reportStartTime();
        performanceClient.reportEndTime();
    }

    @SuppressWarnings("unchecked")
    public static Class<WebViewFactoryProvider> getProviderClass() throws ClassNotFoundException {
        if (providerClass == null) {
            providerClass = (Class<WebViewFactoryProvider>) SdkLoader.loadClass("com.heytap.tbl.chromium.WebViewChromiumFactoryProvider");
        }
        return providerClass;
    }

    public static void predictPreconnect(String[] hosts, int num) {
        try {
            // Forces provider creation first, so an AndroidRuntimeException from a failed creation
            // is caught and logged here along with reflection failures.
            getProvider().getStatics();
            Method method = SdkLoader.loadClass("com.heytap.tbl.chromium.TBLReflection")
                    .getDeclaredMethod("predictWithUrls", String[].class, int.class);
            method.setAccessible(true);
            method.invoke(null, hosts, num);
        } catch (Exception e2) {
            Log.e("TBLSdk.WebViewFactory", "No predictWithUrls method: " + e2);
        }
    }

    static WebViewFactoryProvider getProvider() {
        synchronized (lock) {
            // Creation happens once under the lock. If creation throws, provider stays null and
            // the next call tries again.
            if (provider != null) {
                return provider;
            }
            try {
                Log.i("TBLSdk.WebViewFactory", "Creating TBL WebView Provider...");
                Class<WebViewFactoryProvider> clazz = getProviderClass();
                // Above LOLLIPOP the provider comes from the static create method given a
                // WebViewDelegate; on LOLLIPOP and below it comes from the no-arg constructor.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    Object object = clazz.getMethod("create", WebViewDelegate.class).invoke(null, createWebViewDelegate());
                    provider = (WebViewFactoryProvider)object;
                }
                else {
                    Object object = clazz.newInstance();
                    provider = (WebViewFactoryProvider)object;
                }
                return provider;
            } catch (Exception e) {
                Log.e("TBLSdk.WebViewFactory", "Failed to instantiate TBL WebView Provider: ", e);
                throw new AndroidRuntimeException(e);
            }
        }
    }

    private static Object createWebViewDelegate() {
        try {
            Class<?> clazz = Class.forName("android.webkit.WebViewDelegate");
            // setAccessible lets reflection reach the declared constructor whatever its access
            // level.
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("failed to load android.webkit.WebViewDelegate");
        }
    }

    public static PackageInfo getPackageInfo() {
        synchronized (lock) {
            // Built once under the lock with this class's package name, version code 0 and a fixed
            // version name.
            if (packageInfo == null) {
                packageInfo = new PackageInfo();
                packageInfo.packageName = WebViewFactory.class.getPackage().getName();
                packageInfo.versionCode = 0;
                packageInfo.versionName = "TBLWebView";
            }
            return packageInfo;
        }
    }
    public static void startPreconnectPredictor() {
        try {
            // Follows the same order as predictPreconnect: it creates the provider, then calls the
            // helper, and logs instead of throwing on failure.
            getProvider().getStatics();
            Method method = SdkLoader.loadClass("com.heytap.tbl.chromium.TBLReflection")
                    .getDeclaredMethod("startPreconnectPredictorInitialization");
            method.setAccessible(true);
            method.invoke(null);
        } catch (Exception e) {
            Log.e("TBLSdk.WebViewFactory", "No startPreconnectPredictorInitialization method: " + e);
        }
    }
}
