/*
 * Declares app lifecycle hooks with default priority 1 and empty callbacks.
 */
package com.heytap.store.platform.applike.template

interface IAppLike {
    fun getPriority(): Int = 1

    fun onCreate() {}
    fun onTerminate() {}
}
