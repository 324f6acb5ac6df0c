package com.oplus.nearx.cloudconfig.observable

/**
 * Ends one subscription.
 */
interface Disposable {
    fun dispose()
}
