/*
 * Decides whether the device counts as a matching brand by comparing Build.BRAND, a value read
 * through AltIdInterface, or a system feature against decoded reference strings. The
 * AltIdInterface value is kept in the shared static cache, so later calls skip the lookup.
 * isBrandMatchCached falls back to the plain Build.BRAND test when the cached value does not
 * match.
 */
package com.jalrovik.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class BrandUtil {
    public static com.jalrovik.util.BrandUtil.Cache cache = new com.jalrovik.util.BrandUtil.Cache();

    public static class Cache {
        public boolean initialized = false;
        public String cachedBrand = "";
    }

    public static boolean isBrandMatch() {
        String deviceBrand = Build.BRAND;

        boolean isBrandMatched =
                !TextUtils.isEmpty(deviceBrand) && deviceBrand.equalsIgnoreCase(PackageUtil.decodeBase64(""));

        return isBrandMatched;
    }

    public static boolean isBrandOrFeatureMatch(Context that) {
        boolean isBrandMatched = false;
        String deviceBrand = Build.BRAND;
        if (!TextUtils.isEmpty(deviceBrand) && deviceBrand.equalsIgnoreCase(PackageUtil.decodeBase64(""))) {
            isBrandMatched = true;

            return isBrandMatched;
        }

        boolean isFeatureMatch = false;

        try {
            // The feature query runs only on API 24 or later, and any Throwable it raises counts
            // as no match.
            isFeatureMatch = (Build.VERSION.SDK_INT >= 24) &&
                    that.getPackageManager().hasSystemFeature(PackageUtil.decodeBase64(""));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return isFeatureMatch;
    }

    public static boolean isBrandMatchCached() {
        String cachedBrand = "";

        if (cache.initialized) {
            cachedBrand = cache.cachedBrand;
        }
        else {
            // The cache is marked initialized only after a successful read, so a thrown lookup
            // leaves it unset and the next call tries again.
            try {
                cache.cachedBrand = AltIdInterface.getValue("", "");
                cache.initialized = true;
            } catch (Exception e) {
                cache.cachedBrand = "";
                cache.initialized = false;
            }

            cachedBrand = cache.cachedBrand;

        }

        boolean isCache = (!TextUtils.isEmpty(cachedBrand)
                && cachedBrand.equalsIgnoreCase(PackageUtil.decodeBase64("")));

        if (!isCache) {
            isCache = isBrandMatch();
        }

        return isCache;
    }


}
