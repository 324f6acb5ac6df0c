// Stand-in for the Oplus ROM wrappers (com.oplus.inner, ROM-only, not served by any registry): telephony constants.
package com.oplus.inner.telephony;

public class PhoneWrapper {
    /** RILConstants.NETWORK_MODE_WCDMA_PREF, the platform default. */
    public static final int PREFERRED_NT_MODE = 0;
}
