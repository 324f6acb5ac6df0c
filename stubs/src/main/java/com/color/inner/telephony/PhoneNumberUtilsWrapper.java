// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): phone number helpers.
package com.color.inner.telephony;

import android.telephony.PhoneNumberUtils;

public class PhoneNumberUtilsWrapper {
    public static String cdmaCheckAndProcessPlusCode(String number) {
        return PhoneNumberUtils.cdmaCheckAndProcessPlusCode(number);
    }
}
