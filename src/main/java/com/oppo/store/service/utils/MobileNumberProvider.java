/*
 * Reads the line number through TelephonyManager, keeps the 11-character runs that start at a '1',
 * and masks numbers for display.
 */
package com.oppo.store.service.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 读取当前卡上的手机号，并提供手机号脱敏显示
 */
public class MobileNumberProvider {

    private static String formatMobile(String mobileNo) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mobileNo.length(); i++) {
            // (char) 49 is '1'. Each '1' that is not the last character starts a copy of up to 11
            // characters, and i then jumps past that run. For "+8613812345678", the '1' at index 3
            // yields "13812345678".
            if (mobileNo.charAt(i) == (char) 49 && i != mobileNo.length() - 1) {
                int j = i;
                for (int k = i; k < mobileNo.length(); k++) {
                    if (k >= i && k < i + 11) {
                        stringBuffer.append(mobileNo.charAt(k));
                        j = i + 11;
                    }
                }
                i = j;
            }
        }
        return stringBuffer.toString();
    }

    public static String getLocalPhoneNO(Context context) {
        TelephonyManager telephonyManager;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context
                    .TELEPHONY_SERVICE);
            // A null number throws inside formatMobile; that exception, like any other here, ends
            // in the catch, which returns an empty string.
            return formatMobile(telephonyManager.getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    public static String hideMobile(String mobile) {
        int len;
        // Keeps the first 3 and last 2 characters around six asterisks, so "13812345678" becomes
        // "138******78"; null, empty or strings of up to 5 characters come back unchanged.
        if (!TextUtils.isEmpty(mobile) && (len = mobile.length()) > 5) {
            StringBuilder buff = new StringBuilder(16);
            buff.append(mobile.substring(0, 3));
            buff.append("******");
            buff.append(mobile.substring(len - 2));
            mobile = buff.toString();
        }

        return mobile;
    }
}
