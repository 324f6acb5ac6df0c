// Stand-in for the ChinaUMS UnifyPay SDK plugin (not served by any registry): every request comes back cancelled, nothing is paid.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {
    /** resultCode for a payment the user cancelled. */
    public static final String CODE_CANCEL = "1000";

    private final Context context;

    private UnifyPayPlugin(Context context) {
        this.context = context;
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return new UnifyPayPlugin(context);
    }

    /** Answers the listener (the calling context, when it is one) with a cancelled result. */
    public void sendPayRequest(UnifyPayRequest request) {
        if (context instanceof UnifyPayListener) {
            ((UnifyPayListener) context).onResult(CODE_CANCEL, "UnifyPay not available");
        }
    }
}
