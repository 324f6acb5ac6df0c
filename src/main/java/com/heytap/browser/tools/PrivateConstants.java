package com.heytap.browser.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.heytap.store.platform.tools.ContextGetterUtils;

/**
 * Private keys of the tools library. The keys are not part of the source: each one is a setting of
 * the app (a manifest meta-data string); a key that is not set reads as "".
 */
public class PrivateConstants {

    private static final String V3_TEXT_KEY_PREFIX = "com.heytap.browser.tools.v3text.";

    /**
     * The v3 text at the given index (the comment cipher reads index 0 as its password).
     */
    public static String v3text(int index) {
        try {
            Context context = ContextGetterUtils.getApp();
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                String value = metaData.getString(V3_TEXT_KEY_PREFIX + index);
                if (value != null) {
                    return value;
                }
            }
        } catch (Throwable ignored) {
            //ignore
        }
        return "";
    }
}
