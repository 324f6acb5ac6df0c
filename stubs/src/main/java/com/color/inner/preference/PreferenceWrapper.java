// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): preference clicks.
package com.color.inner.preference;

import android.preference.Preference;
import android.preference.PreferenceScreen;

public class PreferenceWrapper {
    public static void performClick(Preference preference, PreferenceScreen preferenceScreen) {
        try {
            java.lang.reflect.Method m = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
            m.setAccessible(true);
            m.invoke(preference, preferenceScreen);
        } catch (Exception ignored) {
        }
    }
}
