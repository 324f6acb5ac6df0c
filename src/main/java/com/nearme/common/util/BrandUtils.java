/*
 * Identifies the device maker by comparing Build.BRAND, the ro.product.brand.sub system property
 * and a package-manager system feature against values from BaseConstant. getPhoneBrand caches its
 * first non-empty answer in a static field. The sub-brand property is read once, and is read again
 * only if an earlier read threw.
 */
package com.nearme.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class BrandUtils {
    private static final int BRAND_FALSE = 0;
    private static final int BRAND_TRUE = 1;
    /**
     * Cached result of getPhoneBrand; an empty value counts as unset, so it is computed again.
     */
    private static volatile String BRAND = null;
    private static int isOOMobile = -1;
    private static int isOPMobile = -1;
    private static int isRMMobile = -1;
    private static SubBrandInfo sSubBrandInfo = new SubBrandInfo();

    private static class SubBrandInfo {
        private boolean hadGetSubBrand;
        private String subBrand;

        private SubBrandInfo() {
            this.hadGetSubBrand = false;
            this.subBrand = "";
        }
    }

    private static String getBuildBrand() {
        return Build.BRAND;
    }

    public static String getPhoneBrand(Context context) {
        if (!TextUtils.isEmpty(BRAND)) {
            return BRAND;
        }
        // The order decides ties: the OP check, including its feature test, wins over RE, RE wins
        // over OO, and otherwise the raw Build.BRAND is cached.
        if (isOPBrand(context)) {
            BRAND = BaseConstant.getBrandOP();
        } else if (isRMBrand()) {
            BRAND = BaseConstant.getBrandRE();
        } else if (isOOBrand()) {
            BRAND = BaseConstant.getBrandOO();
        } else {
            BRAND = getBuildBrand();
        }
        return BRAND;
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    /**
     * On failure hadGetSubBrand stays false, so the next isRMBrand call reads the property again.
     */
    private static String getSubBrand() {
        try {
            sSubBrandInfo.subBrand = SystemPropertyUtils.get("ro.product.brand.sub", "");
            sSubBrandInfo.hadGetSubBrand = true;
        } catch (Exception e) {
            sSubBrandInfo.subBrand = "";
            sSubBrandInfo.hadGetSubBrand = false;
            e.printStackTrace();
        }
        return sSubBrandInfo.subBrand;
    }

    public static boolean isOOBrand() {
        String buildBrand = getBuildBrand();
        return !TextUtils.isEmpty(buildBrand) && buildBrand.equalsIgnoreCase(BaseConstant.getBrandOO());
    }

    @Deprecated
    public static boolean isOP(Context context) {
        return isOPBrand(context);
    }

    public static boolean isOPBrand(Context context) {
        String buildBrand = getBuildBrand();
        if (!TextUtils.isEmpty(buildBrand) && buildBrand.equalsIgnoreCase(BaseConstant.getBrandOP())) {
            return true;
        }
        boolean hasFeature = false;
        try {
            // Below API 24 a non-matching build brand reports false without querying the package
            // manager; any Throwable also gives false.
            if (Build.VERSION.SDK_INT < 24) {
                return false;
            }
            if (context.getPackageManager().hasSystemFeature(BaseConstant.getOPPackage())) {
                hasFeature = true;
            }
            return hasFeature;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * True only when none of the three brand checks match.
     */
    public static boolean isOuterPhone(Context context) {
        return (isOOBrand() || isRMBrand() || isOPBrand(context)) ? false : true;
    }

    public static boolean isRMBrand() {
        String subBrand = sSubBrandInfo.hadGetSubBrand ? sSubBrandInfo.subBrand : getSubBrand();
        // A case-insensitive match on either the sub-brand or the build brand is enough.
        return (!TextUtils.isEmpty(subBrand) && subBrand.equalsIgnoreCase(BaseConstant.getBrandRE())) || (!TextUtils.isEmpty(getBuildBrand()) && getBuildBrand().equalsIgnoreCase(BaseConstant.getBrandRE()));
    }
}
