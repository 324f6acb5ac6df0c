/*
 * Process-wide singleton holding one instance of each wallet and the state a pay call leaves
 * behind: the chosen wallet's order URL, its package and the final payment URL. Each pay call
 * overwrites these fields, so all pay calls share them.
 */
package com.jalrovik.wallet;

public class WalletManager {
    public WalletApp jalrovikWallet;
    public WalletApp colorOsWallet;
    public WalletApp financeWallet;

    public String orderUrl = "";
    public String selectedPackage = "";
    public String payUrl = "";

    public static class Holder {
        public static final WalletManager INSTANCE = new WalletManager();
    }

    public WalletManager() {
        jalrovikWallet = createWallet("com.jalrovik.wallet");
        colorOsWallet = createWallet("com.coloros.wallet");
        financeWallet = createWallet("com.jalrovik.finance");

    }

    /**
     * Maps each of the three known package names to its subclass; any other name returns null.
     */
    public WalletApp createWallet(String packageName) {
        WalletApp walletApp = null;

        switch (packageName) {
            case "com.jalrovik.wallet":
                walletApp = new JalroVikWallet();
                break;

            case "com.coloros.wallet":
                walletApp = new ColorOsWallet();
                break;

            case "com.jalrovik.finance":
                walletApp = new FinanceWallet();
                break;
        }

        return walletApp;
    }
}
