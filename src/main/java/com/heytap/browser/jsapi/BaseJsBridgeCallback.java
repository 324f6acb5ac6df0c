/*
 * Default JsBridgeCallback: preferences come straight from the Context, each endpoint getter picks
 * a production or a test address according to JsBridgeConfig.isProdEnv(), and all five feature
 * switches return true. Subclasses can override single methods to change one behaviour and keep
 * the rest.
 */
package com.heytap.browser.jsapi;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseJsBridgeCallback implements JsBridgeCallback {

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    @Override
    public String getGroupApiListUrl() {
        // The environment is checked on every call rather than cached here, so each request reads
        // the current setting.
        return JsBridgeConfig.isProdEnv() ?
                "https://cloud.example/cloud/jsapi/auth/groupApiList"
                : "http://test-support.example/cloud/jsapi/auth/groupApiList";
    }

    @Override
    public String getStaticFileListUrl() {
        return JsBridgeConfig.isProdEnv() ?
                "https://cloud.example/common/setting/getStaticFileList"
                : "http://test-api.example/staticFile/getList";
    }

    @Override
    public String getFeatureVersionUrl() {
        return JsBridgeConfig.isProdEnv() ?
                "https://cloud2.example/versions/getFeatureVersion"
                : "http://test-api.example/versions/getFeatureVersion";
    }

    @Override
    public String getFileIncrListUrl() {
        return JsBridgeConfig.isProdEnv() ?
                "https://support.example/webSupport/fileIncr/getList"
                : "http://test-support.example/webSupport/fileIncr/getList";
    }

    /**
     * Returning true keeps API permission checks on; the switches below likewise leave remote
     * lists, static file sync, feature version checks and incremental file sync enabled.
     */
    @Override
    public boolean isApiAuthEnabled() {
        return true;
    }

    @Override
    public boolean isRemoteListEnabled() {
        return true;
    }

    @Override
    public boolean isStaticFileSyncEnabled(){return true;}

    @Override
    public boolean isFeatureVersionCheckEnabled() { return true; }

    @Override
    public boolean isFileIncrSyncEnabled(){return true;}
}
