/*
 * Holds the process-wide registration state (app id and application context) that
 * JalroVikApi.register writes and pay and startResultActivity read. It also reports whether at
 * least one of the three wallets held by the WalletManager singleton passes its full availability
 * check.
 */
package com.jalrovik.check;

import android.content.Context;

import com.jalrovik.wallet.BaseWallet;
import com.jalrovik.wallet.WalletManager;

public class WalletInstallChecker {
    public String appId;
    public Context context;

    public static class Holder {
        public static final WalletInstallChecker INSTANCE = new WalletInstallChecker();
    }

    public boolean isAnyWalletInstalled(Context that) {
        WalletManager manager = WalletManager.Holder.INSTANCE;

        // All three checks run before they are combined, so every wallet logs its result even when
        // an earlier one already passed.
        boolean jalrovikWalletIs = ((BaseWallet) manager.jalrovikWallet).isAvailable(that);
        boolean colorOsWalletIs = ((BaseWallet) manager.colorOsWallet).isAvailable(that);
        boolean financeWalletIs = ((BaseWallet) manager.financeWallet).isAvailable(that);

        boolean is = jalrovikWalletIs || colorOsWalletIs || financeWalletIs;

        return is;
    }
}
