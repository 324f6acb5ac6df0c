/*
 * Builds a Koin ViewModelOwner from the fragment. The fragment also serves as the saved-state
 * owner when it implements SavedStateRegistryOwner, otherwise null is passed.
 */
package com.oppo.community.feature.home.ui.recommend

import androidx.fragment.app.Fragment
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class RecommendViewModelOwner(
    private val fragment: Fragment
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        val companion = ViewModelOwner.Companion
        val lifecycleOwner = fragment
        return companion.from(lifecycleOwner, lifecycleOwner as? SavedStateRegistryOwner)
    }
}
