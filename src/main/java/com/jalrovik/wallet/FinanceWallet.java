/*
 * Wallet variant for package com.jalrovik.finance with no OS-level or brand limits, so only
 * installation and versionCode decide its availability.
 */
package com.jalrovik.wallet;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.jalrovik.util.PackageUtil;

public class FinanceWallet extends BaseWallet {
    @Override
    public String getPackageName() {
        return "com.jalrovik.finance";
    }

    @Override
    public boolean isOsVersionValid(Context that) {
        return true;
    }

    @Override
    public boolean isAppVersionValid(Context that) {
        PackageInfo packageInfo = PackageUtil.getPackageInfo2(that, this.getPackageName());
        // versionCode stays 0 when the package is absent, but isAvailable only calls this after
        // finding the package installed.
        int versionCode = 0;
        if (packageInfo!=null) {
            versionCode = packageInfo.versionCode;
        }

        int vCode = Integer.valueOf("").intValue();

        boolean isAppVersionValid = versionCode >= vCode;

        return isAppVersionValid;
    }

    @Override
    public boolean isBrandSatisfied(Context that) {
        return true;
    }
}
