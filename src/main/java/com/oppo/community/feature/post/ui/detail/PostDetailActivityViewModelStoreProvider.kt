/*
 * Returns the activity's own ViewModelStore on every call, so view models stored there follow the
 * activity's lifetime.
 */
package com.oppo.community.feature.post.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class PostDetailActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
