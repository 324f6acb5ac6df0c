/*
 * Pairs a protobuf SearchFilterValues with mutable selection state, defaulting to false, 0 and 1.
 */
package com.oppo.store.search.model

import com.oppo.store.protobuf.SearchFilterValues

data class SearchFilterData(
    var values: SearchFilterValues,
    var isSelect: Boolean = false,
    var type: Int = 0,
    var chose: Int = 1
)
