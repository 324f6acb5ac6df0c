package com.heytap.common

/**
 * A loader that can be told how to write fresh data back to its database.
 */
interface UpdateDatabaseAction<T> {
    fun setUpdateAction(updateDBAction: (dataList: List<T>) -> Unit): GetLoader<T>
}
