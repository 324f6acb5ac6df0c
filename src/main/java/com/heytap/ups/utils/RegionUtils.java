/*
 * Works out a device region code and tells whether it counts as China or as one of a fixed set of
 * codes treated as EU. getRegionCode uses an explicit mark first, then the OEM region property,
 * then the system region, then the default locale country. The China and EU checks read both the
 * system region and the OEM region, and return true when either one matches. The isOlaRegion flag
 * picks which properties are read. When it is false, getOemRegion always returns an empty string
 * and getSystemRegion reads ro.product.locale.region.
 */
package com.heytap.ups.utils;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.model.OplusConstants;

import java.util.HashSet;
import java.util.Locale;

public class RegionUtils {
    public static final String COUNTRY_CN = "CN";
    public static final String COUNTRY_IN = "IN";

    /**
     * The lookup is case-sensitive, so "fr" does not match "FR". The China check ignores case.
     */
    private static final HashSet<String> EU_COUNTRY_CODES = new HashSet<String>(){
        {
            add("FR");
            add("DE");
            add("IT");
            add("ES");
            add("NL");
            add("PL");
            add("BE");
            add("TR");
            add("GB");
            add("EUEX");
        }
    };

    public static String getRegionCode(Context context, String regionMark, boolean isOlaRegion) {
        String regionCode;
        // With an empty mark and isOlaRegion false, the OEM lookup gives "", so the system region
        // is used. That call already falls back to the locale country itself, so the last fallback
        // here only matters when context is null.
        if (TextUtils.isEmpty(regionMark)) {
            String oemRegion = getOemRegion(context, isOlaRegion);
            if (TextUtils.isEmpty(oemRegion)) {
                oemRegion = getSystemRegion(context, isOlaRegion);
            }
            regionCode = !TextUtils.isEmpty(oemRegion) ? oemRegion : Locale.getDefault().getCountry();
        } else {
            regionCode = regionMark;
        }
        return regionCode;
    }

    public static String getSystemRegion(Context context, boolean isOlaRegion) {
        if (context == null) {
            HeyTapUPSDebugLogUtils.debug("context is null");
            return "";
        }
        String systemRegion = "";
        if (isOlaRegion) {
            if (RomUtil.isOplusDevice()) {
                systemRegion = SystemPropertiesCompat.getOrDefault("persist.sys.oem.region", Locale.getDefault().getCountry());
            } else {
                systemRegion = OplusUtils.isOsVersion11_3() ? SystemPropertiesCompat.getOrDefault("persist.sys.oplus.region", Locale.getDefault().getCountry())
                        : SystemPropertiesCompat.getOrDefault(OplusConstants.region, Locale.getDefault().getCountry());
            }
        } else {
            systemRegion = SystemPropertiesCompat.get("ro.product.locale.region");
        }
        // An empty property read returns the default locale country instead, for example when
        // isOlaRegion is false and ro.product.locale.region is unset.
        return TextUtils.isEmpty(systemRegion) ? Locale.getDefault().getCountry() : systemRegion;
    }

    public static String getOemRegion(Context context, boolean isOlaRegion) {
        if (context == null) {
            HeyTapUPSDebugLogUtils.debug("context is null");
            return "";
        }
        String oemRegion = "";
        if (isOlaRegion) {
            oemRegion = SystemPropertiesCompat.getOrDefault(RomUtil.isOplusDevice() ? "persist.sys.oem.region"
                    : (OplusUtils.isOsVersion11_3() ? "ro.oplus.regionmark" : OplusConstants.regionMark), "");
        }
        return oemRegion;
    }

    public static boolean isChinaRegion(Context context, boolean isOlaRegion) {
        return isChinaRegion(getSystemRegion(context, isOlaRegion), getOemRegion(context, isOlaRegion));
    }

    public static boolean isChinaRegion(String systemRegion, String oemRegion) {
        return isChinaCode(systemRegion) || isChinaCode(oemRegion);
    }

    private static boolean isChinaCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return COUNTRY_CN.equalsIgnoreCase(code);
    }

    public static boolean isEuRegion(Context context, boolean isOlaRegion) {
        return isEuRegion(getSystemRegion(context, isOlaRegion), getOemRegion(context, isOlaRegion));
    }

    private static boolean isEuCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else if (isChinaCode(code)) {
            return false;
        } else if (EU_COUNTRY_CODES.contains(code)) {
            return true;
        }
        return false;
    }

    /**
     * Example: ("CN", "DE") gives true, because "CN" is rejected but the OEM code "DE" is in the
     * set.
     */
    public static boolean isEuRegion(String systemRegion, String oemRegion) {
        return isEuCode(systemRegion) || isEuCode(oemRegion);
    }
}
