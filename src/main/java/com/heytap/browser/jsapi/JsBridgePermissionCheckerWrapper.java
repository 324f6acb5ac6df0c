/*
 * Delegating checker whose target can be swapped at runtime, letting JsBridgeManager hand out one
 * stable instance before init installs the real checker.
 */
package com.heytap.browser.jsapi;

class JsBridgePermissionCheckerWrapper implements JsBridgePermissionChecker {
    private JsBridgePermissionChecker checker;

    public JsBridgePermissionCheckerWrapper() {
    }

    public JsBridgePermissionCheckerWrapper(JsBridgePermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public int checkLevel1Permission(String apiName, String callerUrl) {
        // With no checker set, each check returns -1, which JsBridgeObject treats as denied.
        return this.checker != null ? this.checker.checkLevel1Permission(apiName, callerUrl) : -1;
    }

    @Override
    public int checkKernelPermission(String apiName, String callerUrl) {
        return this.checker != null ? this.checker.checkKernelPermission(apiName, callerUrl) : -1;
    }

    @Override
    public int checkLevel2Permission(String apiName, String callerUrl) {
        return this.checker != null ? this.checker.checkLevel2Permission(apiName, callerUrl) : -1;
    }

    /**
     * Lets initPermissionChecker keep an earlier checker instead of installing the default one.
     */
    public boolean hasChecker() {
        return this.checker != null;
    }

    public void setChecker(JsBridgePermissionChecker checker) {
        this.checker = checker;
    }
}
