/*
 * Finishes the fragment's refresh or reload once loading ends; a true loading flag is ignored.
 */
package com.heytap.store.homemodule

import kotlin.jvm.functions.Function1

internal class InitDelegateCallback(
    private val fragment: HomeSubFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        if (!isLoading) {
            fragment.finishRefreshOrReload()
        }
    }
}
