/*
 * Wraps a cart update reply's status code, updated cart data and error message, where CODE_SUCCESS
 * marks success.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class CartUpdateResponse(
    val code: Int,
    val data: CartUpdateBean,
    val errorMessage: String
) {
    companion object {
        const val CODE_SUCCESS = 200
    }
}
