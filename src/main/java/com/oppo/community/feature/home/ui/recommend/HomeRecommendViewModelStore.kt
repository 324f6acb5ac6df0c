package com.oppo.community.feature.home.ui.recommend

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the owner produced on demand.
 */
class HomeRecommendViewModelStore(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    /**
     * The owner is produced anew on every call, and the store is never cached here.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
