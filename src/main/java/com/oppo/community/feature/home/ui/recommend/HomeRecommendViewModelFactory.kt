/*
 * Builds a ViewModelProvider.Factory on demand: each call resolves the owner lambda, takes its
 * store owner and saved-state registry, and asks the Koin scope to pick a factory for
 * RecommendViewModel with the given qualifier and parameters.
 */
package com.oppo.community.feature.home.ui.recommend

import androidx.lifecycle.ViewModelProvider
import com.oppo.community.feature.home.viewmodel.recommend.RecommendViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Supplies the Koin factory that creates [RecommendViewModel] for the owner's store and saved state.
 */
class HomeRecommendViewModelFactory(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        // owner() is called on every invoke, so each request reads the owner's current store and
        // registry.
        val viewModelOwner = owner()
        val viewModelStoreOwner = viewModelOwner.storeOwner
        val state = viewModelOwner.stateRegistry

        return scope.pickFactory(
            ViewModelParameter(
                RecommendViewModel::class,
                qualifier,
                null,
                parameters,
                viewModelStoreOwner,
                state
            )
        )
    }
}
