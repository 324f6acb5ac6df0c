package com.oplus.web.container.config.usecase;

/**
 * The container's own list of trusted hosts, asked when the config's whitelist names none. The
 * list is empty here, so no host passes on this check alone.
 */
public class JSSecurityChecker {

    private JSSecurityChecker() {
    }

    public static boolean isSecureHost(String host) {
        return false;
    }
}
