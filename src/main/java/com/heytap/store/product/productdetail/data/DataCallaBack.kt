/*
 * Receives an asynchronous result; implementers need only onSuccess, because onError does nothing
 * unless overridden.
 */
package com.heytap.store.product.productdetail.data

interface DataCallaBack<T> {
    fun onSuccess(data:T)
    fun onError(error:Throwable){}
}
