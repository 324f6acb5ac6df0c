/*
 * Receives sort-state changes and filter-button toggles from the sort panel.
 */
package com.heytap.store.product.category.widget

interface CategorySortPanelCallback {
    fun onSortChanged(sortState: SortState)

    fun onFilterChanged(selected: Boolean)
}
