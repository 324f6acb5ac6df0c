/*
 * Receives sort changes and filter-button taps from SearchSortPanelLayout.
 */
package com.heytap.store.product.search.view

interface SearchSortPanelCallback {
    fun onSortChanged(state: SortState)
    fun onFilterClicked()
}
