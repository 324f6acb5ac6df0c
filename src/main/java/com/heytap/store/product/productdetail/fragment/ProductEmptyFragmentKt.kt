/*
 * Holds the scene value that ProductEmptyFragment sends in its recommendation request.
 */
package com.heytap.store.product.productdetail.fragment

const val goodsDetailScene = "goodsDetail"
