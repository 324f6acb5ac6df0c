/*
 * Returns the ViewModelStore of whatever owner the producer yields, and calls the producer anew on
 * every invocation.
 */
package com.oppo.community.feature.post.ui.video

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
