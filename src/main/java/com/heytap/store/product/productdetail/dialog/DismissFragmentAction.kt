/*
 * Callback that dismisses the given product-selection dialog when it is invoked.
 */
package com.heytap.store.product.productdetail.dialog

class DismissFragmentAction(private val fragment: SelectProductDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
