/*
 * Host-supplied configuration giving the bridge its SharedPreferences, plus the URLs and on/off
 * switches for API auth, remote lists, static file sync, feature version checks and incremental
 * file sync.
 */
package com.heytap.browser.jsapi;

import android.content.Context;
import android.content.SharedPreferences;

public interface JsBridgeCallback {
    SharedPreferences getSharedPreferences(Context context, String name, int mode);

    String getGroupApiListUrl();

    String getStaticFileListUrl();

    String getFeatureVersionUrl();

    boolean isApiAuthEnabled();

    boolean isRemoteListEnabled();

    boolean isStaticFileSyncEnabled();

    boolean isFeatureVersionCheckEnabled();

    boolean isFileIncrSyncEnabled();

    String getFileIncrListUrl();
}
