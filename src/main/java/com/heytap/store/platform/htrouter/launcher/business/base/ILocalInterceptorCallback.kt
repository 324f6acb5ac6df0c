package com.heytap.store.platform.htrouter.launcher.business.base

/**
 * A callback use to get result of compound interceptor
 */
interface ILocalInterceptorCallback {

    /**
     * The callback of has error
     *
     * @param exception The exception throw by interceptor
     */
    fun onError(exception: Throwable?)

    /**
     * This route must be continued, and continue with the card you pass
     *
     * @param navCard The card to continue with
     */
    fun onNavigated(navCard: NavCard)
}
