/*
 * Range operator keys: gte means at least, lte at most.
 */
package com.heytap.store.product.search.const_

const val GTE = "gte"

const val LTE = "lte"
