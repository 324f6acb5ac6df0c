package com.heytap.store.homemodule.adapter.delegate

/**
 * Implemented by holders that ViewHolderRefreshDelegate re-renders together in refreshHolders.
 */
interface IHomeViewRefresh {
    fun refreshData()
}
