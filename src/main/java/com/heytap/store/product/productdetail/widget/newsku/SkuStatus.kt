package com.heytap.store.product.productdetail.widget.newsku

/**
 * State of one sku option: chosen or not, each with an out-of-stock variant, or not selectable
 * with the current choice of the other attributes.
 */
enum class SkuStatus {
    Selected,
    SelectedOutOfStock,
    Unselected,
    UnselectedOutOfStock,
    NotSelectable
}
