/*
 * Callbacks the order delegate uses to refresh views or reload product information.
 */
package com.heytap.store.product.productdetail.delegate.interfaces

interface IProductRefresh {
    fun refreshViews()

    fun refreshProductInfo()

    fun refresh() {}
}
