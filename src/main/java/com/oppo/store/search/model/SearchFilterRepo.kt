/*
 * A sealed hierarchy models a filter lookup outcome, either Success or Error, with brand, category
 * and price groups as the parts that Success holds.
 */
package com.oppo.store.search.model

sealed class SearchFilterRepo {

    data class BrandRepo(var key: String, val name: String, val values : List<SearchFilterData> = emptyList()): SearchFilterRepo()
    data class CategoryRepo(var key : String, val name: String, val values : List<SearchFilterData> = emptyList()): SearchFilterRepo()
    data class PriceRepo(var key: String, val name: String, val values: List<SearchFilterData> = emptyList()): SearchFilterRepo()

    /**
     * Each group defaults to null, so callers must null-check before reading its values.
     */
    data class Success(var brandValues: BrandRepo? = null,
                       var categoryValues : CategoryRepo? = null,
                       var priceValues : PriceRepo? = null): SearchFilterRepo()
    class Error(var error: Exception? = null): SearchFilterRepo()

}
