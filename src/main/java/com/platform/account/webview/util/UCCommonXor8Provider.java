package com.platform.account.webview.util;

/**
 * Names of the ROM environments the account web pages report. The brand's own ROM is named as
 * in the tree's plain text ("ColorOS"); names of other vendor ROMs are not carried here, so the
 * secondary name is empty.
 */
public final class UCCommonXor8Provider {

    private UCCommonXor8Provider() {
    }

    public static String getPrimaryEnvironmentName() {
        return "ColorOS";
    }

    public static String getSecondaryEnvironmentName() {
        return "";
    }

    public static String getDefaultEnvironmentName() {
        return "Android";
    }
}
