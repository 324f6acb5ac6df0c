/*
 * Constants for SDK versioning: two config key names, version code 1 and an empty gray suffix.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

public final class RapidVersion {
    public static final String SDK_VERSION_KEY = "C_sdk_version";
    public static final int SDK_VERSION_CODE = 1;
    public static final String SDK_GRAY_VERSION_KEY = "C_sdk_gray_version";
    public static final String GRAY_SUFFIX = "";
}
