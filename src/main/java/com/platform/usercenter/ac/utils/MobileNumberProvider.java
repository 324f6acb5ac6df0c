/*
 * Masks a phone number for display by keeping its first three and last two characters around
 * exactly six asterisks, whatever the length. Example: "13812345678" becomes "138******78". Empty
 * input, or input of five characters or fewer, is returned unchanged.
 */
package com.platform.usercenter.ac.utils;

import android.text.TextUtils;

public class MobileNumberProvider {

    public static String hideMobile(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            int len = phone.length();
            if (len > 5) {
                StringBuilder stringBuilder = new StringBuilder(16);
                stringBuilder.append(phone.substring(0, 3));
                stringBuilder.append("******");
                int start = len - 2;
                stringBuilder.append(phone.substring(start));
                phone = stringBuilder.toString();
            }
        }
        return phone;
    }
}
