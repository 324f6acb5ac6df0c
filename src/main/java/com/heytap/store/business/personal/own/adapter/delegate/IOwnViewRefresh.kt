/*
 * Single-method contract that ViewHolderRefreshDelegate calls on each tracked holder through
 * refreshAllViews.
 */
package com.heytap.store.business.personal.own.adapter.delegate

interface IOwnViewRefresh {
    fun refresh()
}
