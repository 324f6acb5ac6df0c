/*
 * Returns the ViewModelStore of whatever owner the producer yields at call time, so the store is
 * looked up lazily.
 */
package com.oppo.community.feature.home.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeContentFragmentViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return this.ownerProducer().viewModelStore
    }
}
