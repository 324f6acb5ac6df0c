// Stand-in for the HeyTap account SDK's AccountHelper (com.heytap.usercenter.accountsdk.helper, not served by any
// registry); only the member the app calls. There is no phone-maker account centre (user-centre app) on this device.
package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;

public final class AccountHelper {

    private AccountHelper() {
    }

    /**
     * The version code of the installed account-centre app. None is installed here, so this answers 0, which
     * callers read as "older than any version they need".
     */
    public static int getUserCenterVersionCode(Context context) {
        return 0;
    }
}
