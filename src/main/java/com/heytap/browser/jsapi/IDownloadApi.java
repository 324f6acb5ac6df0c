/*
 * Host-supplied download implementation that DownloadApi forwards page calls to; each method
 * answers through the JsCallback it receives.
 */
package com.heytap.browser.jsapi;

public interface IDownloadApi {
    void supportMarkDownload(JsCallback callback);

    void supportConsoleDownload(JsCallback callback);

    void onSync(String params, JsCallback callback);

    void download(String params, JsCallback callback);

    void queryDownloadState(String params, JsCallback callback);
}
