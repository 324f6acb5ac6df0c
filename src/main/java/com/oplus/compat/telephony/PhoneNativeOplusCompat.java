/*
 * Reads PREFERRED_NT_MODE from the color inner PhoneWrapper and returns it as Object.
 */
package com.oplus.compat.telephony;

import com.color.inner.telephony.PhoneWrapper;

public class PhoneNativeOplusCompat {
    public static Object getPreferredNtMode() {
        return PhoneWrapper.PREFERRED_NT_MODE;
    }
}
