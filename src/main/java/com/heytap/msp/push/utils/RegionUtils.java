/*
 * Finds the device's region code and classifies it as China or as one of the codes in
 * EU_COUNTRIES. getRegion tries the property region from RegionProvider first, then the system
 * region, then the default locale's country. getRegionFromSystem chooses the primary or fallback
 * provider source by Utils.isPrimaryRegionSourceAvailable and falls back to the locale itself. The
 * China and EU checks test both the system and the property codes and succeed when either one
 * matches.
 */
package com.heytap.msp.push.utils;

import android.text.TextUtils;

import com.heytap.mcssdk.utils.Utils;

import java.util.HashSet;
import java.util.Locale;

public class RegionUtils {
    private static final String COUNTRY_CN = "CN";

    public static String getRegion() {
        String region = getRegionFromProperty();
        if (TextUtils.isEmpty(region)) {
            region = getRegionFromSystem();
        }

        // getRegionFromSystem already falls back to the locale country, so this step only repeats
        // that lookup when it came back empty too.
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        return region;
    }

    public static String getRegionFromSystem() {
        String region;
        // The choice of source depends only on Utils.isPrimaryRegionSourceAvailable, and an empty
        // result from either source falls through to the locale.
        if (Utils.isPrimaryRegionSourceAvailable()) {
            region = RegionProvider.getPrimaryRegion();
        } else {
            region = RegionProvider.getFallbackRegion();
        }

        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        return region;
    }

    public static String getRegionFromProperty() {
        return RegionProvider.getPropertyRegion();
    }

    public static boolean isChinaRegion() {
        return isChinaRegion(getRegionFromSystem(), getRegionFromProperty());
    }

    /**
     * A null or empty code counts as no match. For example, system "US" and property "cn" gives
     * true, because the comparison ignores case.
     */
    public static boolean isChinaRegion(String systemRegion, String propertyRegion) {
        return isChinaCode(systemRegion) || isChinaCode(propertyRegion);
    }

    private static boolean isChinaCode(String region) {
        if (TextUtils.isEmpty(region)) {
            return false;
        } else {
            return COUNTRY_CN.equalsIgnoreCase(region);
        }
    }

    public static boolean isEuRegion() {
        return isEuRegion(getRegionFromSystem(), getRegionFromProperty());
    }

    /**
     * CN is rejected before the set lookup. The lookup is case-sensitive, so "fr" does not match
     * although "FR" does.
     */
    private static boolean isEuCode(String region) {
        if (TextUtils.isEmpty(region)) {
            return false;
        } else if (isChinaCode(region)) {
            return false;
        } else {
            if (EU_COUNTRIES.contains(region)) {
                return true;
            }
            return false;
        }
    }

    /**
     * For example, system "CN" and property "DE" returns true, because the property code alone
     * satisfies the check.
     */
    public static boolean isEuRegion(String systemRegion, String propertyRegion) {
        return isEuCode(systemRegion) || isEuCode(propertyRegion);
    }

    //region 欧盟地区列表
    /**
     * 不包括中国
     */
    private static final HashSet<String> EU_COUNTRIES = new HashSet<String>() {{
        // 法国
        add("FR");
        // 德国
        add("DE");
        // 意大利
        add("IT");
        // 西班牙
        add("ES");
        // 荷兰
        add("NL");
        // 波兰
        add("PL");
        // 比利时
        add("BE");
        // 土耳其
        add("TR");
        // 英国
        add("GB");
        // 欧洲
        add("EUEX");
    }};
    //endregion
}
