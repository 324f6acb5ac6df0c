/*
 * Forwards each JsBridgeCallback query to an optional delegate and supplies fallbacks when none is
 * set: empty strings for every endpoint and true for every feature switch. The delegate can be
 * given at construction or replaced later through setDelegate. Because each method reads the field
 * on every call, a replacement applies from the next query on.
 */
package com.heytap.browser.jsapi;

import android.content.Context;
import android.content.SharedPreferences;

class BridgeCallbackWrapper implements JsBridgeCallback {
    private JsBridgeCallback delegate;

    public BridgeCallbackWrapper() {}

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        SharedPreferences sharedPreferences = null;
        if (delegate != null) {
            sharedPreferences = delegate.getSharedPreferences(context, name, mode);
        }
        // Falls back to the Context's own preferences both when no delegate is set and when the
        // delegate returns null, so a delegate may return null to accept the default store.
        return sharedPreferences != null ? sharedPreferences : context.getSharedPreferences(name, mode);
    }

    @Override
    public String getGroupApiListUrl() {
        return delegate != null ? delegate.getGroupApiListUrl() : "";
    }

    @Override
    public String getStaticFileListUrl(){return delegate != null ? delegate.getStaticFileListUrl() : "";}

    @Override
    public String getFeatureVersionUrl() { return delegate != null ? delegate.getFeatureVersionUrl() : ""; }

    @Override
    public String getFileIncrListUrl() {
        return delegate != null ? delegate.getFileIncrListUrl() : "";
    }

    @Override
    public boolean isApiAuthEnabled() {
        // With no delegate the check stays enabled; the four switches below use the same default.
        return delegate == null || delegate.isApiAuthEnabled();
    }

    @Override
    public boolean isRemoteListEnabled() {
        return delegate == null || delegate.isRemoteListEnabled();
    }

    @Override
    public boolean isStaticFileSyncEnabled(){return delegate == null || delegate.isStaticFileSyncEnabled();}

    @Override
    public boolean isFeatureVersionCheckEnabled() { return delegate == null || delegate.isFeatureVersionCheckEnabled(); }

    @Override
    public boolean isFileIncrSyncEnabled(){return delegate == null || delegate.isFileIncrSyncEnabled();}

    public void setDelegate(JsBridgeCallback delegate) {
        this.delegate = delegate;
    }

    public BridgeCallbackWrapper(JsBridgeCallback delegate) {
        this.delegate = delegate;
    }
}
