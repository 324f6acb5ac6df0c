package com.heytap.store.platform.imagepicker.gallerypager

import android.view.View

/**
 * Page changes of a gallery pager.
 */
interface OnItemChangedListener {
    /** The page at [itemPosition] (from 0) became the current one; [drawee] is its view. */
    fun onItemChanged(itemPosition: Int, drawee: View?)

    /** The user scrolled on past the last page, towards the product details. */
    fun onScrollToProductDetail()
}
