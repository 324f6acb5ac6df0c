/*
 * Callback reporting that a card's gallery settled on a new page.
 */
package com.oppo.store.product.widget

import android.view.View

interface ProductLiteCardOnPageChangeListener {
    fun onCardPageChanged(position: Int, card: ProductLiteListCard, recyclerView: View?)
}
