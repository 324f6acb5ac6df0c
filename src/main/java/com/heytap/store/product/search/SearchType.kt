/*
 * Maps each search screen state to its fragment name from fragmentNames.
 */
package com.heytap.store.product.search

enum class SearchType(val value: String) {
    DEFAULT(fragmentNames[0]),
    DEFAULT_RN(fragmentNames[1]),
    PRE_WORD(fragmentNames[2]),
    RESULT(fragmentNames[3])
}
