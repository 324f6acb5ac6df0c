// Stand-in for the UnionPay UPPayAssistEx SDK (not served by any registry): no wallet, payments never start.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    /** The UnionPay wallet is never reported installed here. */
    public static boolean checkWalletInstalled(Context context) {
        return false;
    }

    /** No secure element is available: the callback always gets an error. */
    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError("", "", "-1", "UnionPay SE pay not available");
        }
    }

    /** The payment control cannot be started, so nothing is paid. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    /** The SE payment control cannot be started, so nothing is paid. */
    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        return PLUGIN_NOT_FOUND;
    }
}
