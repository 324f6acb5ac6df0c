/*
 * Builds a Koin ViewModelOwner from the fragment afresh on every call.
 */
package com.oppo.community.feature.home.ui.home

import androidx.fragment.app.Fragment
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class HomeContentFragmentOwnerProducer(
    private val viewModelOwner: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // as? gives null when the fragment does not implement SavedStateRegistryOwner.
        return ViewModelOwner.from(viewModelOwner, viewModelOwner as? SavedStateRegistryOwner)
    }
}
