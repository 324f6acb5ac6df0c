package com.platform.account.net.app;

/**
 * The server environment the account network library talks to; anything but RELEASE is a test
 * environment.
 */
public enum AppEnv {
    RELEASE,
    TEST
}
