/*
 * Resolves the preferred network mode constant once, when the class loads, and takes it from one
 * of three sources depending on version checks.
 */
package com.oplus.compat.telephony;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.android.internal.telephony.Phone;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.inner.telephony.PhoneWrapper;

public class PhoneNative {
    /**
     * Set during static initialization, so a null or non-Integer result from
     * resolvePreferredNtMode fails the Integer cast or unboxing when the class loads.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static int preferredNtMode = ((Integer)resolvePreferredNtMode()).intValue();

    @OplusCompatibleMethod
    private static Object resolvePreferredNtMode() {
        // The t() check is tried first, then o(), and the color PhoneWrapper is used only when
        // both are false.
        if (VersionUtils.t()) {
            return Phone.PREFERRED_NT_MODE;
        }
        if (VersionUtils.o()) {
            return PhoneWrapper.PREFERRED_NT_MODE;
        }
        return PhoneNativeOplusCompat.getPreferredNtMode();
    }

    private PhoneNative() {

    }
}
