/*
 * Exposes five download JS APIs under the BrowserDown category, each marked level 2. Each call,
 * with its params and callback, is forwarded to an injected IDownloadApi. When none has been set,
 * each method instead answers its callback with code -1 and a message naming the API, using the
 * webView inherited from BaseApi.
 */
package com.heytap.browser.jsapi;

@JsApiCategory(
        category = "BrowserDown"
)
class DownloadApi extends BaseApi {
    /**
     * Null until setDownloadApi runs; JsBridge.setDownloadApi sets it before scanning this object
     * into the bridge.
     */
    IDownloadApi downloadApi;

    public void setDownloadApi(IDownloadApi downloadApi) {
        this.downloadApi = downloadApi;
    }

    @JsApi(
            level = 2
    )
    public void download(String params, JsCallback callback) {
        // The delegate is checked at call time, so one set after registration is still used.
        if (this.downloadApi != null) {
            this.downloadApi.download(params, callback);
        } else {
            callback.callback(this.webView, -1, "download api not impl");
        }
    }

    @JsApi(
            level = 2
    )
    public void onSync(String params, JsCallback callback) {
        if (this.downloadApi != null) {
            this.downloadApi.onSync(params, callback);
        } else {
            callback.callback(this.webView, -1, "onSync api not impl");
        }
    }

    @JsApi(
            level = 2
    )
    public void queryDownloadState(String params, JsCallback callback) {
        if (this.downloadApi != null) {
            this.downloadApi.queryDownloadState(params, callback);
        } else {
            callback.callback(this.webView, -1, "queryDownloadState api not impl");
        }
    }

    @JsApi(
            level = 2
    )
    public void supportConsoleDownload(JsCallback callback) {
        if (this.downloadApi != null) {
            this.downloadApi.supportConsoleDownload(callback);
        } else {
            callback.callback(this.webView, -1, "supportConsoleDownload api not impl");
        }
    }

    @JsApi(
            level = 2
    )
    public void supportMarkDownload(JsCallback callback) {
        if (this.downloadApi != null) {
            this.downloadApi.supportMarkDownload(callback);
        } else {
            callback.callback(this.webView, -1, "supportMarkDownload api not impl");
        }
    }
}
