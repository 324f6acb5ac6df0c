/*
 * Lets subclasses find a preference through a string resource holding its key, or get null if
 * absent.
 */
package com.oppo.store.setting

import androidx.preference.Preference
import com.heytap.nearx.uikit.fragment.NearPreferenceFragment

abstract class BasePreferenceFragment : NearPreferenceFragment() {

    fun <T : Preference> findPreferenceByResId(resId: Int): T? {
        return super.findPreference(getString(resId))
    }

}
