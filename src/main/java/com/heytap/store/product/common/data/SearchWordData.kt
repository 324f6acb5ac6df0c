/*
 * Pairs an integer code, which defaults to 0, with suggestion data that must be passed.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class SearchWordData(val code: Int? = 0, val data: SearchSugData?)
