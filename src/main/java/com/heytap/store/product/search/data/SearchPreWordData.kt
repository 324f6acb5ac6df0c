/*
 * Pairs a word with its list of SearchPreWordItemData entries.
 */
package com.heytap.store.product.search.data

class SearchPreWordData (
   val word: String,
   val list: List<SearchPreWordItemData>
)
