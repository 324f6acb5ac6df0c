/*
 * Resolves the ViewModelStoreOwner by calling the given owner producer every time, with no
 * caching.
 */
package com.oppo.community.feature.home.ui.home

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class HomeContentFragmentStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer().storeOwner
    }
}
