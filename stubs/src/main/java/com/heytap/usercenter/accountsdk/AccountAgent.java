// Stand-in for the HeyTap account SDK (com.heytap.usercenter.accountsdk, not served by any registry): the account agent; only what the "me" page's member card asks.
package com.heytap.usercenter.accountsdk;

import android.content.Context;

public final class AccountAgent {

    private AccountAgent() {
    }

    /**
     * Whether the phone's account is a guest (visitor-mode) account. There is no system account
     * service here, so no account is a guest one; sign-in goes through the app's own user centre.
     */
    public static boolean isGuest(Context context) {
        return false;
    }

    /**
     * Asks the account service to sign the phone's account out. There is no system account
     * service here and no account is signed in, so there is nothing to sign out.
     */
    public static void reqLogout(Context context, String appCode) {
    }
}
