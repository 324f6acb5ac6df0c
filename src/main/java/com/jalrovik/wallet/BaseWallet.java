/*
 * Shared availability logic for the wallet subclasses. isAvailable combines the installation, OS
 * level, app version and brand checks that each subclass defines through WalletApp. getOrderUrl
 * maps the package name to the deep-link base URL that JalroVikApi.pay extends with query
 * parameters.
 */
package com.jalrovik.wallet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.util.PackageUtil;

public abstract class BaseWallet implements WalletApp {
    public String tag = this.getClass().getSimpleName();

    /**
     * Every check runs on each call, so each result is logged, and availability requires all of
     * them to pass.
     */
    public boolean isAvailable(Context that) {
        boolean isAppExist = isAppInstalled(that);
        boolean isOsVersionValid = isOsVersionValid(that);
        // Only an installed wallet has a version to check (the wallets' minimum version reads from an empty string).
        boolean isAppVersionValid = isAppExist && isAppVersionValid(that);
        boolean isBrandSatisfy = isBrandSatisfied(that);

        Log.w(tag, "isAppExist=" + isAppExist
                + ",isOsVersionValid=" + isOsVersionValid
                + ",isAppVersionValid=" + isAppVersionValid
                + ",isBrandSatisfy=" + isBrandSatisfy
        );

        boolean isAvailable = isAppExist && isOsVersionValid && isAppVersionValid && isBrandSatisfy ;

        return isAvailable;

    }

    public boolean isAppInstalled(Context that) {
        PackageInfo packageInfo = PackageUtil.getPackageInfo2(that, this.getPackageName());

        boolean isAppExist = packageInfo!=null;

        return isAppExist;
    }

    public String getOrderUrl() {
        String packageName = this.getPackageName();

        String scheme = "com.jalrovik.finance".equals(packageName) ? "jalrovik://finance" : "wallet://fintech";

        String host = scheme;

        String suffix = "/main/openorderurl" + "?";

        String url = TextUtils.isEmpty(host) ? "" : host + suffix;

        return url;
    }
}
