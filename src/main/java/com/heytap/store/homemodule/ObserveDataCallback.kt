/*
 * Hides the sub-fragment's loading view when invoked, taking no arguments.
 */
package com.heytap.store.homemodule

import kotlin.jvm.functions.Function0

internal class ObserveDataCallback(
    private val fragment: HomeSubFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.hideLoadingView()
    }
}
