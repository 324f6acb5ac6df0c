/*
 * Callbacks for returning a list to its top and for top-scroll events.
 */
package com.oppo.store.action.util

interface IntegralReturnTopListener {
    fun onReturnToTop()
    fun onTopScrolled()
}
