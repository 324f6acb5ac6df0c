/*
 * Provider that always answers false, so no loading view is requested.
 */
package com.oppo.store

private object NeedLoadingViewProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
