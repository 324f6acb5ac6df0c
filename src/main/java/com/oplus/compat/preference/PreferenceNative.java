/*
 * Non-instantiable static gate for Preference.performClick. The click is forwarded with the given
 * screen only while VersionUtils.k() holds. Otherwise UnSupportedApiVersionException is thrown
 * without touching the preference.
 */
package com.oplus.compat.preference;

import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;

public class PreferenceNative {
    private PreferenceNative() {
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void performClick(Preference preference, PreferenceScreen preferenceScreen) throws UnSupportedApiVersionException {
        if (VersionUtils.k()) {
            preference.performClick(preferenceScreen);
        } else {
            throw new UnSupportedApiVersionException();
        }
    }
}
