/*
 * Declares a router provider that exposes the SKU, product, shop and source identifiers as
 * non-null strings.
 */
package com.heytap.store.product.service

import com.heytap.store.platform.htrouter.facade.template.IProvider

interface IOldProductService : IProvider {
    fun getSkuId(): String
    fun getProductId(): String
    fun getShopId(): String
    fun getSource(): String
}
