package com.heytap.ups.model;

public class OplusConstants {
    public static String romVersion = "";
    public static String region = "";
    public static String regionMark = "";

    public static final String ROM_VERSION_PROP = "ro.build.version.oplusrom";
    public static final String ENCODED_PROP_KEY = "cm8uYnVpbGQudmVyc2lvbi5vcHBvcm9t";
    public static final String REGION_PROP = "persist.sys.oplus.region";
    public static final String ENCODED_ALT_PROP_KEY = "cGVyc2lzdC5zeXMub3Bwby5yZWdpb24=";
    public static final String REGION_MARK_PROP = "ro.oplus.regionmark";
    public static final String ENCODED_EXTRA_PROP_KEY = "cm8ub3Bwby5yZWdpb25tYXJr";

    public static String brandHua = "hua";
    public static String encodedName = "aHVhd2Vp";
    public static String brandXiaomi = "xiaomi";
    public static String brandVivo = "vivo";
    public static String brandOp = "op";
    public static String encodedAltName = "b3Bwbw==";
    public static String brandOne = "one";
    public static String encodedExtraName = "b25lcGx1cw==";
    public static String brandRe = "re";
    public static String encodedOtherName = "cmVhbG1l";
    public static String UNKNOWN_BRAND = "unknown";

    /**
     * Platform codes: the lower-case Build.MANUFACTURER of each supported phone maker. The four
     * OPLUS-family / Huawei codes stay empty until OplusUtils.initConstants decodes them from the
     * encoded names above; the xiaomi and vivo codes are the plain brand names.
     */
    public static String PLATFORM_HUAWEI = "";
    public static String PLATFORM_OPPO = "";
    public static String PLATFORM_ONEPLUS = "";
    public static String PLATFORM_REALME = "";
    public static String PLATFORM_XIAOMI = brandXiaomi;
    public static String PLATFORM_VIVO = brandVivo;
}
