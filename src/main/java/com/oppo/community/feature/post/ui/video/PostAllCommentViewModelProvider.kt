/*
 * Supplies, on demand, the Koin ViewModelProvider.Factory for PostAllCommentViewModel. Each call
 * resolves the owner afresh and bundles its store owner and saved-state registry with the given
 * qualifier and parameter producer. The Koin scope then picks the matching factory from that
 * bundle.
 */
package com.oppo.community.feature.post.ui.video

import androidx.lifecycle.ViewModelProvider
import com.oppo.community.feature.post.viewmodel.detail.PostAllCommentViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class PostAllCommentViewModelProvider(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        val owner = owner()
        val viewModelStoreOwnerSource = owner.storeOwner
        val savedStateRegistryOwnerSource = owner.stateRegistry
        // The third argument is passed as null, and parameters stays a producer, so no parameter
        // holder is built here.
        val parameter = ViewModelParameter(
            PostAllCommentViewModel::class,
            qualifier,
            null,
            parameters,
            viewModelStoreOwnerSource,
            savedStateRegistryOwnerSource
        )
        return scope.pickFactory(parameter)
    }
}
