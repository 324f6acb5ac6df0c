/*
 * Declares the callback a ProductLiteListCard calls whenever its gallery settles on a page.
 */
package com.heytap.store.product.productlite.widget

import android.view.View

interface ProductLiteCardOnPageChangeListener {
    fun onPageChanged(page: Int, listCard: ProductLiteListCard, candidateView: View?)
}
