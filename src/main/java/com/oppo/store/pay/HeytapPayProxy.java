/*
 * Wraps the JalroVikWebLib web component behind one lazily created instance. init builds the
 * library config from the current session token, an app id and the environment, then marks the
 * wrapper initialized. updateToken2 and openWebPage validate their input, run init again with the
 * app context and the cached device GUID, and only call into the library once some init has
 * succeeded.
 */
package com.oppo.store.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.webview.common.JalroVikWebLib;
import com.jalrovik.webview.common.JalroVikWebLibConfig;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.usercenter.UserCenterProxy;

/**
 * Lazily created singleton around JalroVikWebLib.
 */
public class HeytapPayProxy {

    private static final String TAG = "HeytapPayProxy";

    /**
     * Set to TRUE only after JalroVikWebLib.init returns and never reset; it is auto-unboxed in
     * the checks below.
     */
    private Boolean initialized = Boolean.FALSE;

    private HeytapPayProxy() {
    }

    public static HeytapPayProxy getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new HeytapPayProxy();
        }
        return instance;
    }

    private static HeytapPayProxy instance;

    public void init(Context context, String appId) {
        if (context == null) {
            LogUtils.INSTANCE.error(TAG, "JalroVikWebLib init failed");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            // An empty or null appId is replaced with a fixed default id.
            appId = "000000000000000";
        }
        // The token is read at the time of each init call. devMode is true only outside release
        // and pre-release, so a test environment turns it on.
        JalroVikWebLibConfig config = new JalroVikWebLibConfig.Builder()
                .token(UserCenterProxy.getInstance().getSessionToken())
                .appId(appId)
                .ctaPass(true)
                .devMode(!UrlConfig.ENV.isRelease() && !UrlConfig.ENV.isPreRelease())
                .needInitJalrovikCompat(true)
                .build();
        JalroVikWebLib.init(context, config);
        initialized = Boolean.TRUE;
    }

    public void updateToken2(String token) {
        if (TextUtils.isEmpty(token)) {
            LogUtils.INSTANCE.error(TAG, "tokne is empty");
            return;
        }
        // init runs again before each token update; if the context is null, init returns early and
        // initialized keeps its earlier value.
        init(ContextGetter.getContext(), DeviceInfoUtil.getCachedGUID());
        if (initialized) {
            JalroVikWebLib.getInstance().updateToken(token);
        }
    }

    public void openWebPage(Activity activity, String url) {
        if (activity == null) {
            LogUtils.INSTANCE.error(TAG, "startWebLib is failed");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtils.INSTANCE.error(TAG, "url is empty");
            return;
        }
        // The library is re-initialized with a fresh session token before every page open; nothing
        // starts unless some init has succeeded.
        init(ContextGetter.getContext(), DeviceInfoUtil.getCachedGUID());
        if (initialized) {
            JalroVikWebLib.startWebLib(activity, url);
        }
    }
}
