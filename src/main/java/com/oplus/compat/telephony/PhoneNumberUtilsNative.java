/*
 * Runs CDMA plus-code processing of a phone number through the public PhoneNumberUtils method or a
 * wrapper, depending on version checks, and rejects every other version.
 */
package com.oplus.compat.telephony;

import android.os.Build;
import android.telephony.PhoneNumberUtils;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;

public class PhoneNumberUtilsNative {
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String checkAndProcessPlusCode(String phoneNumber) throws UnSupportedApiVersionException {
        // The s() check wins outright; when it is false, r() must be true for the wrapper path,
        // otherwise an UnSupportedApiVersionException is thrown.
        if (VersionUtils.s()) {
            return PhoneNumberUtils.cdmaCheckAndProcessPlusCode(phoneNumber);
        }
        if (!VersionUtils.r()) {
            throw new UnSupportedApiVersionException("not supported before Q");
        }
        return (String) cdmaCheckAndProcessPlusCodeCompat(phoneNumber);
    }

    @OplusCompatibleMethod
    private static Object cdmaCheckAndProcessPlusCodeCompat(String phoneNumber) {
        return PhoneNumberUtilsNativeOplusCompat.checkAndProcessPlusCode(phoneNumber);
    }

    private PhoneNumberUtilsNative() {
    }
}
