/*
 * Pairs an integer type tag with an untyped, mutable payload.
 */
package com.oppo.store.product.mvp.model.bean

data class ProductGoodsBean(val type: Int, var data: Any?)
