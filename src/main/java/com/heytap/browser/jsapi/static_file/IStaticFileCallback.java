/*
 * Callbacks a static-file module implements: receive file data with its sign, learn update
 * outcomes and decide replacement.
 */
package com.heytap.browser.jsapi.static_file;

public interface IStaticFileCallback {
    public static final String KEY_PREFIX = "StaticFile.";

    boolean onFileData(String key, String sign, String data);

    void onFileUpdated(String key, boolean success);

    boolean shouldReplace(String key, String localSign, String onlineSign);
}
