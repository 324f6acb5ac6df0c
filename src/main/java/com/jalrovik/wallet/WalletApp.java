/*
 * Per-wallet contract: the package name plus the OS, app-version and brand tests that
 * BaseWallet.isAvailable combines.
 */
package com.jalrovik.wallet;

import android.content.Context;

public interface WalletApp {
    String getPackageName();

    boolean isOsVersionValid(Context that);
    boolean isAppVersionValid(Context that);
    
    boolean isBrandSatisfied(Context that);
}
