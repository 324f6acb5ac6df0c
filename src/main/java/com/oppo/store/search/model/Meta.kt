/*
 * Wraps a single integer code; equality depends only on that code.
 */
package com.oppo.store.search.model

data class Meta(
    val code: Int
)
