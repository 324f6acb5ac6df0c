/*
 * Groups a list of Info entries under one integer type code.
 */
package com.oppo.store.search.model

data class Detail(
    val infos: List<Info>,
    val type: Int
)
