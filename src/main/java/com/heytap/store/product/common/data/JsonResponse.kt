/*
 * Generic wrapper pairing an integer code with nullable data of type T.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
data class JsonResponse<T>(
    var code: Int, var data: T?
)
