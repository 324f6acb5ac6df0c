/*
 * Passes the received string to the selection view model to load add-on recommendations.
 */
package com.heytap.store.product.productdetail.dialog

class LoadAddBuyRecommendAction(private val fragment: SelectProductDialogFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.selectViewModel.getAddBuyDialogRecommend(it)
    }
}
