/*
 * Immutable data holder for a Detail list, a filter and Meta.
 */
package com.oppo.store.search.model

data class SearchResultBean(
    val details: List<Detail>,
    val filter: Int,
    val meta: Meta
)
