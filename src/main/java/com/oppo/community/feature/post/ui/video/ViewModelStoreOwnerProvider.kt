/*
 * Returns the store owner of the owner producer, and resolves that owner only when invoked, not at
 * construction.
 */
package com.oppo.community.feature.post.ui.video

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ViewModelStoreOwnerProvider(
    private val owner: () -> ViewModelOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return owner().storeOwner
    }
}
