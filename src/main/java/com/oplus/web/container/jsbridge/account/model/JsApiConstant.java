/*
 * Defines the account module name, the vip product tag and the result, type, get and set keys, and
 * nests the method strings a page can name through the bridge. JsApis in this document reads
 * vipProduct and nine of the Method names in its JsApi annotations.
 */
package com.oplus.web.container.jsbridge.account.model;

public interface JsApiConstant {
    String accountModule = "account";

    /**
     * Every executor declared in JsApis uses this value as its product attribute, which groups
     * those methods under one product.
     */
    String vipProduct = "vip";
    String resultKey  = "result";
    String typeKey    = "type";
    String getAction  = "get";
    String setAction  = "set";

    /**
     * Each value is the method string a page sends to reach an executor. JsApis binds goBack,
     * launchActivity, managePermission, makeToast, operateSp, getClientContext, getHeaderJson,
     * printLog and statisticsDCS.
     */
    interface Method {
        String startActivityMethod       = "startActivity";
        String launchActivityMethod      = "launchActivity";
        String printLogMethod            = "printLog";
        String makeToastMethod           = "makeToast";
        String onStartSmsCodeMethod      = "onStartSmsCode";
        String isPackageInstalledMethod  = "isPackageInstalled";
        String managePermissionMethod    = "managePermission";
        String getCacheDataMethod        = "getCacheData";
        String getHeaderJsonMethod       = "getHeaderJson";
        String getStartTimeMethod        = "getStartTime";
        String getTokenMethod            = "getToken";
        String isLoginMethod             = "isLogin";
        String refreshTokenMethod        = "refreshToken";
        String showLoginMethod           = "showLogin";
        String operateClipboardMethod    = "operateClipboard";
        String operateSpMethod           = "operateSp";
        String openWebViewMethod         = "openWebView";
        String getClientContextMethod    = "getClientContext";
        String getVisibleInfoMethod      = "getVisibleInfo";
        String refreshMethod             = "refresh";
        String goBackMethod              = "goBack";
        String setClientTitleMethod      = "setClientTitle";

        String openNewWebViewMethod      = "openNewWebView";
        String getNetworkInfoMethod      = "getNetworkInfo";
        String onFinishMethod            = "onFinish";
        String onDomLoadFinishMethod     = "onDomLoadFinish";
        String copyCodeMethod            = "copyCode";
        String openOapsUrlMethod         = "openOapsUrl";
        /**
         * The string uses uppercase DCS even though the constant is spelled Dcs.
         */
        String statisticsDcsMethod       = "statisticsDCS";
    }
}
