// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): telephony constants.
package com.color.inner.telephony;

public class PhoneWrapper {
    /** RILConstants.NETWORK_MODE_WCDMA_PREF, the platform default. */
    public static final int PREFERRED_NT_MODE = 0;
}
