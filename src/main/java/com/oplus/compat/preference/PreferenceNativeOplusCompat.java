/*
 * Forwards a preference click and its screen to the static PreferenceWrapper.performClick, with no
 * version check of its own.
 */
package com.oplus.compat.preference;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.color.inner.preference.PreferenceWrapper;

public class PreferenceNativeOplusCompat {
    public static void performClick(Preference preference, PreferenceScreen preferenceScreen) {
        PreferenceWrapper.performClick(preference, preferenceScreen);
    }
}
