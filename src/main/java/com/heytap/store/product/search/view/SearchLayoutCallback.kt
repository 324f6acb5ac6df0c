/*
 * Lets a search bar report text edits, submitted searches with their source, and clearing.
 */
package com.heytap.store.product.search.view

import com.heytap.store.product.search.utils.SearchSource

interface SearchLayoutCallback {
    fun onTextChanged(text: String)
    fun onSearch(text: String, source: SearchSource)
    fun onClear()
}
