/*
 * When invoked, marks page activity on the activity-scoped retention view model.
 */
package com.heytap.store.product.productdetail.dialog

class PageBehaviorAction(private val fragment: SelectProductDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.requirePleaseStayViewModel.pageBehavior = true
    }
}
