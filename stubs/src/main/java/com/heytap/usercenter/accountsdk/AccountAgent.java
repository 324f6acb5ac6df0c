// Stand-in for the HeyTap account SDK (com.heytap.usercenter.accountsdk, not served by any registry): the account agent; only what the app asks (the "me" page's member card, the account settings' sign-out, which signs out the user centre's test user).
package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.content.Intent;

import com.heytap.usercenter.accountsdk.utils.UCAccountXor8Provider;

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
     * service here: the account signed in is the app's user centre's (sign-in signs in the test
     * user), so this sends the account's logout broadcast, which the user centre hears and signs out.
     */
    public static void reqLogout(Context context, String appCode) {
        context.sendBroadcast(new Intent(UCAccountXor8Provider.getProviderUsercenterAccountLogoutXor8()));
    }
}
