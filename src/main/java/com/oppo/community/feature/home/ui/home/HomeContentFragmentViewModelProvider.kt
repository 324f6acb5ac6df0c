/*
 * Builds the Koin ViewModel factory for HomeViewModel on demand, combining the owner producer, the
 * optional qualifier and parameters, and the Koin scope that picks the factory.
 */
package com.oppo.community.feature.home.ui.home

import androidx.lifecycle.ViewModelProvider
import com.oppo.community.feature.home.viewmodel.home.HomeViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class HomeContentFragmentViewModelProvider(
    private val ownerProducer: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parametersProducer: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is produced once per call, so the store owner and state registry passed below
        // come from the same owner.
        val owner = this.ownerProducer()
        // The third ViewModelParameter argument is passed as null, and the parameters producer is
        // handed over without being invoked.
        return this.scope.pickFactory(
            ViewModelParameter(
                HomeViewModel::class,
                this.qualifier,
                null,
                this.parametersProducer,
                owner.storeOwner,
                owner.stateRegistry
            )
        )
    }
}
