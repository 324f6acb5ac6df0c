/*
 * Contract for permission checks; each returns 0 to allow the call, and any other value is
 * reported to the page as the error code.
 */
package com.heytap.browser.jsapi;

public interface JsBridgePermissionChecker {
    int checkLevel1Permission(String apiName, String callerUrl);

    int checkKernelPermission(String apiName, String callerUrl);

    int checkLevel2Permission(String apiName, String callerUrl);
}
