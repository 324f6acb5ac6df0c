// Stand-in for the member centre SDK (com.platform.sdk.center, not served by any registry): no member centre here; the account is the user centre's (sign-in signs in the test user), with no member info.
package com.platform.sdk.center.sdk;

import android.content.Context;

import com.heytap.store.usercenter.UserCenterSDK;
import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount;
import com.platform.sdk.center.sdk.mvvm.model.net.callback.AcAccountResultCallback;

public final class AcCenterAgent {

    /** Result code the SDK gives when no account is signed in. */
    private static final String CODE_NOT_SIGNED_IN = "1001";

    private AcCenterAgent() {
    }

    /** Answers at once with the user centre's account (signed in or not) and no member info. */
    public static void getVipAccount(Context context, boolean needAcInfo, AcAccountResultCallback callback) {
        if (callback == null) {
            return;
        }
        AcAccount account = new AcAccount();
        account.isLogin = UserCenterSDK.getInstance().isLoggedIn();
        if (account.isLogin) {
            account.token = UserCenterSDK.getInstance().getUserToken();
        } else {
            account.resultCode = CODE_NOT_SIGNED_IN;
            account.resultMsg = "not signed in";
        }
        callback.onAccountResult(account);
    }
}
