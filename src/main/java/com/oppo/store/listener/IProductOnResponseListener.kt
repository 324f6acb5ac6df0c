/*
 * Receives the outcome of a product load: either an entity or a possibly null error.
 */
package com.oppo.store.listener

import com.oppo.store.bean.ProductEntity

interface IProductOnResponseListener {

    fun onSuccess(entity: ProductEntity)

    fun onFailure(e: Throwable?)

}
