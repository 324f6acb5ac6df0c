/*
 * Release callback that does nothing, for dialogs that need no cleanup.
 */
package com.heytap.store.product.productdetail.dialog

object DefaultReleaseAction : () -> Unit {
    override fun invoke() {
        // ignore
    }
}
