/*
 * One option of a search filter; only selected is mutable, and it defaults to false.
 */
package com.heytap.store.product.search.data

class SearchFilterDataDetail(
    val name:String,
    val index: String,
    val multi:Boolean,
    var selected:Boolean = false,
    val id:String = "",
    val key:String = ""
) {
}
