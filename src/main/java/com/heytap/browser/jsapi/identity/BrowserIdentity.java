/*
 * Supplies device and user-agent identity for network requests through a process-wide singleton.
 * The constructor registers one anonymous callback with the CustomUserAgent singleton, and that
 * callback answers each query at call time from whichever listener, interceptor and identity
 * callback are set at that moment, so the setters can run in any order and later calls take effect
 * without registering again. The values it reports come from a private preferences file written
 * through saveValue, from the default shared preferences and from system properties. Static
 * helpers build the plain user-agent string and a device model value.
 */
package com.heytap.browser.jsapi.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.browser.jsapi.JsBridgeManager;
import com.heytap.browser.jsapi.util.ReflectManager;
import com.heytap.browser.jsapi.util.StringUtils;
import com.heytap.browser.tools.CustomUserAgent;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.BoardUtil;
import com.heytap.browser.tools.util.DeviceUtil;
import com.heytap.browser.tools.util.KKUAUtil;

import java.util.Locale;
import java.util.Map;

public class BrowserIdentity {
    /**
     * Header names shared with the network layer; IdentifyInterceptor uses HEADER_ROUTE_DATA and
     * HEADER_UA_V3.
     */
    public static final String HEADER_UA = "X-KKBrowser-UA";
    public static final String HEADER_UA_V2 = "X-KKBrowser-UA-V2";
    public static final String HEADER_UA_V3 = "X-KKBrowser-UA-V3";
    public static final String HEADER_SEARCH_PARAMS = "X-Search-Params";
    public static final String HEADER_ROUTE_DATA = "Route-Data";
    private static final String PREF_NAME = "pref_browser_identity";
    public static final String USER_SOURCE_KEY = "user_source";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile BrowserIdentity instance;

    private final Context appContext;
    private IBrowserIdentityListener identityListener;
    private IIdentityCallback identityCallback;
    private KKBrowserUAInterceptor uaInterceptor;
    private volatile SharedPreferences preferences;

    /**
     * Passes the constant from getAppName to CustomUserAgent along with the context.
     */
    public static String getUserAgent(Context context) {
        return CustomUserAgent.getInstance().getUserAgent(context, getAppName(context));
    }

    /**
     * Returns the same constant for every context; the parameter is not read.
     */
    public static String getAppName(Context context) {
        return "ExampleWebApp";
    }

    /**
     * Brand C devices get the region value directly; other devices get the board name, falling
     * back to the region when the board is empty, so a non-brand-C device with an empty board also
     * reports its region.
     */
    public static String getDeviceModel(Context context) {
        String model = DeviceUtil.getRegion(context);
        if (DeviceUtil.isBrandC(context)) {
            return model;
        }
        String value = BoardUtil.getBoard();
        return StringUtils.isNotEmpty(value) ? value : model;
    }

    private String getPreference(String key) {
        // Empty keys short-circuit to an empty string, and missing keys also read as empty, so
        // callers cannot tell the two cases apart.
        if (StringUtils.isEmpty(key)) {
            return "";
        }
        return getPreferences().getString(key, "");
    }

    @NonNull
    private SharedPreferences getPreferences() {
        // Created on first use through the bridge manager's callback, whose result is dereferenced
        // directly, so that callback must be set before the first preference read or write.
        if (preferences == null) {
            preferences = JsBridgeManager.getInstance().getCallback()
                    .getSharedPreferences(appContext, PREF_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static BrowserIdentity getInstance(Context context) {
        // The context matters only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            synchronized (BrowserIdentity.class) {
                if (instance == null)
                    instance = new BrowserIdentity(context);
            }
        }
        return instance;
    }

    private BrowserIdentity(Context context) {
        // Keeps the application context so the singleton does not hold on to the Activity or
        // Service that was passed in.
        appContext = context.getApplicationContext();

        // Runs once per process, because the constructor is reached only through getInstance.
        setupUaCallback();
    }

    /* Get UserAgent for the SDK */
    public final String getSdkUserAgent() {
        // Asks CustomUserAgent for an encrypted agent keyed by the SDK package string;
        // IdentifyInterceptor sends this value in the V3 header.
        return CustomUserAgent.getInstance().getEncryptedUserAgentWithKey(
                appContext, "com.heytap.browser.jsapi.sdk");
    }

    /* Get User Agent Extra Parameters */
    public final String getUserAgentExtra() {
        return CustomUserAgent.getInstance().toParamString(appContext);
    }

    private void setupUaCallback() {
        CustomUserAgent.getInstance().setCallback(new CustomUserAgent.IUserAgentCallback() {
            @Override
            public String getChannelId(Context context) {
                // Interceptor-backed answers fall back to an empty string or zero coordinates
                // while no interceptor is set.
                return uaInterceptor != null ? uaInterceptor.getUserAgent(context) : "";
            }

            @Override
            public double getLongitude(Context context) {
                return uaInterceptor != null ? uaInterceptor.getLongitude(context) : 0;
            }

            @Override
            public double getLatitude(Context context) {
                return uaInterceptor != null ? uaInterceptor.getLatitude(context) : 0;
            }

            @Override
            public String getDeviceCode(Context context) {
                return AppUtils.getBuildFlavor(context);
            }

            @Override
            public boolean isTablet(Context context) {
                // Copies the field to a local so a concurrent setter cannot clear it between the
                // null check and the call; with no listener the answer is false.
                IBrowserIdentityListener listener = identityListener;
                return listener != null ? !listener.isPrivateMode() : false;
            }

            @Override
            public void fillExtraParams(Map<KKUAUtil.Key, String> extraParams) {
                // Relays the map to the current identity callback, which IdentifyInterceptor sets
                // to itself; with none set the map is left as it is.
                IIdentityCallback callback = identityCallback;
                if (callback != null) {
                    callback.onIdentityChanged(extraParams);
                }
            }

            @Override
            public String getOaid(Context context) {
                return "";
            }

            @Override
            public boolean isTrackingAllowed(Context context) {
                return isNoPictureMode();
            }

            @Override
            public String getDeviceToken(Context context) {
                return "";
            }

            @Override
            public String getBrandName(Context context) {
                // Reads the value stored under USER_SOURCE_KEY through saveValue; it stays empty
                // until something is saved.
                return getPreference(USER_SOURCE_KEY);
            }

            @Override
            public boolean isScreenOn(Context context) {
                IBrowserIdentityListener listener = identityListener;
                return listener != null ? listener.isCustomUaEnabled() : false;
            }

            @Override
            public String getLocale(Context context) {
                return getSystemLocale();
            }
        });
    }

    private boolean isNoPictureMode() {
        // Reads no_picture_mode from the app's default preferences rather than the private
        // identity file, defaulting to false.
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("no_picture_mode", false);
    }

    public String getSystemLocale() {
        final String SYS_LOCALE = "persist.sys.locale";
        // A non-empty system property wins; otherwise the default locale is formatted as
        // language-country, e.g. en and US give "en-US" and an empty country gives "en-".
        // Locale.US keeps the formatting itself independent of the user's locale.
        String locale = ReflectManager.getSystemProperty(SYS_LOCALE);
        if (TextUtils.isEmpty(locale)) {
            Locale defLocale = Locale.getDefault();
            locale = String.format(Locale.US, "%s-%s", defLocale.getLanguage(),
                    defLocale.getCountry());
        }
        return locale;
    }

    public void setIdentityCallback(IIdentityCallback callback) {
        this.identityCallback = callback;
    }

    public void setIdentityListener(IBrowserIdentityListener listener) {
        this.identityListener = listener;
    }

    public void setUaInterceptor(KKBrowserUAInterceptor uaInterceptor) {
        this.uaInterceptor = uaInterceptor;
    }

    public void saveValue(String key, String value) {
        // Empty keys are ignored, and the write happens only when equalsContent reports a
        // difference from the stored value (a missing value reads as empty); apply commits it
        // asynchronously.
        if (StringUtils.isNotEmpty(key)) {
            SharedPreferences preferences = getPreferences();
            String oldValue = preferences.getString(key, "");
            if (!StringUtils.equalsContent(oldValue, value))
                preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Implemented by the host app to report its modes; it is read on every user-agent query.
     */
    public interface IBrowserIdentityListener {
        boolean isCustomUaEnabled();

        boolean isPrivateMode();
    }

    /**
     * Receives the extra user-agent parameter map whenever CustomUserAgent asks for it to be
     * filled.
     */
    public interface IIdentityCallback {
        void onIdentityChanged(Map<KKUAUtil.Key, String> extraParams);
    }

    /**
     * Supplies the channel value and the coordinates used in the user agent.
     */
    public interface KKBrowserUAInterceptor {
        String getUserAgent(Context context);

        double getLongitude(Context context);

        double getLatitude(Context context);
    }
}
