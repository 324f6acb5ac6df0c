/*
 * Works out the device's ROM brand and region and caches each in a volatile static field behind
 * double-checked locking. getRomBrand tests, in order, the primary brand (brand string or system
 * feature), the sub-brand (system property or brand string) and the alternate brand, and otherwise
 * returns the raw brand. loadRegion uses that brand to choose which system property holds the
 * region. A brand set through setCustomBrand, accepted only in debuggable apps, overrides
 * Build.BRAND in every check, but getRomBrand sees it only until a non-empty brand has been
 * cached.
 */
package com.heytap.browser.tools.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.browser.tools.SystemFeature;
import com.heytap.browser.tools.ToolsConstant;
import com.heytap.browser.tools.log.LogEx;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    /**
     * Null or empty means no override.
     */
    private static String customBrand;

    /**
     * Holds the sub-brand property after its first successful read; it is shared without locking.
     */
    private static SubBrandInfo subBrandInfo = new SubBrandInfo();

    private static String getBrand() {
        if (!TextUtils.isEmpty(customBrand)) {
            return customBrand;
        }

        return Build.BRAND;
    }

    /**
     * Once non-empty it is never recomputed.
     */
    private static volatile String cachedBrand = null;

    public static String getRomBrand(Context context) {
        if (TextUtils.isEmpty(cachedBrand)) {
            synchronized (DeviceUtil.class) {
                if (TextUtils.isEmpty(cachedBrand)) {
                    // Order matters: a device that passes both the primary and the sub-brand
                    // checks is reported as primary.
                    if (isPrimaryBrand(context)) {
                        cachedBrand = ToolsConstant.PRIMARY_BRAND;
                    } else if (isSubBrand()) {
                        cachedBrand = ToolsConstant.SUB_BRAND;
                    } else if (ToolsConstant.ALTERNATE_BRAND.equalsIgnoreCase(getBrand())) {
                        cachedBrand = ToolsConstant.ALTERNATE_BRAND;
                    } else {
                        cachedBrand = getBrand();
                    }
                }
            }
        }
        return cachedBrand;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Null means not loaded; an empty string counts as a loaded result.
     */
    private static volatile String cachedRegion = null;

    public static String getRegion(Context context) {
        // A null result leaves the cache unset, so the next call loads again; an empty string
        // stays cached and is reported as "unknown" on every call.
        if (cachedRegion == null) {
            synchronized (DeviceUtil.class) {
                if (cachedRegion == null) {
                    cachedRegion = loadRegion(context);
                }
            }
        }
        if (cachedRegion == null || cachedRegion.length() == 0) {
            return "unknown";
        }
        return cachedRegion;
    }

    /**
     * loaded is true only when value came from a successful property read.
     */
    private static class SubBrandInfo {
        private boolean loaded = false;
        private String value = "";
    }

    /**
     * A failed read keeps loaded false, so isSubBrand tries again on its next call.
     */
    private static String readSubBrandProperty() {
        try {
            subBrandInfo.value = SystemPropertiesReflect.getProperty(ToolsConstant.SUB_BRAND_PROPERTY);
            subBrandInfo.loaded = true;
        } catch (Exception e) {
            subBrandInfo.value = "";
            subBrandInfo.loaded = false;
            e.printStackTrace();
        }
        return subBrandInfo.value;
    }

    public static boolean isAlternateBrand(Context context) {
        return ToolsConstant.ALTERNATE_BRAND.equalsIgnoreCase(getRomBrand(context));
    }

    /**
     * True when the override or the effective brand matches case-insensitively, or, on API 24 and
     * later, when the package manager reports the brand's system feature; an error there gives
     * false.
     */
    public static boolean isPrimaryBrand(Context context) {
        if (ToolsConstant.PRIMARY_BRAND.equalsIgnoreCase(customBrand)
                || ToolsConstant.PRIMARY_BRAND.equalsIgnoreCase(getBrand())) {
            return true;
        }
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                return context.getPackageManager().hasSystemFeature(ToolsConstant.PRIMARY_BRAND_FEATURE);
            } else {
                return false;
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the override first, then the cached or freshly read sub-brand property, then the
     * effective brand.
     */
    public static boolean isSubBrand() {
        if (ToolsConstant.SUB_BRAND.equalsIgnoreCase(customBrand)) {
            return true;
        }
        String subBrand;
        if (subBrandInfo.loaded) {
            subBrand = subBrandInfo.value;
        } else {
            subBrand = readSubBrandProperty();
        }
        return ToolsConstant.SUB_BRAND.equalsIgnoreCase(subBrand)
                || ToolsConstant.SUB_BRAND.equalsIgnoreCase(getBrand());
    }

    /**
     * A null context returns null. For the primary brand the region comes from its own property.
     * Otherwise the OS property is read when the OS version is at least 22, and an empty value or
     * "US" falls back to the general region property, where "oc" becomes "cn" unless the device
     * has the OC region feature.
     */
    public static String loadRegion(Context context) {
        String region = null;

        if (context == null) {
            LogEx.log(TAG, "reloadRegionValue context is null");
            return region;
        }

        String romBrand = getRomBrand(context);
        if (!TextUtils.isEmpty(romBrand) && ToolsConstant.PRIMARY_BRAND.equalsIgnoreCase(romBrand.trim())) {
            region = SystemPropertiesReflect.getProperty(ToolsConstant.PRIMARY_BRAND_REGION_PROPERTY);
        } else {
            if (SystemFeature.isCoOsVersionAtLeast22(context)) {
                region = SystemPropertiesReflect.getProperty(ToolsConstant.OS_REGION_PROPERTY);
            }
            if (TextUtils.isEmpty(region) || TextUtils.equals(region, "US")) {
                region = SystemPropertiesReflect.getProperty(ToolsConstant.REGION_PROPERTY);
                if ("oc".equalsIgnoreCase(region)) {
                    boolean isOCSystemFeature = context.getPackageManager().hasSystemFeature(ToolsConstant.OC_REGION_FEATURE);
                    if (!isOCSystemFeature) {
                        region = "cn";
                    }
                }
            }
        }
        return region;
    }

    /**
     * Ignored unless the app is debuggable.
     */
    public static void setCustomBrand(Context context, String brand) {
        if (AppUtils.isDebuggable(context)) {
            customBrand = brand;
        }
    }
}
