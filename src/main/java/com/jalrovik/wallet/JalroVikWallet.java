/*
 * Wallet variant for package com.jalrovik.wallet. It passes from Android Q upward when its
 * installed versionCode reaches the minimum and any BrandUtil test matches, and pay tries it
 * before the other two.
 */
package com.jalrovik.wallet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.jalrovik.util.BrandUtil;
import com.jalrovik.util.PackageUtil;

public class JalroVikWallet extends BaseWallet {
    @Override
    public String getPackageName() { return "com.jalrovik.wallet"; }

    @Override
    public boolean isOsVersionValid(Context that) {
        // API 29 or higher, the complement of ColorOsWallet's test.
        boolean isOsVersionValid = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ;

        return isOsVersionValid;
    }

    @Override
    public boolean isAppVersionValid(Context that) {
        PackageInfo packageInfo = PackageUtil.getPackageInfo2(that, "com.jalrovik.wallet");
        int versionCode = 0;
        // PackageInfo.versionCode holds the lower 32 bits of the package's long version code.
        if (packageInfo!=null) {
            versionCode = packageInfo.versionCode;
        }

        int vCode = Integer.valueOf("").intValue();

        boolean isAppVersionValid = versionCode >= vCode;

        return isAppVersionValid;

    }

    @Override
    public boolean isBrandSatisfied(Context that) {
        boolean isBrand = BrandUtil.isBrandMatch()
                || BrandUtil.isBrandMatchCached()
                || BrandUtil.isBrandOrFeatureMatch(that);

        return isBrand;

    }


}
