/*
 * Calls the owner function again on every invoke and returns that ViewModelOwner's storeOwner.
 */
package com.oppo.community.feature.home.ui.recommend

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class RecommendViewModelStoreProvider(
    private val owner: () -> ViewModelOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return owner().storeOwner
    }
}
