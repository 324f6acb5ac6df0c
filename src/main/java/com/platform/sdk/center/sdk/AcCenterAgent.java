// Stand-in for the member centre SDK (com.platform.sdk.center, not served by any registry): no member centre here, so every account comes back signed out.
package com.platform.sdk.center.sdk;

import android.content.Context;

import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount;
import com.platform.sdk.center.sdk.mvvm.model.net.callback.AcAccountResultCallback;

public final class AcCenterAgent {

    /** Result code the SDK gives when no account is signed in. */
    private static final String CODE_NOT_SIGNED_IN = "1001";

    private AcCenterAgent() {
    }

    /** Answers at once with a signed-out account and no member info. */
    public static void getVipAccount(Context context, boolean needAcInfo, AcAccountResultCallback callback) {
        if (callback == null) {
            return;
        }
        AcAccount account = new AcAccount();
        account.isLogin = false;
        account.resultCode = CODE_NOT_SIGNED_IN;
        account.resultMsg = "not signed in";
        callback.onAccountResult(account);
    }
}
