/*
 * Builds a Koin ViewModelOwner from a fragment when invoked. The fragment serves as the ViewModel
 * store owner and also as the saved-state registry if it implements SavedStateRegistryOwner.
 */
package com.oppo.community.feature.post.ui.video

import androidx.fragment.app.Fragment
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class FragmentViewModelOwnerProvider(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            fragment,
            fragment as? SavedStateRegistryOwner
        )
    }
}
