/*
 * Public entry point created per web view. It owns one JsBridgeObject and registers API objects
 * into it by scanning them with ApiScanner. On attachToWebView it binds that object to the view,
 * to the JsBridgeManager singleton, and to the page under the name HeytapApi. A CommonApi is
 * registered unless disabled, and a DownloadApi only once setDownloadApi is called. A permission
 * checker passed here is used by the bridge object ahead of the manager's global one.
 */
package com.heytap.browser.jsapi;

import java.util.Map;

public class JsBridge {
    private static final String TAG = "JsBridge";
    private final JsBridgeObject bridgeObject;
    private CommonApi commonApi;
    private DownloadApi downloadApi;

    public JsBridge() {
        this(true);
    }

    public JsBridge(boolean needCommonApi) {
        this.bridgeObject = new JsBridgeObject();
        if (needCommonApi) {
            this.initCommonApi();
        }

    }

    public JsBridge(JsBridgePermissionChecker permissionChecker) {
        this(permissionChecker, true);
    }

    public JsBridge(JsBridgePermissionChecker permissionChecker, boolean needCommonApi) {
        this.bridgeObject = new JsBridgeObject();
        this.bridgeObject.setPermissionChecker(permissionChecker);
        if (needCommonApi) {
            this.initCommonApi();
        }

    }

    private void initCommonApi() {
        this.commonApi = new CommonApi();
        Map<String, ApiInfo> apiInfos = ApiScanner.scanApis(this.commonApi);
        this.bridgeObject.addApis(apiInfos);
    }

    private void attachApiToView(IJsApiWebView webView, BaseApi api) {
        if (api != null && webView != null) {
            api.setWebView(webView);
        }

    }

    public void addApiObject(Object apiObject) {
        if (apiObject != null) {
            this.bridgeObject.addApis(ApiScanner.scanApis(apiObject));
        }

    }

    /**
     * Only unregisters the view from the manager; the bridge object keeps its weak view reference.
     */
    public void detachFromWebView() {
        IJsApiWebView webView = this.bridgeObject.getWebView();
        if (webView != null) {
            JsBridgeManager.getInstance().removeView(webView);
        }

    }

    /**
     * Call setDownloadApi before this so the DownloadApi also gets the view, since attachApiToView
     * runs only here. APIs added later still reach the page because the same bridge object stays
     * registered.
     */
    public void attachToWebView(IJsApiWebView webView) {
        this.bridgeObject.setWebView(webView);
        this.attachApiToView(webView, this.commonApi);
        this.attachApiToView(webView, this.downloadApi);
        JsBridgeManager.getInstance().bindObject(webView, this.bridgeObject);
        webView.addJavascriptInterface(this.bridgeObject, "HeytapApi");
    }

    /**
     * One DownloadApi is reused across calls and only its delegate is swapped; rescanning re-adds
     * the same API names, which overwrite the earlier map entries.
     */
    public void setDownloadApi(IDownloadApi downloadApi) {
        if (this.downloadApi == null) {
            this.downloadApi = new DownloadApi();
        }

        this.downloadApi.setDownloadApi(downloadApi);
        Map<String, ApiInfo> apiInfos = ApiScanner.scanApis(this.downloadApi);
        this.bridgeObject.addApis(apiInfos);
    }
}
