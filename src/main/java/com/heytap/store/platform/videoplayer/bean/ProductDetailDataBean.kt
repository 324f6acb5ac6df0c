/*
 * Pairs an integer type tag with an untyped, nullable data payload.
 */
package com.heytap.store.platform.videoplayer.bean

data class ProductDetailDataBean(val type: Int, val data: Any?)
