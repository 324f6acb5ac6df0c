/*
 * Adds small helpers to the preference fragment base: lookup by string-resource key, and text
 * setters that ignore empty text or a null preference.
 */
package com.heytap.store.business.personal.setting

import android.text.TextUtils
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceFragment

abstract class BasePreferenceFragment : COUIPreferenceFragment() {

    fun setPreferenceTitle(per: COUIPreference?, txt: String) {
        if (!TextUtils.isEmpty(txt) && per != null) {
            per.title = txt
        }
    }

    /** The description line under the title; empty text or a null preference leaves it unchanged. */
    fun setPreferenceDescription(per: COUIPreference?, txt: String) {
        if (!TextUtils.isEmpty(txt) && per != null) {
            per.summary = txt
        }
    }

    /**
     * Turns the resource id into its string and uses that as the preference key; the unchecked
     * generic return lets callers assign the result to any Preference subtype.
     */
    fun <T : Preference?> findPreferenceByResId(key: Int): T? {
        return super.findPreference(getString(key))
    }

    /**
     * Writes the same summary field as setPreferenceDescription, behind the same empty/null guard.
     */
    fun setPreferenceSummary(per: COUIPreference?, txt: String) {
        if (!TextUtils.isEmpty(txt) && per != null) {
            per.summary = txt
        }
    }
}
