/*
 * Supplies the Koin ViewModelProvider factory for PostDetailViewModel when invoked, resolving the
 * owner first and then letting the scope pick a factory from the qualifier, parameter supplier,
 * store owner and saved-state registry.
 */
package com.oppo.community.feature.post.ui.detail

import androidx.lifecycle.ViewModelProvider
import com.oppo.community.feature.post.viewmodel.detail.PostDetailViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PostDetailActivityViewModelFactory(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is a supplier read here, at invoke time, so the store and registry are taken
        // from whatever the lambda returns on each call.
        val viewModelOwner = owner.invoke()
        return scope.pickFactory(
            ViewModelParameter(
                PostDetailViewModel::class,
                qualifier,
                null,
                parameters,
                viewModelOwner.storeOwner,
                viewModelOwner.stateRegistry
            )
        )
    }

}
