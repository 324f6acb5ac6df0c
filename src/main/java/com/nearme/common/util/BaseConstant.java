/*
 * Supplies brand names, a package name, system property keys and a system feature name used for
 * device detection. Most are stored Base64-encoded and decoded through Base64Helper on each getter
 * call. The two plain-text property keys are returned as stored.
 */
package com.nearme.common.util;

public class BaseConstant {
    /**
     * Encoded values; if one fails to decode, its getter returns an empty string rather than
     * throwing, because Base64Helper catches decoding errors.
     */
    private static final String BRAND_OO = "T1BQTw==";
    private static final String BRAND_OP = "T25lUGx1cw==";
    private static final String BRAND_RE = "cmVhbG1l";
    private static final String OS_VERSION = "cm8uYnVpbGQudmVyc2lvbi5vcHBvcm9t";
    /**
     * Plain-text keys returned unchanged by getOsVersionPropOPlus and getRegionPropOPlus; no
     * decoding step applies to them.
     */
    private static final String OS_VERSION_OPLUS = "ro.build.version.oplusrom";
    private static final String PACKAGE_OP = "Y29tLm9uZXBsdXMubW9iaWxlcGhvbmU=";
    private static final String REGION = "cGVyc2lzdC5zeXMub3Bwby5yZWdpb24=";
    private static final String REGION_OPLUS = "persist.sys.oplus.region";
    private static final String SYSTEM_FEATURE_QUALCOMM = "b3Bwby5xdWFsY29tbS5nZW1pbmkuc3VwcG9ydA==";
    private static final String UID = "b3Bwby51aWQubmVhcm1l";

    /**
     * Nothing is cached, so every call decodes the constant again.
     */
    public static String getBrandOO() {
        return Base64Helper.base64Decode(BRAND_OO);
    }

    public static String getBrandOP() {
        return Base64Helper.base64Decode(BRAND_OP);
    }

    public static String getBrandRE() {
        return Base64Helper.base64Decode(BRAND_RE);
    }

    public static String getOPPackage() {
        return Base64Helper.base64Decode(PACKAGE_OP);
    }

    public static String getOsVersionProp() {
        return Base64Helper.base64Decode(OS_VERSION);
    }

    public static String getRegionProp() {
        return Base64Helper.base64Decode(REGION);
    }

    public static String getSystemFeatureQualcomm() {
        return Base64Helper.base64Decode(SYSTEM_FEATURE_QUALCOMM);
    }

    public static String getUid() {
        return Base64Helper.base64Decode(UID);
    }

    public static String getOsVersionPropOPlus() {
        return OS_VERSION_OPLUS;
    }

    public static String getRegionPropOPlus() {
        return REGION_OPLUS;
    }
}
