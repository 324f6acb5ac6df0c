// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIPreferenceFragment, the styled preference screen; here the plain AndroidX one.
package com.garberex.appcompat.preference;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/** A preference screen; subclasses call super.onCreatePreferences and then add their preferences. */
public abstract class COUIPreferenceFragment extends PreferenceFragmentCompat {

    /** The COUI screen sets up its own styling here; the plain AndroidX screen has nothing to add. */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
