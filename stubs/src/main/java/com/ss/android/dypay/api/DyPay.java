// Stand-in for the ByteDance DyPay SDK (not served by any registry): Douyin is never usable, every payment comes back cancelled.
package com.ss.android.dypay.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DyPay {
    /** resultCode the SDK uses for a payment the user cancelled. */
    public static final String RESULT_CODE_CANCEL = "1";

    private final Activity activity;

    public DyPay(Activity activity) {
        this.activity = activity;
    }

    /** The Douyin app is never reported usable here. */
    public static boolean isDypayAppUsable(Context context) {
        return false;
    }

    /** Nothing is paid: the callback gets a cancelled result. */
    public void pay(Map<String, String> params, IDyPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultCode", RESULT_CODE_CANCEL);
        result.put("message", "DyPay not available");
        callback.onResult(result);
    }
}
