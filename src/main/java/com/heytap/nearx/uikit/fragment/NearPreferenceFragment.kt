/*
 * Overrides two PreferenceFragmentCompat hooks. List creation hides the vertical scrollbar and
 * keeps over-scroll on. Dialog display sends list and multi-select list preferences to NearX
 * dialog fragments and leaves every other preference to the base class.
 */
package com.heytap.nearx.uikit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * NearUI preference fragment: a PreferenceFragmentCompat whose list has no scrollbar, and whose
 * list preferences open the NearUI list dialogs.
 */
abstract class NearPreferenceFragment : PreferenceFragmentCompat() {

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
        recyclerView.isVerticalScrollBarEnabled = false
        // Over-scroll effects show even when the content does not fill the list.
        recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
        return recyclerView
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Only one preference dialog at a time: a second tap while one with this tag is shown does
        // nothing.
        if (parentFragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
            return
        }
        // The dialog gets only the preference key.
        val dialog = when (preference) {
            is ListPreference -> NearListPreferenceDialogFragment.newInstance(preference.key)
            is MultiSelectListPreference -> NearMultiSelectListPreferenceDialogFragment.newInstance(preference.key)
            else -> null
        }
        if (dialog == null) {
            // Any preference that is neither kind goes to the base class unchanged.
            super.onDisplayPreferenceDialog(preference)
            return
        }
        // Makes this fragment the dialog's target with request code 0; the call is deprecated, so
        // the warning is suppressed.
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, DIALOG_FRAGMENT_TAG)
    }

    companion object {
        /**
         * Same tag the base class uses, so the check above also catches dialogs the base class has
         * shown.
         */
        private const val DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG"
    }
}
