/*
 * Passes the phone number straight to PhoneNumberUtilsWrapper.cdmaCheckAndProcessPlusCode and
 * returns its result as Object.
 */
package com.oplus.compat.telephony;

import com.color.inner.telephony.PhoneNumberUtilsWrapper;

public class PhoneNumberUtilsNativeOplusCompat {
    public static Object checkAndProcessPlusCode(String phoneNumber) {
        return PhoneNumberUtilsWrapper.cdmaCheckAndProcessPlusCode(phoneNumber);
    }
}
