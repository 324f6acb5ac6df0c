/*
 * Wraps an activity as a Koin ViewModelOwner, passing it as both the store owner and the
 * saved-state registry owner.
 */
package com.oppo.community.feature.post.ui.detail

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class PostDetailActivityViewModelOwner(
    private val activity: ComponentActivity
) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity as? SavedStateRegistryOwner)
    }

}
