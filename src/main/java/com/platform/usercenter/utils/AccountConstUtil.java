package com.platform.usercenter.utils;

/** Account-wide decisions that depend on the build and the region. */
public final class AccountConstUtil {

    private AccountConstUtil() {
    }

    /**
     * Whether the register privacy statement must be shown before going on. This build keeps the
     * consent step in force: the statement is always shown, in the login scene and elsewhere.
     */
    public static boolean isShowPrivacyInfo(boolean isLoginScene) {
        return true;
    }
}
