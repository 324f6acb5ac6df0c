/*
 * Default permission checker that sends level-1 and level-2 checks to the JsApiAuthManager
 * singleton and kernel checks to the console-log domain list manager.
 */
package com.heytap.browser.jsapi;

import com.heytap.browser.jsapi.permission.JsApiAuthManager;
import com.heytap.browser.jsapi.permission.ThreeInterfaceConsoleLogDomainListManager;

class DefaultJsBridgePermissionChecker implements JsBridgePermissionChecker {
    @Override
    public int checkLevel1Permission(String apiName, String callerUrl) {
        // Only the level-1 check passes the API name through stripAfterDot first; the level-2 and
        // kernel checks pass it unchanged.
        return JsApiAuthManager.getInstance().isLevel1AuthPass(ApiUtils.stripAfterDot(apiName), callerUrl);
    }

    @Override
    public int checkKernelPermission(String apiName, String callerUrl) {
        return ThreeInterfaceConsoleLogDomainListManager.getConsoleLogInstance().checkPermission(apiName, callerUrl);
    }

    @Override
    public int checkLevel2Permission(String apiName, String callerUrl) {
        return JsApiAuthManager.getInstance().isAuthPass(apiName, callerUrl);
    }
}
