/*
 * Wraps UPPayAssistEx static calls for the wallet-installed check, the SE pay info query and
 * starting UnionPay or SE payments. Both start calls pass the fixed payMode and return the SDK's
 * int result.
 */
package com.oppo.store.pay.util;

import android.app.Activity;
import android.content.Context;

import com.oppo.store.ContextGetter;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

public class UnionPayUtil {
    /**
     * Passed as the mode argument to both startPay and startSEPay.
     */
    private static String payMode = "00"; // 支付模式

    /**
     * 渠道号
     */
    public static String seChannelId = "29";

    public static boolean isWalletInstalled(Context context) {
        if (UPPayAssistEx.checkWalletInstalled(context)) {
            return true;
        } else {
            return false;
        }
    }

    public static void getSePayInfo(UPQuerySEPayInfoCallback callback) {
        // Uses the app-wide context from ContextGetter, so callers only supply the callback that
        // receives the result.
        UPPayAssistEx.getSEPayInfo(ContextGetter.getContext(), callback);
    }

    public static int startUnionPay(Activity activity, String tn) {
        // Both null arguments go to the SDK unchanged; tn is the signed transaction string from
        // the caller.
        return UPPayAssistEx.startPay(activity, null, null, tn, payMode);
    }

    public static int startSePay(Context activity, String tn, String seChannelId) {
        // The channel comes from the seChannelId parameter, which shadows the static field of the
        // same name.
        return UPPayAssistEx.startSEPay(activity, null, null, tn, payMode,
                seChannelId);
    }
}
