// Stand-in for the UnionPay SDK's LogUtil (not served by any registry): writes to logcat.
package com.unionpay.utils;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
