/*
 * Base for static file modules: keeps the application context, a module key and the
 * pref_static_file preferences opened in private mode (0). It declines replacement by default and
 * forwards update results, together with this instance, to StaticFileCallbacks.
 */
package com.heytap.browser.jsapi.static_file;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.browser.jsapi.JsBridgeConfig;

public abstract class BaseStaticFile implements IStaticFileCallback {
    protected static final boolean DEBUG = JsBridgeConfig.isDebugEnabled();

    protected final Context appContext;
    protected final String moduleKey;
    protected final SharedPreferences prefs;

    public BaseStaticFile(Context context, String moduleKey2) {
        moduleKey = moduleKey2;
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("pref_static_file", 0);
    }

    @Override // IStaticFileCallback
    public boolean shouldReplace(String key, String localSign, String onlineSign) {
        return false;
    }

    @Override // IStaticFileCallback
    public void onFileUpdated(String key, boolean success) {
        StaticFileCallbacks.onFileUpdated(this, key, success);
    }

    protected abstract String getName();
}
