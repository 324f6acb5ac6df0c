/*
 * Receives cart icon taps from CartCountView, which calls onClick only while connected.
 */
package com.heytap.store.base.core.view

interface CartViewCallback {

    fun onClick()
}
