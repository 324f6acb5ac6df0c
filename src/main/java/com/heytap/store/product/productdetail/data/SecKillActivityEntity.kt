/*
 * Holds an optional seckill id and refresh time, both defaulting to null.
 */
package com.heytap.store.product.productdetail.data

data class SecKillActivityEntity(
    var secKillId: Long? = null,
    var refreshTime: Int? = null
)
