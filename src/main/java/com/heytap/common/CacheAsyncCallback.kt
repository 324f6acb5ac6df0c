/*
 * Callback that receives a loaded list once an asynchronous load finishes.
 */
package com.heytap.common

interface CacheAsyncCallback<T> {
    fun onDataLoaded(dataList: List<T>)

}
