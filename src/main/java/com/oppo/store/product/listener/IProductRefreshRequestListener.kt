/*
 * Four request callbacks for reset, refresh, retry and loading more.
 */
package com.oppo.store.product.listener

interface IProductRefreshRequestListener {

  fun onRequestReset()

  fun onRefresh()

  fun onRequestRetry()

  fun onRequestLoadMore()

}
